package app.common.base.util;

/**
 * Marker for a holder that receives a loaded app list. It has no members: AdUtils.applyAppList
 * reads the screen from the concrete holder (AppListActivity.ListCallback) it is given.
 */
public interface Listener {
}
