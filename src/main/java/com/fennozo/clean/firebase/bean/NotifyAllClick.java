/*
 * Holds two Integer flags, an organic one starting at 0 and a non-organic one starting at 1, and
 * turns each into a boolean that is true only for 1. With these starting values,
 * isOrganicAllClick() is false and isNonOrganicAllClick() is true.
 */
package com.fennozo.clean.firebase.bean;

import java.io.Serializable;

public class NotifyAllClick implements Serializable {
    public Integer organic_all_click = 0;
    public Integer non_organic_all_click = 1;

    public Integer getNon_organic_all_click() {
        return non_organic_all_click;
    }

    public Integer getOrganic_all_click() {
        return organic_all_click;
    }

    /**
     * Both boolean methods unbox their field, so a null stored by a setter throws
     * NullPointerException here.
     */
    public boolean isNonOrganicAllClick() {
        return non_organic_all_click==1;
    }


    public boolean isOrganicAllClick() {
        return organic_all_click==1;
    }

    public void setNon_organic_all_click(Integer non_organic_all_click) {
        this.non_organic_all_click = non_organic_all_click;
    }

    public void setOrganic_all_click(Integer organic_all_click) {
        this.organic_all_click = organic_all_click;
    }


    @Override
    public String toString() {
        return "NotifyAllClick{" +
                "organic_all_click=" + organic_all_click +
                ", non_organic_all_click=" + non_organic_all_click +
                '}';
    }
}
