/*
 * Stores a function choice and sends it later. run wraps the stored function in a FunctionItem and
 * posts it to the default EventBus, where subscribers for that type receive it.
 */
package app.ui.result.ad;

import de.greenrobot.event.EventBus;
import app.ads.applovin.main.event.items.FunctionItem;
import com.fennozo.clean.screen.result.ResultAcitvity;
import com.fennozo.clean.utils.Config;

/**
 * When run, posts the chosen function on the app's event bus, wrapped in a
 * FunctionItem.
 */
public class FunctionItemPoster implements Runnable {
    public final ResultAcitvity activity;
    public final Config.FUNCTION function;

    public FunctionItemPoster(ResultAcitvity activity, Config.FUNCTION function) {
        this.activity = activity;
        this.function = function;
    }

    @Override
    public void run() {
        // A new FunctionItem is made on each run, so running twice posts two events.
        EventBus.getDefault().post(new FunctionItem(function));
    }
}
