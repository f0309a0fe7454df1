/*
 * Holds a serializable widget on/off flag that starts open.
 */
package com.fennozo.clean.firebase.bean;

import java.io.Serializable;

public class WidgetSwitch implements Serializable {
    public int widget_switch =1;//0关闭，1打开

    /**
     * Only the value 1 counts as open, so any other integer, not just 0, reads as closed.
     */
    public boolean isOpen(){
        return widget_switch== 1;
    }

    @Override
    public String toString() {
        return "WidgetSwitch{" +
                "widget_switch=" + widget_switch +
                '}';
    }
}
