/*
 * Holds one int flag starting at 0, so isOpen() returns false until ad_switch is set to exactly 1.
 */
package com.fennozo.clean.firebase.bean;

import java.io.Serializable;

public class FirstStartAdSwitch implements Serializable {
    public int ad_switch = 0; //1 为开启


    public boolean isOpen() {
        return ad_switch==1;
    }

    @Override
    public String toString() {
        return "FirstStartAdSwitch{" +
                "ad_switch=" + ad_switch +
                '}';
    }
}
