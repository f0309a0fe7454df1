package app.ads.applovin.main.event.items;

/**
 * An event item that carries a single text value.
 */
public class TextItem extends ItemBase {
    public String text;

    public TextItem(String text) {
        super();
        this.text = text;
    }
}
