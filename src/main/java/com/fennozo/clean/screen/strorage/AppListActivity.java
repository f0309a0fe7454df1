/*
 * Displays a single-column list of apps loaded in the background and a per-app popup with three
 * actions: open the detail screen, open the system app settings, or open the store page. onCreate
 * binds the views, builds the popup and adapter, then calls loadAppList. That load's result
 * arrives on the main thread and is handed to AppListLoader.dispatchResult together with a
 * ListCallback for this activity. The popup actions act on selectedApp. Opening the detail screen
 * sets pendingDetailOpen, which onResume consumes to fetch an interstitial ad. onDestroy unbinds
 * the views, dismisses the sort menu and disposes the shared load subscription.
 */
package com.fennozo.clean.screen.strorage;

import app.data.storage.apps.AppListLoader;
import app.ads.insert.InsertAdCache;
import app.ui.common.callback.AppListCallback;
import app.ads.inert.InertAdListener;
import app.storage.ui.AppListAdapterListener;
import app.storage.ui.AppListSortListener;
import app.storage.ui.SortMenuClickListener;
import app.ui.duplicate.model.AppInfo;
import app.lifecycle.scope.binding.ScopeBinder;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.safedk.android.utils.Logger;
import com.fennozo.clean.CleanMasterApp;
import com.fennozo.clean.R;
import com.fennozo.clean.adapter.AreAppListAdapter;
import com.fennozo.clean.screen.BaseInertAdActivity;
import com.fennozo.clean.utils.Config;
import com.fennozo.clean.widget.AdBetweenView;
import com.fennozo.clean.widget.GridSpacingItemDecoration;
import com.fennozo.clean.widget.LoadingView;
import com.fennozo.clean.widget.SortMenuView;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.CompletableSubject;

import org.litepal.LitePalApplication;

public class AppListActivity extends BaseInertAdActivity {
    @BindView(R.id.between_view)
    public AdBetweenView between_view;


    /**
     * Returns the bound ad view; it is null before ButterKnife.bind runs in onCreate and again
     * after unbind in onDestroy.
     */
    @Override
    public AdBetweenView getAdView() {
        return between_view;
    }

    /**
     * Starts this screen from the given activity through startActivityLogged, so the launch is
     * logged first.
     */
    public static void start(Activity activity){
        Intent intent =new Intent(activity,AppListActivity.class);
        startActivityLogged(activity, intent);
    }

    /**
     * Holds the binding from onCreate; onDestroy calls unbind once and then clears it, since a
     * second unbind on the same binding throws.
     */
    public Unbinder unbinder;

    @BindView(R.id.tv_toolbar)
    public TextView tv_toolbar;
    @BindView(R.id.list_sort)
    public ImageView list_sort;
    @BindView(R.id.listView)
    public RecyclerView listView;

    @BindView(R.id.logading_view)
    public LoadingView logading_view;

    public SortMenuView sortMenu;
    public AreAppListAdapter adapter;

    public PopupWindow popupWindow;
    /**
     * Sort order passed to AppListLoader.loadSorted on each load; it starts at 3.
     */
    public int sortOrder = 3;

    /**
     * Set when the detail screen is opened from the popup; onResume uses it once to fetch an
     * interstitial ad and then resets it, so ordinary resumes skip that step.
     */
    public boolean pendingDetailOpen = false;

