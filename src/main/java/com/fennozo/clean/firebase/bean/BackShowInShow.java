/*
 * Holds two int switches, one for organic and one for non-organic users, and isShow() reads
 * whichever one AdUtils.isOrganic() selects. Both start at 1, so isShow() returns true until the
 * selected switch is changed.
 */
package com.fennozo.clean.firebase.bean;

import app.ads.core.util.AdUtils;

import java.io.Serializable;

public class BackShowInShow implements Serializable {
    public int org_swicth = 1;
    public int not_org_swicth = 1;

    /**
     * Uses org_swicth when AdUtils.isOrganic() is true, else not_org_swicth. Only the
     * value 1 means shown.
     */
    public boolean isShow() {
        if (AdUtils.isOrganic()) {
            return org_swicth == 1;
        }else {
            return not_org_swicth == 1;
        }
    }

    @Override
    public String toString() {
        return "BackShowInShow{" +
                "org_swicth=" + org_swicth +
                ", not_org_swicth=" + not_org_swicth +
                '}';
    }
}
