/*
 * Screen that lists the notifications held by NotificationListener and clears the ones the user
 * checks. onCreate copies the listener's list, wires the adapter's tap and check callbacks, and
 * preloads an interstitial whose listener calls closeWithAd. The list changes through EventBus
 * updates, taps, select-all and Clean; each path notifies the adapter and calls updateSelection so
 * the counter, select-all box and empty view match the list. Clean sets cleaned and removes the
 * chosen items from both lists. It leaves through the ad or straight away. closed makes sure the
 * result screen opens once.
 */
package com.fennozo.clean.screen.cleanNotification;

import app.ads.core.util.AdUtils;
import app.ads.applovin.main.event.items.NotifiListItem;
import app.ads.inert.notify.NotificationCleanAdListener;
import app.ads.insert.InsertAdCache;
import app.core.main.notify.NotificationUtil;
import app.media.scan.SettingsStore;

import android.app.PendingIntent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fennozo.clean.R;
import com.fennozo.clean.adapter.NotificationCleanAdapter;
import com.fennozo.clean.model.NotifiModel;
import com.fennozo.clean.screen.BaseActivity;
import com.fennozo.clean.service.NotificationListener;
import com.fennozo.clean.utils.Config;
import com.fennozo.clean.widget.AdBetweenView;
import com.fennozo.clean.widget.MaxInsertAdGroup;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The notifications NotificationListener has taken out of the shade. A tap opens one (its own
 * content intent); the check boxes and "select all" choose which to clear; Clean drops the chosen
 * ones, updates the "N hidden" summary and leaves for the result screen through the
 * interstitial. The menu button opens the app choice (NotifySettingActivity).
 */
public class NotificationCleanActivity extends BaseActivity {

    /**
     * These views are filled by ButterKnife.bind in onCreate and must not be used before it.
     */
    public ImageView imBackToolbar;
    public TextView tvToolbar;
    public ImageView imActionToolbar;
    public RecyclerView rcvNotification;
    public View llEmpty;
    public LinearLayout lay_select_all;
    public CheckBox cb_select_all;
    public TextView tv_select_number;
    public AdBetweenView between_view;
    public MaxInsertAdGroup ad_content;

