/*
 * Carries six String identifiers as public fields with matching getters and setters, in a
 * Serializable holder. No field has an initializer, so each one reads as null until assigned. Two
 * of them carry a _replace suffix and sit beside nativeId and interstilialId.
 */
package com.fennozo.clean.firebase.bean;

import java.io.Serializable;

public class AdIdBean implements Serializable {
    public String nativeId;
    public String interstilialId;
    public String bannerId;
    public String open_interstilialId;
    /**
     * The two _replace ids are set independently of nativeId and interstilialId, and no method
     * here falls back from one to the other.
     */
    public String nativeId_replace;
    public String interstilialId_replace;


    public String getBannerId() {
        return bannerId;
    }

    public String getInterstilialId() {
        return interstilialId;
    }

    public String getInterstilialId_replace() {
        return interstilialId_replace;
    }

    public String getNativeId() {
        return nativeId;
    }

    public String getNativeId_replace() {
        return nativeId_replace;
    }

    public String getOpen_interstilialId() {
        return open_interstilialId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public void setInterstilialId(String interstilialId) {
        this.interstilialId = interstilialId;
    }

    public void setInterstilialId_replace(String interstilialId_replace) {
        this.interstilialId_replace = interstilialId_replace;
    }

    public void setNativeId(String nativeId) {
        this.nativeId = nativeId;
    }

    public void setNativeId_replace(String nativeId_replace) {
        this.nativeId_replace = nativeId_replace;
    }

    public void setOpen_interstilialId(String open_interstilialId) {
        this.open_interstilialId = open_interstilialId;
    }

    /**
     * Prints only the first four ids, so nativeId_replace and interstilialId_replace never appear
     * in this output.
     */
    @Override
    public String toString() {
        return "AdIdBean{" +
                "nativeId='" + nativeId + '\'' +
                ", interstilialId='" + interstilialId + '\'' +
                ", bannerId='" + bannerId + '\'' +
                ", open_interstilialId='" + open_interstilialId + '\'' +
                '}';
    }
}
