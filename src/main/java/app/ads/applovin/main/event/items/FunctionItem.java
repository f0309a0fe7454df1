package app.ads.applovin.main.event.items;

import com.fennozo.clean.utils.Config;

/**
 * An event item that carries one Config.FUNCTION value.
 */
public class FunctionItem extends ItemBase {
    public Config.FUNCTION function;

    public FunctionItem(Config.FUNCTION function) {
        super();
        this.function = function;
    }

}
