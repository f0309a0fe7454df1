/*
 * A Serializable bean holding one remote-config integer, with a bean-style getter, setter and a
 * toString for logging.
 */
package com.fennozo.clean.firebase.bean;

import java.io.Serializable;

/**
 * Remote "ad_cache_time": how many minutes a loaded ad stays usable. Defaults to 30 when the
 * config gives no value.
 */
public class AdCacheTime implements Serializable {
    /**
     * The initial 30 stays in place whenever nothing calls the setter.
     */
    public int cache_time = 30;

    public int getCache_time() {
        return cache_time;
    }

    public void setCache_time(int cache_time) {
        this.cache_time = cache_time;
    }

    @Override
    public String toString() {
        return "AdCacheTime{" +
                "cache_time=" + cache_time +
                '}';
    }
}
