/*
 * Stand-in for LitePal's LitePalApplication (org.litepal, not served by the registries here):
 * an Application that keeps itself as the process-wide context. Only getContext() is called.
 */
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
    private static Context context;

    public LitePalApplication() {
        context = this;
    }

    public static Context getContext() {
        // Gives null before construction; LitePal throws instead.
        return context;
    }
}
