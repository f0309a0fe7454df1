package app.ads.applovin.main.event.items;

/**
 * The common supertype, so all list items share one element type.
 */
public class ItemBase {

    public ItemBase() {
    }
}
