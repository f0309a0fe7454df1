package app.clean.scan.junk.event;

/**
 * Bus event: the junk scan has finished. Carries no data; subscribers read the totals from
 * CleanJunkManager.
 */
public class EndScanEvent {
}
