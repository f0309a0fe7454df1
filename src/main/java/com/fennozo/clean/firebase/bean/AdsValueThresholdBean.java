/*
 * Holds five double thresholds, named from top50 down to top10, each starting at 1000000 until
 * set. Each is a public field with its own getter and setter, and the class is Serializable. No
 * method here compares anything against them or checks that they are ordered.
 */
package com.fennozo.clean.firebase.bean;

import java.io.Serializable;

public class AdsValueThresholdBean implements Serializable {
    /**
     * As primitive doubles these can never be null, and each setter accepts any double, including
     * negatives or NaN.
     */
    public double top50Threshold = 1000000;
    public double top40Threshold = 1000000;
    public double top30Threshold = 1000000;
    public double top20Threshold = 1000000;
    public double top10Threshold = 1000000;


    public double getTop10Threshold() {
        return top10Threshold;
    }

    public double getTop20Threshold() {
        return top20Threshold;
    }

    public double getTop30Threshold() {
        return top30Threshold;
    }

    public double getTop40Threshold() {
        return top40Threshold;
    }

    public double getTop50Threshold() {
        return top50Threshold;
    }

    public void setTop10Threshold(double top10Threshold) {
        this.top10Threshold = top10Threshold;
    }

    public void setTop20Threshold(double top20Threshold) {
        this.top20Threshold = top20Threshold;
    }

    public void setTop30Threshold(double top30Threshold) {
        this.top30Threshold = top30Threshold;
    }

    public void setTop40Threshold(double top40Threshold) {
        this.top40Threshold = top40Threshold;
    }

    public void setTop50Threshold(double top50Threshold) {
        this.top50Threshold = top50Threshold;
    }

    /**
     * Lists the thresholds from top50 down to top10, in declaration order.
     */
    @Override
    public String toString() {
        return "AdsValueThresholdBean{" +
                "top50Threshold=" + top50Threshold +
                ", top40Threshold=" + top40Threshold +
                ", top30Threshold=" + top30Threshold +
                ", top20Threshold=" + top20Threshold +
                ", top10Threshold=" + top10Threshold +
                '}';
    }
}
