/*
 * Holds two Integer values, organic starting at 300 and not_organic starting at 0, as public
 * fields with getters and setters. Unlike BackShowInShow, it has no method that picks one of them
 * by AdUtils.isOrganic().
 */
package com.fennozo.clean.firebase.bean;

import java.io.Serializable;

public class IntervalShowInsert implements Serializable {
    public Integer organic = 300;
    public Integer not_organic = 0;

    public Integer getNot_organic() {
        return not_organic;
    }

    public Integer getOrganic() {
        return organic;
    }

    public void setNot_organic(Integer not_organic) {
        this.not_organic = not_organic;
    }

    public void setOrganic(Integer organic) {
        this.organic = organic;
    }

    @Override
    public String toString() {
        return "IntervalShowInsert{" +
                "organic=" + organic +
                ", not_organic=" + not_organic +
                '}';
    }
}
