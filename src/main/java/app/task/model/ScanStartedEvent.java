/*
 * Declares an empty event class with no fields or methods.
 */
package app.task.model;

public class ScanStartedEvent {
}
