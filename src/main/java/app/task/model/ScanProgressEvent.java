/*
 * Neither field is checked, so a null name or any int type is stored as given.
 */
package app.task.model;

/**
 * Mutable holder pairing a name with an integer type.
 */
public class ScanProgressEvent {
    public String name;
    public int type;

    public ScanProgressEvent(String name, int type) {
        this.name = name;
        this.type = type;
    }
}
