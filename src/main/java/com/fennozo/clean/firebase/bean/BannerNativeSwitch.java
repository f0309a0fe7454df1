/*
 * Holds two Integer switches, one for home and one for action, each starting at 1, and turns each
 * into a boolean through isHomeSwitch() and isActionSwitch(). Any value other than 1 reads as
 * false.
 */
package com.fennozo.clean.firebase.bean;

import java.io.Serializable;

public class BannerNativeSwitch implements Serializable {
    public Integer home_native_switch = 1;//真为1
    public Integer action_native_switch = 1;

    public Integer getAction_native_switch() {
        return action_native_switch;
    }

    public Integer getHome_native_switch() {
        return home_native_switch;
    }

    /**
     * The Integer is unboxed for the comparison, so if the field was set to null this throws
     * NullPointerException instead of returning false.
     */
    public boolean isActionSwitch() {
        return action_native_switch == 1;
    }

    public boolean isHomeSwitch() {
        return home_native_switch == 1;
    }

    public void setAction_native_switch(Integer action_native_switch) {
        this.action_native_switch = action_native_switch;
    }

    public void setHome_native_switch(Integer home_native_switch) {
        this.home_native_switch = home_native_switch;
    }

    @Override
    public String toString() {
        return "BannerNativeSwitch{" +
                "home_native_switch=" + home_native_switch +
                ", action_native_switch=" + action_native_switch +
                '}';
    }
}
