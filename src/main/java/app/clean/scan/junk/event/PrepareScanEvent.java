package app.clean.scan.junk.event;

/**
 * Bus event: a junk scan is starting. Carries no data; subscribers reset their progress.
 */
public class PrepareScanEvent {
}
