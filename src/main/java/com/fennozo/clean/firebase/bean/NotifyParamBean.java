/*
 * Groups five Integer values whose names all begin with after_, each a public field with a getter
 * and setter, in a Serializable holder. None has an initializer, so every getter returns null
 * until its field is assigned.
 */
package com.fennozo.clean.firebase.bean;

import java.io.Serializable;

public class NotifyParamBean implements Serializable {
    /**
     * Because these are Integer rather than int, an unset value stays null. Unboxing one for int
     * arithmetic or a comparison before it is set throws NullPointerException.
     */
    public Integer after_first;
    public Integer after_first_failed;
    public Integer after_not_click;
    public Integer after_not_clean;
    public Integer after_clean;

    public Integer getAfter_clean() {
        return after_clean;
    }

    public Integer getAfter_first() {
        return after_first;
    }

    public Integer getAfter_first_failed() {
        return after_first_failed;
    }

    public Integer getAfter_not_clean() {
        return after_not_clean;
    }

    public Integer getAfter_not_click() {
        return after_not_click;
    }

    public void setAfter_clean(Integer after_clean) {
        this.after_clean = after_clean;
    }

    public void setAfter_first(Integer after_first) {
        this.after_first = after_first;
    }

    public void setAfter_first_failed(Integer after_first_failed) {
        this.after_first_failed = after_first_failed;
    }

    public void setAfter_not_clean(Integer after_not_clean) {
        this.after_not_clean = after_not_clean;
    }

    public void setAfter_not_click(Integer after_not_click) {
        this.after_not_click = after_not_click;
    }


    /**
     * Prints the fields in declaration order and shows null for any that is still unset.
     */
    @Override
    public String toString() {
        return "NotifyParamBean{" +
                "after_first=" + after_first +
                ", after_first_failed=" + after_first_failed +
                ", after_not_click=" + after_not_click +
                ", after_not_clean=" + after_not_clean +
                ", after_clean=" + after_clean +
                '}';
    }
}