    /**
     * App the popup actions work on; while it is null, every popup click returns without doing
     * anything.
     */
    public AppInfo selectedApp = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_list);
        // Binding must come before any view field is touched below, because the views are only
        // assigned by the generated binding.
        unbinder = ButterKnife.bind(this);

        logading_view.setVisibility(View.VISIBLE);
        // Inflated with a null parent because the layout lives in the popup rather than in the
        // activity's view tree; all three options share clickListener, which tells them apart by
        // view id.
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_view_app_list_menu, null);
        contentView.findViewById(R.id.tv_detail).setOnClickListener(clickListener);
        contentView.findViewById(R.id.system_settings).setOnClickListener(clickListener);
        contentView.findViewById(R.id.google_play).setOnClickListener(clickListener);
        popupWindow = new PopupWindow(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        sortMenu = new SortMenuView();


        list_sort.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);

        tv_toolbar.setText(R.string.tv_title_app_manager);
        tv_toolbar.setTextColor(ContextCompat.getColor(this, R.color.white));
        adapter = new AreAppListAdapter(this);

        // Span count 1 gives a single column, so the grid manager lays items out as a vertical
        // list.
        final GridLayoutManager mGridLayoutManager = new GridLayoutManager(LitePalApplication.getContext(), 1);
        listView.addItemDecoration(new GridSpacingItemDecoration(LitePalApplication.getContext() , 1 , 10));
        listView.setLayoutManager(mGridLayoutManager);
        listView.setAdapter(adapter);
        // The load runs on an io thread and its result is posted to the main thread, so it cannot
        // arrive before onCreate returns; that is why the sort listener and adapter callback can
        // still be set after this call.
        loadAppList();
        sortMenu.listener = new AppListSortListener(this);
        list_sort.setOnClickListener(new SortMenuClickListener(this));
        adapter.callback = new AppListAdapterListener(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (logading_view != null) {
            logading_view.setVisibility(View.GONE);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (sortMenu != null) {
            sortMenu.dismiss();
            sortMenu = null;
        }
        // The subscription lives in a static field on AppListLoader, so it is disposed here to
        // stop a pending load from delivering into this destroyed activity, then cleared.
        if (AppListLoader.disposable != null) {
            AppListLoader.disposable.dispose();
            AppListLoader.disposable = null;
        }
    }

    // Loads the app list in the current sort order and passes the result to the callback
    public final void loadAppList() {
        // Copied to a local so the background task uses the order current at call time, even if
        // sortOrder changes before the task runs.
        final int order = sortOrder;
        AppListCallback callback = new ListCallback(this);
        // Single.create runs loadSorted on an io thread, which emits the list through the emitter;
        // the list is then delivered on the main thread. The returned Disposable replaces the
        // shared AppListLoader.disposable.
        AppListLoader.disposable = Single.create((SingleOnSubscribe<List>) emitter -> {
                    AppListLoader.loadSorted(order, emitter);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ScopeBinder.bind(CompletableSubject.create()))
                .subscribe(list -> {
                    // A fresh ListCallback per load is passed with the list, tying the result to
                    // the activity that started this load.
                    AppListLoader.dispatchResult(callback, list);
                });
    }
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (selectedApp == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.tv_detail:
                    // Set before launching, so that onResume, when this screen comes back to the
                    // foreground, knows to prepare the interstitial ad.
                    pendingDetailOpen = true;
                    AppDetailActivity.launch(AppListActivity.this, selectedApp.packageInfo);
                    break;
                case R.id.system_settings:
                    CleanMasterApp.inForeground = true;
                    Intent intent = new Intent();
                    // NEW_TASK opens the settings screen in its own task; the package: URI built
                    // from the package name selects which app's details page is shown.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", selectedApp.packageName, null));
                    startActivityLogged(AppListActivity.this, intent);
                    break;
                case R.id.google_play:
                    String packageStr = selectedApp.packageName;
                    // Tries the store app first through a market: URI; if no activity handles it,
                    // the ActivityNotFoundException leads to the https store page, and a failure
                    // there is only printed.
                    Uri uri = Uri.parse("market://details?id=" + packageStr);
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startContextActivityLogged(AppListActivity.this, marketIntent);// 如果安装了Google Market，打开Google
                    } catch (ActivityNotFoundException anfe) {
                        try {
                            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageStr));
                            startContextActivityLogged(AppListActivity.this, webIntent);// 如果没有安装Google Market，默认浏览器打开google商店的地址。
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };


    @Override
    public void refreshUi() {

    }


    @Override
    public void onResume() {
        super.onResume();
        if (pendingDetailOpen) {
            // Runs only after a return from the detail screen: fetches the interstitial for the
            // loader's ad placement, attaches a listener bound to this activity, then clears the
            // flag so this happens once per detail visit.
            interstitialAd = InsertAdCache.getInstance(this, AppListLoader.adPlacement());
            interstitialAd.listener = new InertAdListener(this);
            pendingDetailOpen = false;
        }
    }

    /**
     * Logs a fixed message, then starts the intent from the activity; a null intent is ignored
     * instead of passed on.
     */
    public static void startActivityLogged(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Same as startActivityLogged but for any Context; an ActivityNotFoundException from
     * startActivity is not caught here, and the store fallback in clickListener depends on that.
     */
    public static void startContextActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public Config.FUNCTION getFunction() {
        return null;
    }

    /**
     * Result holder of one app-list load: AdUtils.applyAppList puts the loaded list into this
     * activity's adapter.
     */
    public static class ListCallback implements AppListCallback {
        /**
         * Final, so the callback stays tied to the activity that created it for one load.
         */
        public final AppListActivity activity;

        public ListCallback(AppListActivity activity) {
            this.activity = activity;
        }
    }
}
