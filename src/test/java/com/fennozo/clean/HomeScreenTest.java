/*
 * Plays the launcher's part and the system's part for the home-screen widget and the live
 * wallpaper, and checks that a tap on either starts SplashActivity with the junk-files function.
 * The widget test drives WidgetService's list factory, runs a real junk scan through
 * CleanJunkManager, delivers an update to WidgetProvider and fires the list's click template. The
 * wallpaper test gives the engine a stub surface that records where the speed icon is drawn, then
 * taps around that icon. Both tests share assertJunkFilesOpened, which consumes the next started
 * activity.
 */
package com.fennozo.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.fennozo.clean.cleanjunk.CleanJunkState;
import com.fennozo.clean.desktop.WidgetProvider;
import com.fennozo.clean.desktop.WidgetService;
import com.fennozo.clean.screen.splash.SplashActivity;
import com.fennozo.clean.service.WideCleanWallpaperService;
import com.fennozo.clean.utils.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Arrays;

import app.ads.core.util.AdUtils;
import app.clean.task.CleanJunkManager;

/** The home-screen widget and the live wallpaper: each tap opens the junk files. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /** The launcher's part: it keeps which list was told that its data changed. */
    @Implements(AppWidgetManager.class)
    public static class ShadowLauncherWidgets extends ShadowAppWidgetManager {
        /**
         * Static so the test can read it after the provider's call; it is reset to null before the
         * update so that only that call is seen.
         */
        static String changed;

        @Implementation
        protected void notifyAppWidgetViewDataChanged(int[] appWidgetIds, int viewId) {
            // Recorded as the id array followed by the view id, the same shape that the assert
            // builds.
            changed = Arrays.toString(appWidgetIds) + " " + viewId;
        }
    }

    @Test
    @org.robolectric.annotation.Config(shadows = ShadowLauncherWidgets.class)
    public void widgetRowTapOpensJunkFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        int widget = shadowOf(widgets).createWidget(WidgetProvider.class, R.layout.layout_widget);
        RemoteViewsService.RemoteViewsFactory list = Robolectric.buildService(WidgetService.class).create().get()
                .onGetViewFactory(new Intent(app, WidgetService.class));
        // onCreate must run before any row is asked for.
        list.onCreate();
        // Before any scan, the row shows the scan prompt.
        assertEquals(app.getString(R.string.scan_junk_tv_widget), rowText(list));

        // After a scan has found junk, an update asks the list again, which then shows its size.
        CleanJunkManager scan = CleanJunkManager.getInstance();
        scan.startScan();
        // Polls up to 100 times, 100 ms apart (about 10 s), and idles the main looper between
        // polls so the scan's posted results land, until SCAN_FINISHED.
        for (int i = 0; i < 100 && scan.state != CleanJunkState.SCAN_FINISHED; i++) {
            Thread.sleep(100);
            Host.idle();
        }
        ShadowLauncherWidgets.changed = null;
        shadowOf(widgets).getAppWidgetProviderFor(widget).onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widget}));
        assertEquals("[" + widget + "] " + R.id.ll_right, ShadowLauncherWidgets.changed);
        // The launcher would now ask the list again; the test calls onDataSetChanged itself.
        list.onDataSetChanged();
        // The row then reads the scan's total size, formatted, followed by the widget's suffix
        // text.
        assertEquals(AdUtils.formatFileSize(scan.getTotalSize()) + app.getString(R.string.need_junk_tv_widget), rowText(list));

        // The launcher's part: a tap on a row of the list sends the list's click template.
        PendingIntent template = (PendingIntent) shadowOf(widgets).getViewFor(widget).findViewById(R.id.ll_right).getTag();
        // The fill-in intent is empty, so the junk-files target must come from the template alone.
        template.send(app, 0, new Intent());
        Host.idle();

        assertJunkFilesOpened(app);
    }

    /** The system's part: the engine is attached to the home screen, not to the picker's preview. */
    @Implements(WallpaperService.Engine.class)
    public static class ShadowHomeScreenEngine {
        @Implementation
        protected boolean isPreview() {
            return false;
        }
    }

    /** A 1080 x 1920 phone draws at xxhdpi, so the 60 dp icon is 180 px tall. */
    @Test
    @org.robolectric.annotation.Config(shadows = ShadowHomeScreenEngine.class, qualifiers = "xxhdpi")
    public void wallpaperTapOnTheSpeedIconOpensJunkFiles() {
        Application app = RuntimeEnvironment.getApplication();
        WallpaperService.Engine engine = Robolectric.buildService(WideCleanWallpaperService.class).create().get().onCreateEngine();
        // The system's surface; it keeps where the last bitmap (the speed icon) is drawn.
        final Rect icon = new Rect();
        // drawBitmap overwrites icon on every call, so after drawing, icon holds the bounds of the
        // last bitmap drawn, the speed icon.
        final Canvas surface = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                icon.set((int) left, (int) top, (int) left + bitmap.getWidth(), (int) top + bitmap.getHeight());
            }
        };
        // Only lockCanvas and getSurfaceFrame matter here: drawing goes to the recording canvas on
        // a 1080 x 1920 frame, and the other methods do nothing.
        engine.onSurfaceCreated(new SurfaceHolder() {
            public void addCallback(Callback callback) { }
            public void removeCallback(Callback callback) { }
            public boolean isCreating() { return true; }
            public void setType(int type) { }
            public void setFixedSize(int width, int height) { }
            public void setSizeFromLayout() { }
            public void setFormat(int format) { }
            public void setKeepScreenOn(boolean screenOn) { }
            public Canvas lockCanvas() { return surface; }
            public Canvas lockCanvas(Rect dirty) { return surface; }
            public void unlockCanvasAndPost(Canvas canvas) { }
            public Rect getSurfaceFrame() { return new Rect(0, 0, 1080, 1920); }
            public Surface getSurface() { return null; }
        });

        // x = 100 on the icon's row is expected to miss the icon, so no activity may start.
        tap(engine, 100, icon.centerY());
        assertNull(shadowOf(app).getNextStartedActivity());
        // A tap 10 px inside the top edge still counts as a hit.
        tap(engine, icon.centerX(), icon.top + 10);
        assertJunkFilesOpened(app);
        // Each check consumes its started activity, so the centre tap must start a new one.
        tap(engine, icon.centerX(), icon.centerY());
        assertJunkFilesOpened(app);
    }

    /**
     * DOWN at 0 ms and UP at 50 ms at the same point make a short tap; meta state is 0.
     */
    private static void tap(WallpaperService.Engine engine, float x, float y) {
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        engine.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String rowText(RemoteViewsService.RemoteViewsFactory list) {
        Application app = RuntimeEnvironment.getApplication();
        // Inflates row 0's RemoteViews into a throwaway FrameLayout parent and reads its
        // widget_text.
        return ((TextView) list.getViewAt(0).apply(app, new FrameLayout(app)).findViewById(R.id.widget_text)).getText().toString();
    }

    private static void assertJunkFilesOpened(Application app) {
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        // The "data open function" extra must carry the JUNK_FILES id.
        assertEquals(Config.FUNCTION.JUNK_FILES.id, opened.getIntExtra("data open function", 0));
    }
}
