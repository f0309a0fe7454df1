/*
 * Holds a single long amount in a public mutable field that the constructor sets.
 */
package app.task.model;

/**
 * Keeps only the value; the description argument is discarded.
 */
public class JunkFoundEvent {
    public long value;
    public JunkFoundEvent(String description, long value) {
        this.value = value;
    }
}
