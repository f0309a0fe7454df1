/*
 * Wraps one int flag, automatic_clean, starting at 1, so isEnterOutside() reports true until the
 * flag is set to something else.
 */
package com.fennozo.clean.firebase.bean;

import java.io.Serializable;

public class EnterOutside implements Serializable {
    public int automatic_clean = 1; //布尔值 1 为true

    public int getAutomatic_clean() {
        return automatic_clean;
    }

    /**
     * Values other than 1, such as 0 or 2, read as false.
     */
    public boolean isEnterOutside() {
        return automatic_clean == 1;
    }

    public void setAutomatic_clean(int automatic_clean) {
        this.automatic_clean = automatic_clean;
    }

    @Override
    public String toString() {
        return "EnterOutside{" +
                "automatic_clean=" + automatic_clean +
                '}';
    }
}
