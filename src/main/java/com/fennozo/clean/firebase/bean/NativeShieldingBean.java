/*
 * Pairs a String name with an Integer switch_ that starts at 1, so isOpen() returns true until the
 * switch is set to another value.
 */
package com.fennozo.clean.firebase.bean;

import java.io.Serializable;

public class NativeShieldingBean implements Serializable {
  public   String name; //名称
    public  Integer  switch_ = 1; //0 false 1 true

    public String getName() {
        return name;
    }

    public Integer getSwitch_() {
        return switch_;
    }

    /**
     * Unboxing switch_ for the comparison throws NullPointerException if setSwitch_ stored null.
     */
    public boolean isOpen() {
        return switch_==1;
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
