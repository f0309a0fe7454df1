package com.fennozo.clean.firebase.bean;

import app.ads.core.util.AdUtils;

import java.io.Serializable;

public class NativeAdSwitch implements Serializable {
    public int organic_switch = 1;
    public int not_organic_switch = 1;

    public int getNot_organic_switch() {
        return not_organic_switch;
    }

    public int getOrganic_switch() {
        return organic_switch;
    }


    public boolean notOrganicIsShow() {
        return not_organic_switch==1;
    }

    public boolean organicIsShow() {
        return organic_switch==1;
    }


    public void setNot_organic_switch(int not_organic_switch) {
        this.not_organic_switch = not_organic_switch;
    }

    public void setOrganic_switch(int organic_switch) {
        this.organic_switch = organic_switch;
    }


    /**
     * Routes on AdUtils.isOrganic(): organic users read organic_switch, others read
     * not_organic_switch. Each counts as on only when exactly 1, and both default to 1, so this is
     * true until set.
     */
    public boolean showSwitch() {

        if (AdUtils.isOrganic()){
            return organicIsShow();
        }else {
            return notOrganicIsShow();
        }
    }

    @Override
    public String toString() {
        return "NativeAdSwitch{" +
                "organic_switch=" + organic_switch +
                ", not_organic_switch=" + not_organic_switch +
                '}';
    }
}
