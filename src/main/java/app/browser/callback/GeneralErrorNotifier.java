/*
 * Holds a general browser error's code, description and detail, and replays them to whichever
 * callback it is later handed, so the error can be reported after the fact.
 */
package app.browser.callback;

import com.smaato.sdk.core.browser.BrowserModel;
import com.smaato.sdk.core.util.fi.Consumer;

public final class GeneralErrorNotifier implements Consumer {
    private final int code;
    private final String description;
    private final String detail;

    @Override
    public final void accept(Object obj) {
        // The argument must be a BrowserModel.Callback, since any other type throws
        // ClassCastException here.
        BrowserModel.Callback callback = (BrowserModel.Callback) obj;
        callback.onGeneralError(code, description, detail);
    }

    public GeneralErrorNotifier(int code, String description, String detail) {
        this.code = code;
        this.description = description;
        this.detail = detail;
    }
}
