/*
 * Runs a live wallpaper that paints one still frame when its surface is created and turns taps on
 * a small icon into opening the junk-files feature. onCreateEngine gives the system a
 * CleanWallpaperEngine. Its onSurfaceCreated loads a background, either the current system
 * wallpaper or, in preview, a rendered layout. It crops that background to the screen's aspect
 * ratio with cropToScreen and stretches it to the canvas. Outside preview it also draws the icon
 * and stores the icon's bounds in engine fields. onTouchEvent reads those bounds, so they stay
 * zero until a non-preview surface has been drawn, and captureView supplies the preview snapshot.
 */
package com.fennozo.clean.service;

import app.ads.core.util.AdUtils;
import app.util.log.DebugLog;
import app.util.common.text.StringUtils;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;

import com.fennozo.clean.CleanMasterApp;
import com.fennozo.clean.R;
import com.fennozo.clean.utils.Config;

import org.litepal.LitePalApplication;

public class WideCleanWallpaperService extends WallpaperService {

    /**
     * Returns true only when a live wallpaper is active and its package equals packageName. With a
     * plain image wallpaper, getWallpaperInfo returns null and the result is false. packageName
     * must be non-null once a live wallpaper is set, because equals is called on it.
     */
    public static boolean isCurrentWallpaper(Context context, String packageName) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();

