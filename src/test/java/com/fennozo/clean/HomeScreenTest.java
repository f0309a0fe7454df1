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

import com.fennozo.clean.desktop.WidgetProvider;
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

/** The home-screen widget and the live wallpaper: each tap opens the junk files. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void widgetRowTapOpensJunkFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        int widget = shadowOf(widgets).createWidget(WidgetProvider.class, R.layout.layout_widget);
        // The launcher's part: a tap on a row of the list sends the list's click template.
        PendingIntent template = (PendingIntent) shadowOf(widgets).getViewFor(widget).findViewById(R.id.ll_right).getTag();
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

    @Test
    @org.robolectric.annotation.Config(shadows = ShadowHomeScreenEngine.class)
    public void wallpaperTapOnTheSpeedIconOpensJunkFiles() {
        Application app = RuntimeEnvironment.getApplication();
        WallpaperService.Engine engine = Robolectric.buildService(WideCleanWallpaperService.class).create().get().onCreateEngine();
        // The system's surface; it keeps where the last bitmap (the speed icon) is drawn.
        final Rect icon = new Rect();
        final Canvas surface = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                icon.set((int) left, (int) top, (int) left + bitmap.getWidth(), (int) top + bitmap.getHeight());
            }
        };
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

        tap(engine, 100, icon.centerY());
        assertNull(shadowOf(app).getNextStartedActivity());
        tap(engine, icon.centerX(), icon.centerY());
        assertJunkFilesOpened(app);
    }

    private static void tap(WallpaperService.Engine engine, float x, float y) {
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        engine.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void assertJunkFilesOpened(Application app) {
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Config.FUNCTION.JUNK_FILES.id, opened.getIntExtra("data open function", 0));
    }
}
