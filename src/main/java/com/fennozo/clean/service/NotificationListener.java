/*
 * Listens to posted notifications and, when cleaning is on, collects those from listed apps
 * instead of leaving them in the shade. Each captured notification is cancelled, wrapped with its
 * app label and icon, and merged into the shared notifications list. The list is then passed to
 * NotificationUtil unless the device is lite, and posted on EventBus. An empty list triggers
 * ActiveNotificationsTask, which rebuilds the list from all active notifications. A timer that
 * reads usage events every two seconds keeps lastPackage current; the hide path uses it to tell
 * whether a boosted app is in front.
 */
package com.fennozo.clean.service;

import de.greenrobot.event.EventBus;
import app.ads.applovin.main.event.items.NotifiListItem;
import app.core.main.notify.NotificationUtil;
import app.ads.core.util.AdUtils;
import app.media.scan.SettingsStore;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.fennozo.clean.R;
import com.fennozo.clean.model.LstPkgNameTaskInfo;
import com.fennozo.clean.model.NotifiModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.litepal.LitePalApplication;

/**
 * Captures notifications from apps listed for cleaning. When cleaning is off and hiding is on, it
 * hides notifications that arrive while a listed app is in the foreground, reposting each as its
 * own.
 */
public class NotificationListener extends NotificationListenerService {
  /**
   * True from onListenerConnected until onListenerDisconnected; refreshNotifications cancels
   * notifications only while it is true.
   */
  public boolean connected;
  public ActivityManager activityManager;
  public PackageManager packageManager;
  public Timer timer;

  /**
   * Written only by the timer and only with a non-empty name, so it keeps the last app seen moving
   * to the foreground even after that app leaves.
   */
  public String lastPackage = "";

  /**
   * Shared list that the task clears before a reload; single captures are merged at index 0, so
   * the newest is first.
   */
  public List<NotifiModel> notifications = new ArrayList<>();

  public static NotificationListener instance = null;

