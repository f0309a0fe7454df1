package app.ui.common.callback;

import app.common.base.util.Listener;

/**
 * Callback handed to AppListLoader.dispatchResult. It is a Listener, so the loader can pass it on
 * to AdUtils.applyAppList, which fills the app-list screen it belongs to.
 */
public interface AppListCallback extends Listener {
}