        return wallpaperInfo != null && packageName.equals(wallpaperInfo.getPackageName());
    }

    @Override
    public Engine onCreateEngine() {
        // A new engine is made on each call, so the preview and the installed wallpaper each keep
        // their own icon bounds and gesture state.
        return new CleanWallpaperEngine();
    }

    /**
     * Drawing happens only in onSurfaceCreated. The size and visibility overrides below only pass
     * through to the base Engine, and none of them repaints.
     */
    public class CleanWallpaperEngine extends Engine {

        // 速度图标起始坐标
        public int iconLeft = 0;
        public int iconTop = 0;
        /**
         * Right edge of the tap area. All four bounds stay 0 until a non-preview draw, and with
         * canvasWidth at 0 the test x < 0 fails for any on-screen touch, so taps do nothing before
         * then.
         */
        public int canvasWidth = 0;
        public int iconBottom = 0;

        /**
         * Set once a drag passes 100 px on either axis after ACTION_DOWN. While set, it suppresses
         * the tap on ACTION_UP, and it is cleared there.
         */
        public boolean isMoved = false;
        public float downX = 0;
        public float downY = 0;

        public CleanWallpaperEngine() {
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
        }

        /**
         * Returns null for null input, and returns the same instance when the bitmap already
         * matches the screen size. Otherwise it cuts the largest centered region that has the
         * screen's aspect ratio and scales it so its width equals the screen width; the input
         * bitmap itself is not changed.
         */
        public Bitmap cropToScreen(Bitmap bitmap) {
            int screenWidth = AdUtils.getScreenWidth();
            int screenHeight = AdUtils.getScreenHeight();

            if (bitmap != null) {
                if (bitmap.getWidth() != screenWidth || bitmap.getHeight() != screenHeight) {
                    // 屏宽高比
                    float screenRatio = (float) screenWidth / (float) screenHeight;
                    // 图片宽高比
                    float bitmapRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
                    // 获取原始位图的坐标点
                    // 原始位图点sx, sy
                    int sx, sy;
                    // 截取的目标位图宽高
                    int targetWidth, targetHeight;
                    // The bitmap is wider than the screen, so keep its full height and trim equal
                    // strips from left and right. Example: a 1080x1920 screen (ratio 0.5625) and a
                    // 2000x1920 bitmap give targetWidth = 1080 and sx = 460.
                    if (screenRatio < bitmapRatio) {
                        // x轴计算
                        sx = (int) ((bitmap.getWidth() - bitmap.getHeight() * screenRatio) / 2);
                        sy = 0;
                        targetWidth = (int) (bitmap.getHeight() * screenRatio);
                        targetHeight = bitmap.getHeight();
                    } else {
                        // y轴计算
                        sx = 0;
                        // The bitmap is taller, or has the same ratio, so keep its full width and
                        // trim top and bottom. Example: the same screen and a 1080x2400 bitmap
                        // give targetHeight = 1920 and sy = 240.
                        sy = (int) ((bitmap.getHeight() - (bitmap.getWidth() / screenRatio)) / 2);
                        targetWidth = bitmap.getWidth();
                        targetHeight = (int) (bitmap.getWidth() / screenRatio);
                    }
                    // 构造矩阵实现等比缩放
                    Matrix matrix = new Matrix();
                    // Example: a 1440x2560 crop for a 1080-wide screen gives scale 0.75, so the
                    // region comes out as 1080x1920.
                    float scale = (float) screenWidth / (float) targetWidth;
                    matrix.setScale(scale, scale);
                    // The final false turns off filtering while scaling.
                    bitmap = Bitmap.createBitmap(bitmap, sx, sy, targetWidth, targetHeight, matrix, false);
                }
            }
            return bitmap;
        }


        /**
         * Paints one frame: lock the canvas, choose a bitmap, draw, then post. If lockCanvas
         * returns null, nothing is drawn and unlockCanvasAndPost is never called, since posting
         * may only follow a successful lock.
         */
        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // Set on every surface creation, preview included, before any loading step can fail.
            CleanMasterApp.skipNextStart = true;
            Bitmap wallpaperBitmap = null;
            final Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                BitmapFactory.Options opt = new BitmapFactory.Options();
                if (!isPreview()) {
                    try {
                        // getDrawable may not return a BitmapDrawable. A failed cast or any other
                        // exception falls back to the bundled wallpaper_image. If that decode also
                        // fails, wallpaperBitmap stays null and the black fill below is used.
                        Drawable wallpaperDrawable = WallpaperManager.getInstance(LitePalApplication.getContext()).getDrawable();
                        wallpaperBitmap = ((BitmapDrawable) wallpaperDrawable).getBitmap();
                    } catch (Exception e) {
                        e.printStackTrace();
                        opt.inSampleSize = 1;
                        // RGB_565 stores two bytes per pixel and has no alpha, half the memory of
                        // ARGB_8888 for these full-screen images.
                        opt.inPreferredConfig = Bitmap.Config.RGB_565;
                        try {
                            wallpaperBitmap = BitmapFactory.decodeResource(LitePalApplication.getContext().getResources(), R.mipmap.wallpaper_image, opt);
                        } catch (Exception e2) {
                            // 默认壁纸也加载失败时使用纯黑背景
                        }
                    }
                    // Runs for both the system drawable and the bundled fallback; a null bitmap
                    // passes through unchanged.
                    wallpaperBitmap = cropToScreen(wallpaperBitmap);
                } else {
                    try {
                        // Preview renders wallpaper_bg_layout off-screen: decode the background,
                        // crop it, set it on the layout's image view, then snapshot the view. Any
                        // failure leaves wallpaperBitmap null.
                        View view =
                                LayoutInflater.from(LitePalApplication.getContext()).inflate(R.layout.wallpaper_bg_layout,null,false);
                        ImageView imageView = view.findViewById(R.id.imag_bg);
                        opt.inSampleSize = 1;
                        opt.inPreferredConfig = Bitmap.Config.RGB_565;
                        Bitmap bitmap = BitmapFactory.decodeResource(CleanMasterApp.instance.getResources(), R.mipmap.wallpaper_bg, opt);
                        bitmap=cropToScreen(bitmap);
                        imageView.setImageBitmap(bitmap);
                        wallpaperBitmap = captureView(view);
                    } catch (Exception e3) {
                        // 预览背景生成失败时使用纯黑背景
                    }
                }
            }
            // The isRecycled check keeps a freed bitmap from being drawn, which would throw.
            if (canvas != null && wallpaperBitmap != null && !wallpaperBitmap.isRecycled()) {
                Paint paint = new Paint();

                // Stretches to the exact canvas size, so any gap between the screen size used by
                // cropToScreen and the canvas size is absorbed here.
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(wallpaperBitmap, canvas.getWidth(),
                        canvas.getHeight(), true);

                // 在canvas上画一个bitmap，x、y为该bitmap的顶点左上角位置
                canvas.drawBitmap(scaledBitmap, 0, 0, paint);

                if (!isPreview()) {
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inSampleSize = 1;
                    opt.inPreferredConfig = Bitmap.Config.RGB_565;
                    Bitmap speedBitmap = BitmapFactory.decodeResource(LitePalApplication.getContext().getResources(), R.mipmap.speed_wallpaper, opt);
                    int iconWidth = AdUtils.dp(60);
                    int iconHeight = AdUtils.dp(60);
                    // Example: a 2400-pixel-tall canvas puts the icon's top at 1483 (2400 x 0.618
                    // = 1483.2, truncated), flush against the right edge.
                    float top = (float) (canvas.getHeight() * 0.618);
                    // These fields feed the hit test in onTouchEvent. iconBottom receives the
                    // icon's bottom edge.
                    iconLeft = canvas.getWidth() - iconWidth;
                    canvasWidth = canvas.getWidth();
                    iconTop = (int) top;
                    iconBottom = (int) top + iconHeight;

                    paint.setStyle(Paint.Style.STROKE);
                    // Alpha 200 of 255 draws the icon at about 78% opacity over the background.
                    paint.setAlpha(200);
                    canvas.drawBitmap(Bitmap.createScaledBitmap(speedBitmap, iconWidth, iconHeight, true), canvas.getWidth() - iconWidth, top, paint);
                    // The success event fires only after the whole frame, icon included, has been
                    // drawn.
                    AdUtils.logEventWithAttribution("wallpaper_set_success", new Bundle());
                } else {
                    StringUtils.logEvent("wallpaper_go_success");
                }
                try {
                    // Posting can throw if the surface has gone away; the exception is logged and
                    // the engine keeps running.
                    holder.unlockCanvasAndPost(canvas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (canvas != null) {
                // Reached when loading, cropping or capture gave no usable bitmap, so a locked
                // canvas is still filled and posted.
                canvas.drawColor(Color.BLACK);
                try {
                    holder.unlockCanvasAndPost(canvas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);

        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            // Touches on the preview never launch anything.
            if (isPreview()) {
                return;
            }
            if(event.getAction()==MotionEvent.ACTION_DOWN){
                // Raw screen coordinates anchor the drag distance, while the hit test below uses
                // the event's own coordinates.
                downX=event.getRawX();
                downY=event.getRawY();
            }
            if(event.getAction()==MotionEvent.ACTION_MOVE){
                float offsetX=event.getRawX()-downX;
                float offsetY=event.getY()-downY;
                // Example: a finger that moves 120 px sideways marks a drag, and the later
                // ACTION_UP opens nothing even if it ends on the icon.
                if(Math.abs(offsetY)>=100 ||Math.abs(offsetX)>=100){
                    isMoved=true;
                }
            }
            if(event.getAction()==MotionEvent.ACTION_UP){
                DebugLog.info("onTouchEvent", "isMove = $isMove");
               if(!isMoved){
                   // 触摸区域为速度图标范围
                   if (event.getX() < canvasWidth && event.getX() > iconLeft - 50 && event.getY() > iconTop - 100 && event.getY() < iconBottom + 100) {
                       AdUtils.logEventWithAttribution("wallpaper_float_click", new Bundle());
                       // 打开垃圾清理功能
                       ServiceManager.openFunction(LitePalApplication.getContext(),Config. FUNCTION.JUNK_FILES,null);
                       DebugLog.info("onTouchEvent", "点击事件");
                   }
               }
                // Reset after every gesture so the next ACTION_DOWN starts fresh.
                downX = 0;
                downY = 0;
                isMoved=false;
            }
        }
    }

    /**
     * Measures the view with the screen size as its upper bound, lays it out at the origin, and
     * draws it into a new RGB_565 bitmap of the measured size. A view that measures 0 wide or tall
     * makes createBitmap throw; onSurfaceCreated catches this and falls back to the black fill.
     */
    public static Bitmap captureView(View view) {

        int displayMetricsWidth = AdUtils.getScreenWidth();
        int displayMetricsHeight = AdUtils.getScreenHeight();

        view.measure(View.MeasureSpec.makeMeasureSpec(displayMetricsWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(displayMetricsHeight, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

}
