package app.task.model;

/**
 * Keeps only the value; the description argument is discarded.
 */
public class TimedValue {
    public long value;
    public TimedValue(String description, long value) {
        this.value = value;
    }
}
