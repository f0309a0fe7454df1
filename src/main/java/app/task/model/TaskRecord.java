package app.task.model;

/**
 * Mutable holder pairing a name with an integer id.
 */
public class TaskRecord {
    public String name;
    public int id;

    public TaskRecord(String name, int id) {
        this.name = name;
        this.id = id;
    }
}
