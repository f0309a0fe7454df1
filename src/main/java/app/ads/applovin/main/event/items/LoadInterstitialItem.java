/*
 * Empty ItemBase subtype whose class alone carries its meaning.
 */
package app.ads.applovin.main.event.items;

public class LoadInterstitialItem extends ItemBase {
}
