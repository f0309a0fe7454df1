package app.ui.result.ad;

import app.ui.components.tasks.runner.AngleUpdateListener;
import app.ads.applovin.main.event.items.FunctionItem;
import com.fennozo.clean.screen.result.ResultAcitvity;
import com.fennozo.clean.utils.Config;

/**
 * When run, passes the chosen function to the shared AngleUpdateListener, wrapped in a
 * FunctionItem.
 */
public class ResultAdLoader implements Runnable {
    public final ResultAcitvity activity;
    public final Config.FUNCTION function;

    public ResultAdLoader(ResultAcitvity activity, Config.FUNCTION function) {
        this.activity = activity;
        this.function = function;
    }

    @Override
    public void run() {
        AngleUpdateListener.getInstance().execute(new FunctionItem(function));
    }
}
