package app.task.model;

/**
 * Bus event posted when a junk clean has finished deleting. Carries no data; the junk screen
 * moves on to the result screen when it arrives.
 */
public class CleanFinishedEvent {
}
