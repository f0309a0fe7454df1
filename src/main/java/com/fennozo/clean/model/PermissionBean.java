/*
 * Holds one serializable permission entry: display name, label, description, name, protection text
 * and granted state, with a toString listing all six.
 */
package com.fennozo.clean.model;

import java.io.Serializable;

public class PermissionBean implements Serializable {

    public String disPlayName = "";
    public String label = "";
    /**
     * The only field that starts as null, so readers must handle null; toString prints it without
     * quotes.
     */
    public CharSequence description = null;
    public String name = "";
    public String protection = "";
    /**
     * Boxed Boolean, false by default, but it can still be assigned null.
     */
    public Boolean granted = false;

    @Override
    public String toString() {
        return "PermissionBean{" +
                "disPlayName='" + disPlayName + '\'' +
                ", label='" + label + '\'' +
                ", description=" + description +
                ", name='" + name + '\'' +
                ", protection='" + protection + '\'' +
                ", granted=" + granted +
                '}';
    }
}
