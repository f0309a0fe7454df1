/*
 * Holds two serializable integer settings, a number defaulting to 2 and an interval_time
 * defaulting to 24, with getters, setters and a text form.
 */
package com.fennozo.clean.firebase.bean;

import java.io.Serializable;

public class WallSet implements Serializable {
    /**
     * Both defaults hold until a setter or deserialization overwrites them, and no setter limits
     * the range of either value.
     */
    public int number =2;
    public int interval_time =24;

    public int getInterval_time() {
        return interval_time;
    }

    public int getNumber() {
        return number;
    }

    public void setInterval_time(int interval_time) {
        this.interval_time = interval_time;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public String toString() {
        return "WallSet{" +
                "number=" + number +
                ", interval_time=" + interval_time +
                '}';
    }
}
