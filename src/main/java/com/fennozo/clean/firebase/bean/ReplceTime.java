/*
 * Holds one public int, time, which starts at 24 until assigned; toString prints it.
 */
package com.fennozo.clean.firebase.bean;

import java.io.Serializable;

public class ReplceTime implements Serializable {
    public int time = 24;

    @Override
    public String toString() {
        return "ReplceTime{" +
                "time=" + time +
                '}';
    }
}
