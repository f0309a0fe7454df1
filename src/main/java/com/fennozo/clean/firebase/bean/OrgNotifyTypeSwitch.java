/*
 * Holds two int settings, isFixed starting at 0 and is_show_colse_bt starting at 1, and reads each
 * one as a boolean.
 */
package com.fennozo.clean.firebase.bean;

import java.io.Serializable;

public class OrgNotifyTypeSwitch implements Serializable {
    public int isFixed = 0; // 通知栏类型，默认为0
    public int is_show_colse_bt = 1; //是否显示关闭按钮

    public int getIsFixed() {
        return isFixed;
    }

    public int getIs_show_colse_bt() {
        return is_show_colse_bt;
    }


    /**
     * True when isFixed is 0, its starting value, so this reports true by default; any nonzero
     * value makes it false.
     */
    public boolean isFixedNotify() {
        return isFixed==0;
    }

    /**
     * Only exactly 1 counts as showing; 0 or any other value gives false.
     */
    public boolean isShowColseBt() {
        return is_show_colse_bt==1;
    }

    public void setIsFixed(int isFixed) {
        this.isFixed = isFixed;
    }

    public void setIs_show_colse_bt(int is_show_colse_bt) {
        this.is_show_colse_bt = is_show_colse_bt;
    }

    @Override
    public String toString() {
        return "OrgNotifyTypeSwitch{" +
                "isFixed=" + isFixed +
                ", is_show_colse_bt=" + is_show_colse_bt +
                '}';
    }
}
