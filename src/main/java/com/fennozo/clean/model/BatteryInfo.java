/*
 * A plain holder with public fields and no logic. For example, the charge percentage is level *
 * 100 / scale, so level 45 of scale 50 is 90%, and temperature 372 means 37.2 °C.
 */
package com.fennozo.clean.model;

/**
 * Last battery state read from an ACTION_BATTERY_CHANGED broadcast (BatteryManager extras).
 */
public class BatteryInfo {
    /** Charge level, out of {@link #scale}. */
    public int level;
    /** Maximum level value (usually 100). */
    public int scale;
    /** Temperature in tenths of a degree Celsius. */
    public int temperature;
    /** Voltage in millivolts. */
    public int voltage;
    /** Battery technology, for example "Li-ion". */
    public String technology;
    /** One of the BatteryManager.BATTERY_STATUS_* values. */
    public int status;

    /**
     * Lists every field, for logging a reading.
     */
    @Override
    public String toString() {
        return "BatteryInfo{" +
                "level=" + level +
                ", scale=" + scale +
                ", temperature=" + temperature +
                ", voltage=" + voltage +
                ", technology='" + technology + '\'' +
                ", status=" + status +
                '}';
    }
}
