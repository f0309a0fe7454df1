/*
 * Declares a single void onStop callback with no arguments.
 */
package app.ads.applovin.main.lifecycle;

public interface Stoppable {
    void onStop();
}
