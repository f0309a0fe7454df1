/*
 * Runs a foreground service whose custom notification shows how many notifications were hidden and
 * offers a clean button. startIfNeeded starts it only when at least one app is chosen for
 * cleaning. onCreate and onStartCommand both call showNotification, which reposts the notification
 * under id 10002 and re-registers the static clickReceiver on RxJava's single-thread scheduler.
 * Because that scheduler runs tasks one after another, the unregister that onDestroy queues there
 * runs after any pending registration. On Android 12 and above the clean button opens the splash
 * activity directly. Below that, it sends a broadcast that clickReceiver turns into opening the
 * notification manager function.
 */
package com.fennozo.clean.service;

import app.ads.core.util.AdUtils;
import app.media.scan.SettingsStore;
import app.lifecycle.scope.binding.ScopeBinder;
import app.util.common.text.StringUtils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.fennozo.clean.CleanMasterApp;
import com.fennozo.clean.R;
import com.fennozo.clean.model.NotifiModel;
import com.fennozo.clean.screen.cleanNotification.NotificationCleanActivity;
import com.fennozo.clean.screen.splash.SplashActivity;
import com.fennozo.clean.utils.Config;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.CompletableSubject;

import org.litepal.LitePalApplication;

public class NotifyServiceManager extends Service {

  /**
   * Set by the first onCreate or onStartCommand and cleared in onDestroy.
   */
  public static NotifyServiceManager instance;
  public NotificationManager notificationManager;

