/*
 * Single-method listener that EventBus.post calls with each posted object.
 */
package app.ads.applovin.main.event;

public interface Callback<T> {
    void call(T arg);
}
