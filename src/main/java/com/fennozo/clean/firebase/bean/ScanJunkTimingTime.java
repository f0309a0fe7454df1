/*
 * Holds one serializable timing setting for junk scans, with a getter, a setter and a text form
 * for it.
 */
package com.fennozo.clean.firebase.bean;

import java.io.Serializable;

public class ScanJunkTimingTime implements Serializable {
    /**
     * Defaults to 60 until the setter or deserialization replaces it.
     */
    public long scan_timingTime = 60;

    public long getScan_timingTime() {
        return scan_timingTime;
    }

    public void setScan_timingTime(long scan_timingTime) {
        this.scan_timingTime = scan_timingTime;
    }

    @Override
    public String toString() {
        return "ScanJunkTimingTime{" +
                "scan_timingTime=" + scan_timingTime +
                '}';
    }
}
