/*
 * Declares an empty interface in the scan package; it has no methods.
 */
package app.media.scan;

public interface ScanCallback {
}
