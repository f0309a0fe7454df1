/*
 * Bridges AdUtils' installed-app query to RxJava. loadSorted turns the query's callback into a
 * Single result, and dispatchResult hands that result to the screen through AdUtils.applyAppList.
 * The static disposable lets the screen cancel the pending Single.
 */
package app.data.storage.apps;

import app.ads.core.util.AdUtils;
import app.ui.common.callback.AppListCallback;
import app.ui.duplicate.model.AppInfo;

import java.util.List;

import io.reactivex.SingleEmitter;
import io.reactivex.disposables.Disposable;

/**
 * Loads the installed non-system apps for the app manager. AppListActivity runs loadSorted on a
 * background thread and hands the result to dispatchResult on the main thread.
 */
public class AppListLoader {

    /**
     * The running load. AppListActivity disposes it in onDestroy, so a closed screen is not
     * filled later.
     */
    public static Disposable disposable;

    /**
     * Queries the installed apps, sorted by sortType (the SortComparator order of the sort menu),
     * and emits the list. A failed query is emitted as an error.
     */
    public static void loadSorted(int sortType, SingleEmitter<? super List<AppInfo>> emitter) {
        try {
            // Success comes whenever queryInstalledApps calls back; only exceptions thrown
            // synchronously by the call reach the catch below.
            AdUtils.queryInstalledApps(sortType, appList -> emitter.onSuccess(appList));
        } catch (Exception e) {
            // tryOnError drops the error instead of throwing when the Single is already disposed
            // or finished.
            emitter.tryOnError(e);
        }
    }

    /**
     * Puts the loaded list into the screen the callback belongs to. A null callback does nothing;
     * a failure while filling the list is logged and dropped.
     */
    @SuppressWarnings("unchecked")
    public static void dispatchResult(AppListCallback callback, List list) {
        if (callback == null) {
            return;
        }
        try {
            // The raw list is cast without checking its elements.
            AdUtils.applyAppList(callback, (List<AppInfo>) list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ad unit of the interstitial the app manager shows when the user comes back from an app's
     * detail screen.
     */
    public static String adPlacement() {
        return AdUtils.getInsertUnitId();
    }
}
