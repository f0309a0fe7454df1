/*
 * Pairs a name with an integer switch, of which only the value 1 counts as on when isOpen checks
 * it.
 */
package com.fennozo.clean.firebase.bean;

import java.io.Serializable;

public class ShowToastSwitch implements Serializable {

    public String name;
    /**
     * Starts at 0, so a new instance reads as off.
     */
    public Integer switch_=0;

    public String getName() {
        return name;
    }

    public Integer getSwitch_() {
        return switch_;
    }

    /**
     * Unboxes switch_, so a null set through setSwitch_ throws here; any value but 1 returns
     * false.
     */
    public boolean isOpen(){
        return switch_ == 1;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSwitch_(Integer switch_) {
        this.switch_ = switch_;
    }

    @Override
    public String toString() {
        return "InsertAdBetweenBean{" +
                "name='" + name + '\'' +
                ", switch_=" + switch_ +
                '}';
    }
}
