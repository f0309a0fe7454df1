/*
 * Keeps one int, numbe, starting at 10. getNumber and setNumber read and write that field, and
 * toString labels it number.
 */
package com.fennozo.clean.firebase.bean;

import java.io.Serializable;

public class LimitedNumbe implements Serializable {
    public int numbe = 10;

    public int getNumber() {
        return numbe;
    }

    public void setNumber(int numbe) {
        this.numbe = numbe;
    }

    @Override
    public String toString() {
        return "LimitedNumbe{" +
                "number=" + numbe +
                '}';
    }
}