    public Unbinder unbinder;
    /** The rows shown; a copy of the listener's list, refreshed when it posts a new one. */
    public List<NotifiModel> notifications = new ArrayList<>();
    public NotificationCleanAdapter adapter;
    public InsertAdCache insertAdCache;
    /** Set when Clean has been pressed; the screen then only waits for the ad or leaves. */
    public boolean cleaned;
    /** Set by the first closeWithAd, so later ad callbacks do not open a second result screen. */
    public boolean closed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_clean);
        unbinder = ButterKnife.bind(this);
        // EventBus raises an error if an object is registered twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        imBackToolbar.setVisibility(View.VISIBLE);
        imActionToolbar.setVisibility(View.VISIBLE);
        tvToolbar.setText(R.string.notification_manager);

        // The static instance is null when the listener service is not running; the screen then
        // starts with an empty list.
        NotificationListener listener = NotificationListener.instance;
        if (listener != null) {
            // Only references are copied, so rows here and in the listener's list are the same
            // objects, which lets remove drop them from both.
            notifications.addAll(listener.notifications);
        }
        adapter = new NotificationCleanAdapter(notifications);
        adapter.itemClickListener = this::openNotification;
        adapter.cleanListener = this::updateSelection;
        rcvNotification.setLayoutManager(new LinearLayoutManager(this));
        rcvNotification.setAdapter(adapter);
        // Tapping the row toggles against the box's current state, because the box itself has not
        // changed yet.
        lay_select_all.setOnClickListener(v -> selectAll(!cb_select_all.isChecked()));
        // A click on the box has already flipped its state, so the new state is used as it is.
        cb_select_all.setOnClickListener(v -> selectAll(cb_select_all.isChecked()));
        updateSelection();

        // Loaded when the screen opens, so an ad may be ready by the time Clean is pressed.
        insertAdCache = InsertAdCache.getInstance(this, AdUtils.getInsertUnitId());
        // Given this screen so the ad's close or failure can call closeWithAd.
        insertAdCache.listener = new NotificationCleanAdListener(this);
        insertAdCache.loadAd();
    }

    /**
     * Bound to id_menu_toolbar (app choice) and tv_clean (clear the checked notifications).
     */
    public void click(View view) {
        int id = view.getId();
        if (id == R.id.id_menu_toolbar) {
            NotifySettingActivity.launch(this);
        } else if (id == R.id.tv_clean) {
            clean();
        }
    }

    /**
     * NotificationListener posts its whole list whenever it captures a notification.
     */
    public void onEventMainThread(NotifiListItem item) {
        // Updates are ignored after Clean, so the list is not refilled while the screen is
        // leaving.
        if (item == null || item.notifications == null || cleaned) {
            return;
        }
        // The posted list replaces the shown rows completely, including any checks the user made.
        notifications.clear();
        notifications.addAll(item.notifications);
        adapter.notifyDataSetChanged();
        updateSelection();
    }

    /**
     * Opens the app screen the notification pointed to and drops it from the list, as the shade
     * would after a tap.
     */
    public final void openNotification(NotifiModel model) {
        if (model == null || model.barNotification == null) {
            return;
        }
        // A notification with no content intent is still removed from the list.
        PendingIntent contentIntent = model.barNotification.getNotification().contentIntent;
        if (contentIntent != null) {
            try {
                contentIntent.send();
            } catch (PendingIntent.CanceledException e) {
                // A cancelled intent is only logged; the row is removed anyway.
                e.printStackTrace();
            }
        }
        // Wrapped in a list so a tap takes the same removal path as Clean.
        List<NotifiModel> one = new ArrayList<>();
        one.add(model);
        remove(one);
        adapter.notifyDataSetChanged();
        updateSelection();
    }

    public final void selectAll(boolean select) {
        for (NotifiModel model : notifications) {
            model.isSelect = select;
        }
        adapter.notifyDataSetChanged();
        updateSelection();
    }

    /**
     * Shows the number of checked rows, keeps "select all" in step and switches to the empty view
     * when nothing is left.
     */
    public final void updateSelection() {
        int selected = 0;
        for (NotifiModel model : notifications) {
            if (model.isSelect) {
                selected++;
            }
        }
        // For example, 2 checked out of 5 rows shows "2/5".
        tv_select_number.setText(selected + "/" + notifications.size());
        // An empty list leaves select-all unchecked even though zero of zero are selected.
        cb_select_all.setChecked(!notifications.isEmpty() && selected == notifications.size());
        boolean empty = notifications.isEmpty();
        llEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        rcvNotification.setVisibility(empty ? View.GONE : View.VISIBLE);
        lay_select_all.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * Drops the models from this screen and from the listener's list, then rebuilds the "N
     * hidden" summary notification for what is left.
     */
    public final void remove(List<NotifiModel> models) {
        // removeAll matches by equals; NotifiModel does not override it, so rows are matched as
        // the same objects.
        notifications.removeAll(models);
        NotificationListener listener = NotificationListener.instance;
        List<NotifiModel> left = notifications;
        if (listener != null) {
            listener.notifications.removeAll(models);
            // With the listener present, the summary counts its list, which can hold items this
            // screen never showed.
            left = listener.notifications;
        }
        // The summary is rebuilt only when at least one app is set for notification cleaning.
        if (SettingsStore.getCleanNotificationApps().size() > 0) {
            NotificationUtil.getInstance().dispatchNotification(null, left.size(), left);
        }
    }

    /**
     * Clears the checked notifications and leaves through the interstitial. With none checked,
     * nothing is cleared and the screen stays.
     */
    public final void clean() {
        // A second press after a successful Clean does nothing.
        if (cleaned) {
            return;
        }
        List<NotifiModel> chosen = new ArrayList<>();
        for (NotifiModel model : notifications) {
            if (model.isSelect) {
                chosen.add(model);
            }
        }
        if (chosen.isEmpty()) {
            return;
        }
        // Set before the removal, so EventBus updates that arrive meanwhile are ignored.
        cleaned = true;
        remove(chosen);
        adapter.notifyDataSetChanged();
        updateSelection();
        // The result screen gets the cleared count as text; for example 3 checked rows gives "3".
        SettingsStore.setDataOpenResultText(Config.FUNCTION.NOTIFICATION_MANAGER, String.valueOf(chosen.size()));

        // Without a ready ad the screen leaves immediately.
        if (insertAdCache != null && insertAdCache.isAdEffective()) {
            // The between view counts down first, then the ad; the ad listener closes the screen.
            between_view.setCallBack(() -> runOnUiThread(() -> {
                // When the ad cannot be shown, the screen closes here, because no ad callback will
                // do it.
                if (!insertAdCache.showAd("notification_clean")) {
                    closeWithAd();
                }
            }));
        } else {
            closeWithAd();
        }
    }

    /**
     * Opens the result screen and closes this one. Called by the ad listener when the ad closes
     * or fails, and directly when no ad is shown; only the first call acts.
     */
    public void closeWithAd() {
        // Both the ad listener and clean can reach this point, but only the first call opens the
        // result screen.
        if (closed) {
            return;
        }
        closed = true;
        openResultScreen(Config.FUNCTION.NOTIFICATION_MANAGER);
        finish();
    }

    /**
     * Back is ignored after Clean, while the ad is on its way.
     */
    @Override
    public void onBackPressed() {
        // Back works normally before Clean and after closeWithAd.
        if (cleaned && !closed) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Unregistered first, so no list update reaches a screen that is being torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (between_view != null) {
            // Stops the countdown so its callback cannot show an ad or open the result screen
            // after this screen is gone.
            between_view.cancelCountdown();
        }
        if (insertAdCache != null) {
            // The cache comes from getInstance and may be shared, so the listener is cleared only
            // when it is of the kind this screen installs.
            if (insertAdCache.listener instanceof NotificationCleanAdListener) {
                insertAdCache.listener = null;
            }
            insertAdCache.destroy();
            insertAdCache = null;
        }
        super.onDestroy();
        if (unbinder != null) {
            // Unbinds the views after super.onDestroy, and only if binding took place.
            unbinder.unbind();
            unbinder = null;
        }
    }
}
