/*
 * Holds one public int, time, which stays at -1 until assigned; toString prints it.
 */
package com.fennozo.clean.firebase.bean;

import java.io.Serializable;

public class AutoCleamTime implements Serializable {
    public int time = -1;

    @Override
    public String toString() {
        return "AutoCleamTime{" +
                "time=" + time +
                '}';
    }
}