  /**
   * With no chosen apps the service is not started at all; on Android O and above a
   * foreground-service start requires startForeground soon after, which onCreate provides through
   * showNotification.
   */
  public static void startIfNeeded() {
    if (SettingsStore.getCleanNotificationApps().size() > 0) {
      Intent intent = new Intent(LitePalApplication.getContext(), NotifyServiceManager.class);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        ContextCompat.startForegroundService(LitePalApplication.getContext(), intent);
      } else {
        LitePalApplication.getContext().startService(intent);
      }
    }
  }

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    ServiceManager.running = true;
    if (instance == null) {
      instance = this;
    }
    // With no notification and a zero count, the icon is hidden and the text shows 0.
    showNotification(null, 0, null);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    stopForeground(true);
    ServiceManager.running = false;
    instance = null;
    // Queued behind any registration that showNotification still has pending, so it runs last.
    Schedulers.single().scheduleDirect(() -> {
      try {
        // The receiver may not be registered at all, so a failure is ignored.
        unregisterReceiver(clickReceiver);
      } catch (Exception e) {
      }
    });
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (instance == null) {
      instance = this;
    }
    showNotification(null, 0, null);
    // START_STICKY asks the system to recreate the service after it is killed; the intent is not
    // read here.
    return START_STICKY;
  }

  @Override
  public void onTaskRemoved(Intent rootIntent) {
    super.onTaskRemoved(rootIntent);
  }

  public void showNotification(@Nullable StatusBarNotification sbn, int count, List<NotifiModel> data) {
    // Re-register the click receiver off the main thread, one call after another
    Single.create((SingleOnSubscribe<Integer>) emitter -> {
      IntentFilter filter = new IntentFilter();
      filter.addAction("com_fennozo_clean_acction_click_clean_notification");
      filter.addAction("com_fennozo_clean_acction_click_delete_notification");
      try {
        NotifyServiceManager.this.unregisterReceiver(clickReceiver);
      } catch (Exception e) {
      }
      // From Android 14 a receiver for the app's own actions must say it is not exported.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        NotifyServiceManager.this.registerReceiver(clickReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
      } else {
        NotifyServiceManager.this.registerReceiver(clickReceiver, filter);
      }
      // The emitted value only ends the Single; the subscriber ignores it.
      emitter.onSuccess(0);
    }).subscribeOn(Schedulers.single())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(ScopeBinder.bind(CompletableSubject.create()))
        .subscribe((Consumer<Integer>) integer -> {
        });
    Context context = CleanMasterApp.instance;
    notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // The fixed channel id and low importance apply only on Android O and above, where the builder
    // below uses the same id.
    String channelID = "10002";
    String name = "message";
    int importance = NotificationManager.IMPORTANCE_LOW;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel channel = new NotificationChannel(channelID, name, importance);
      // Configure the notification channel.
      channel.enableVibration(true);
      notificationManager.createNotificationChannel(channel);
    }

    NotificationCompat.Builder builder;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      builder = new NotificationCompat.Builder(context, channelID);
    } else {
      builder = new NotificationCompat.Builder(context);
    }

    RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.layout_notification_clean);

    // The icon bitmap is set only when both a notification and a count are present, but visibility
    // depends on sbn alone.
    if (count != 0 && sbn != null) {
      view.setImageViewBitmap(R.id.icon_iv, AdUtils.getAppIcon(context, sbn.getPackageName()));
    }
    if (sbn == null) {
      view.setViewVisibility(R.id.icon_iv, View.INVISIBLE);
    } else {
      view.setViewVisibility(R.id.icon_iv, View.VISIBLE);
    }
    // The count is joined into a string for the format argument, for example 3 becomes "3".
    view.setTextViewText(R.id.tv_content, getString(R.string.text_were_hidden, StringUtils.join("", count)));

    Intent intent = new Intent("com_fennozo_clean_acction_click_clean_notification");
    // The extra carries the button's view id, which clickReceiver compares against
    // R.id.tv_clean_spam.
    intent.putExtra("com_fennozo_cleanextra_click_button", R.id.tv_clean_spam);
    PendingIntent contentPending;
    // From Android 12 a notification tap cannot start an activity through a broadcast receiver, so
    // the intent targets the splash activity with extras naming the function to open.
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      intent.setClass(context, SplashActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      intent.putExtra("data open function", Config.FUNCTION.NOTIFICATION_MANAGER.id);
      intent.putExtra("is open external", true);
      // The view id doubles as the request code, and FLAG_UPDATE_CURRENT replaces the extras of a
      // matching pending intent that already exists.
      contentPending = PendingIntent.getActivity(context, R.id.tv_clean_spam, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    } else {
      // Below Android 12 the tap sends the action broadcast, which only the registered
      // clickReceiver handles.
      contentPending = PendingIntent.getBroadcast(context, R.id.tv_clean_spam, intent, PendingIntent.FLAG_IMMUTABLE);
    }
    view.setOnClickPendingIntent(R.id.tv_clean_spam, contentPending);
    builder.setContent(view);

    builder.setSmallIcon(R.drawable.ic_notifi_small_hide);
    builder.setGroup("intercept_notify");
    builder.setAutoCancel(true);
    builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
    builder.setPriority(Notification.PRIORITY_MAX);

    // The same id on every call updates the one foreground notification instead of adding another.
    startForeground(10002, builder.build());
  }

  /**
   * Static, so every showNotification call registers the same instance.
   */
  public static BroadcastReceiver clickReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      int button = intent.getIntExtra("com_fennozo_cleanextra_click_button", -1);
      // Never set to true, so when the app is in the background openNewActivity is always true.
      boolean visible = false;
      Config.FUNCTION function = null;
      boolean inCleanMaster = false;
      if (button == R.id.tv_clean_spam) {
        inCleanMaster = CleanMasterApp.instance.getTopActivity() instanceof NotificationCleanActivity;
        function = Config.FUNCTION.NOTIFICATION_MANAGER;
      }
      // Example: the app is in the foreground with NotificationCleanActivity on top, so no
      // activity opens; in every other case openFunction runs, with a null function if another
      // button id arrives.
      boolean openNewActivity = CleanMasterApp.inForeground ? !inCleanMaster : !visible;
      if (openNewActivity) {
        ServiceManager.openFunction(context, function, null);
      }
      try {
        // The broadcast collapses the notification shade; newer Android versions may reject it, so
        // the failure is ignored.
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
      } catch (Exception e) {
      }
    }
  };
}
