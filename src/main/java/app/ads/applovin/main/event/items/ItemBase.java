package app.ads.applovin.main.event.items;

/**
 * The common supertype of the items posted on the app's event bus.
 */
public class ItemBase {

    public ItemBase() {
    }
}