  @Override
  public void onNotificationPosted(StatusBarNotification sbn) {
    // Notifications from this app are skipped, so its own reposts and foreground notices are never
    // captured or hidden again.
    if (getPackageName().equalsIgnoreCase(sbn.getPackageName())) {
      return;
    }
    if (SettingsStore.isCleanNotificationOn()) {
      // The posted notification is not handled on its own here; the task re-reads every active
      // notification, and that set already includes it.
      if (notifications.isEmpty()) {
        new ActiveNotificationsTask().execute();
      } else {
        List<StatusBarNotification> notis = new ArrayList<>();
        notis.add(sbn);
        if (isPackageListed(sbn.getPackageName())) {
          // A one-element list makes refreshNotifications merge by id instead of replacing the
          // whole list.
          refreshNotifications(notis);
        }
      }
    } else {
      if (SettingsStore.prefs.getBoolean("hide notification", false)) {
        String packageName = sbn.getPackageName();
        String json = SettingsStore.prefs.getString("list app game boost", "");
        Gson gson = new Gson();
        LstPkgNameTaskInfo boostedApps = gson.fromJson(json, LstPkgNameTaskInfo.class);

        // If the stored JSON parses to null, an empty list is used, so nothing is treated as
        // boosted.
        List<String> list = boostedApps != null ? boostedApps.getLst() : new ArrayList<>();
        boolean isFound = false;

        // A boosted app is in the foreground and the notification comes from another app
        if (!list.isEmpty()) {
          // Example: boosted list [A, B] with lastPackage B; a notification from C sets isFound,
          // while one from B itself does not.
          for (String item : list) {
            if (item.equals(lastPackage)) {
              if (!packageName.equals(lastPackage)) {
                isFound = true;
                break;
              }
            }
          }
        }

        if (isFound) {
          NotificationUtil.getInstance();
          Context context = LitePalApplication.getContext();
          try {
            // Title and text may be plain or styled.
            CharSequence title = (CharSequence) sbn.getNotification().extras.get(Notification.EXTRA_TITLE);
            CharSequence content = (CharSequence) sbn.getNotification().extras.get(Notification.EXTRA_TEXT);
            NotificationManager manager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Builders on Android O and above need a channel, so one is created whose id is the
            // app name string, matching the builder below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
              String channelID = context.getString(R.string.app_name);
              String name = "message";
              int importance = NotificationManager.IMPORTANCE_DEFAULT;
              NotificationChannel channel = new NotificationChannel(channelID, name, importance);
              // Configure the notification channel.
              channel.enableVibration(true);
              manager.createNotificationChannel(channel);
            }

            NotificationCompat.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
              builder = new NotificationCompat.Builder(context, context.getString(R.string.app_name));
            } else {
              builder = new NotificationCompat.Builder(context);
            }

            RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.layout_notification_hide_normal);

            view.setImageViewBitmap(R.id.icon_iv, AdUtils.getAppIcon(context, sbn.getPackageName()));
            view.setTextViewText(R.id.title_tv, title);
            view.setTextViewText(R.id.content_tv, content);
            builder.setContentIntent(sbn.getNotification().contentIntent);
            builder.setContent(view);
            builder.setSmallIcon(R.drawable.ic_notifi_small_hide);
            builder.setOngoing(false);
            builder.setAutoCancel(true);
            builder.setPriority(Notification.PRIORITY_MAX);
            builder.setTicker("");
            Notification notification = builder.build();
            // A fixed id means each repost replaces the previous one, so only the latest hidden
            // notification shows.
            manager.notify(10001, notification);
            // The original leaves the shade once the repost is up.
            cancelNotification(sbn.getKey());
          } catch (Exception e) {
          }
        }
      }
    }
  }

  @Override
  public void onNotificationRemoved(StatusBarNotification sbn) {

  }

  @Override
  public IBinder onBind(Intent intent) {
    return super.onBind(intent);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

    timer = new Timer();
    // Runs at once and then every 2000 ms on the timer's own thread, while onNotificationPosted
    // reads lastPackage on the service's thread.
    timer.schedule(new TimerTask() {
      // Remembers the package that most recently moved to the foreground
      @Override
      public void run() {
        String foregroundTaskPackageName = "";
        long end = System.currentTimeMillis(), begin = 0;

        UsageStatsManager usageStatsManager = null;
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
          usageStatsManager = (UsageStatsManager) getSystemService(USAGE_STATS_SERVICE);
        }
        // The window covers the last 10 seconds: begin = end - 10 * 1000 ms.
        begin = end - 1000 * 10;

        UsageEvents.Event event = new UsageEvents.Event();
        UsageEvents usageEvents = usageStatsManager.queryEvents(begin, end);

        // The loop keeps the package of the last MOVE_TO_FOREGROUND event it reads.
        while (usageEvents.hasNextEvent()) {
          usageEvents.getNextEvent(event);

          if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
            foregroundTaskPackageName = event.getPackageName();
          }
        }

        if (TextUtils.isEmpty(foregroundTaskPackageName)) {
          foregroundTaskPackageName = "";
        }

        // If no app moved to the foreground within the window, lastPackage keeps its old value.
        if (foregroundTaskPackageName != null && !foregroundTaskPackageName.equals("")) {
          if (!lastPackage.equals(foregroundTaskPackageName)) {
            lastPackage = foregroundTaskPackageName;
          }
        }
      }
    }, 0, 2000);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (timer != null) {
      timer.cancel();
    }
  }

  @Override
  public void onListenerConnected() {
    super.onListenerConnected();
    connected = true;
    try {
      packageManager = getPackageManager();
    } catch (Exception e) {
    }
    instance = this;
    // Loads the notifications already active when the listener connects.
    new ActiveNotificationsTask().execute();
  }

  @Override
  public void onListenerDisconnected() {
    super.onListenerDisconnected();
    connected = false;
  }

  /**
   * onPreExecute clears the list on the main thread, doInBackground fetches the active
   * notifications, and onPostExecute filters them and passes them to refreshNotifications.
   */
  public class ActiveNotificationsTask extends AsyncTask<Void, Void, StatusBarNotification[]> {

    @Override
    public void onPreExecute() {
      super.onPreExecute();
      notifications.clear();
    }

    @Override
    public StatusBarNotification[] doInBackground(Void... params) {
      StatusBarNotification[] sbn;
      try {
        sbn = getActiveNotifications();
      } catch (Exception e) {
        // Any failure yields an empty array, and onPostExecute skips it, so the list stays empty
        // after the clear.
        sbn = new StatusBarNotification[0];
      }
      return sbn;
    }

    @Override
    public void onPostExecute(StatusBarNotification[] sbn) {
      super.onPostExecute(sbn);
      if (null != sbn && 0 != sbn.length) {
        List<StatusBarNotification> notis = new ArrayList<>();
        // The setting is checked again because cleaning may have been turned off while the fetch
        // ran.
        if (SettingsStore.isCleanNotificationOn()) {
          for (StatusBarNotification item : sbn) {
            if (isPackageListed(item.getPackageName()) && !getPackageName().equalsIgnoreCase(item.getPackageName())) {
              notis.add(item);
            }
          }
          // Exactly one match takes the merge path, several replace the list, and none leaves it
          // empty.
          refreshNotifications(notis);
        }
      }
    }
  }

  /**
   * Matches case-insensitively against the apps chosen for cleaning; an empty choice means nothing
   * is listed.
   */
  public boolean isPackageListed(String packageName) {
    List<String> whitelist = SettingsStore.getCleanNotificationApps();
    if (whitelist.isEmpty()) {
      return false;
    }
    for (String pn : whitelist) {
      if (pn.equalsIgnoreCase(packageName)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Each notification is cancelled first, and is then kept only if its package label and icon can
   * be read.
   */
  public void refreshNotifications(List<StatusBarNotification> posted) {
    if (posted != null && posted.size() > 0) {
      List<NotifiModel> noti = new ArrayList<>();
      for (StatusBarNotification sbn : posted) {
        if (connected) {
          cancelNotification(sbn.getKey());
        }
        try {
          // The package manager is fetched lazily in case onListenerConnected failed to set it.
          if (packageManager == null) {
            try {
              packageManager = getPackageManager();
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
          String name = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(sbn.getPackageName(), PackageManager.GET_META_DATA));
          Drawable icon = packageManager.getApplicationIcon(packageManager.getApplicationInfo(sbn.getPackageName(), PackageManager.GET_META_DATA));
          noti.add(new NotifiModel(name, icon, sbn));
        } catch (PackageManager.NameNotFoundException e) {
          e.printStackTrace();
        }
      }
      // Example: the list holds ids 5 and 7, and a new capture has id 7; the old id-7 entry is
      // removed, giving [7(new), 5]. Only ids are compared, not packages.
      if (noti.size() == 1) {
        NotifiModel n = noti.get(0);
        for (int i = notifications.size() - 1; i >= 0; i--) {
          if (notifications.get(i).barNotification.getId() == n.barNotification.getId()) {
            notifications.remove(i);
          }
        }
        notifications.add(0, n);
      } else {
        // This branch also runs when every lookup failed and noti is empty, which clears the list.
        notifications.clear();
        notifications.addAll(noti);
      }
      if (!AdUtils.isLiteDevice()) {
        // The first posted notification goes with the total count.
        NotificationUtil.getInstance().dispatchNotification(posted.get(0), notifications.size(), notifications);
      }

      EventBus.getDefault().post(new NotifiListItem(notifications));
    }
  }
}
