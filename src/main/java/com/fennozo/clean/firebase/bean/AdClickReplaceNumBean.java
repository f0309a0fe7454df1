/*
 * Holds two Integer counts, insert_click_num and native_click_num, each starting at 3 until a
 * setter or a direct field write replaces it. The fields are public and are also reachable through
 * getters and setters, and the class is Serializable, so instances can be passed as serialized
 * objects.
 */
package com.fennozo.clean.firebase.bean;

import java.io.Serializable;

public class AdClickReplaceNumBean implements Serializable {
    public Integer insert_click_num = 3;
    public Integer native_click_num = 3;

    public Integer getInsert_click_num() {
        return insert_click_num;
    }

    public Integer getNative_click_num() {
        return native_click_num;
    }

    public void setInsert_click_num(Integer insert_click_num) {
        this.insert_click_num = insert_click_num;
    }

    public void setNative_click_num(Integer native_click_num) {
        this.native_click_num = native_click_num;
    }


    @Override
    public String toString() {
        return "AdClickReplaceNumBean{" +
                "insert_click_num=" + insert_click_num +
                ", native_click_num=" + native_click_num +
                '}';
    }
}
