/*
 * Caches display metrics in static fields and offers conversions and bitmap helpers built on them.
 * loadDisplayMetrics, directly or through init, fills density, screen size and per-axis scale
 * factors against a 480x800 reference, then loadRealDisplaySize reads the full display size by
 * reflection and derives orientation. Until that runs the conversions use the field defaults.
 * Design and viewport sizes are set separately by callers. The bitmap methods mask one image with
 * another, crop to a circle and convert to and from Base64 without reading the metrics.
 */
package com.syvetor.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvetor.vipgift.ByteDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class ScreenBitmapUtil {
    /**
     * Defaults to 1.0 so dp/px conversions only round their input until loadDisplayMetrics runs.
     */
    public static float density = 1.0f;
    public static int screenWidth;
    public static int screenHeight;
    public static int densityDpi;
    public static float scaledDensity;
    /**
     * Pixel value kept when ViewConfiguration is unavailable or throws; otherwise replaced by the
     * scaled touch slop.
     */
    public static int touchSlop = 15;
    public static int reservedValue;
    public static int reservedValueSecondary;
    /**
     * Stays -1 until setDesignSize, so scaleByDesignWidth and scaleByDesignHeight return a
     * negative value for any positive ratio before then.
     */
    private static int designWidth = -1;
    private static int designHeight = -1;

    public static int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds positive results to nearest: 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5, while dpToPxTruncated gives 4.
        return (int) (dp * density + 0.5f);
    }

    public static float dpToPxFloat(float dp) {
        return dp * density;
    }

    public static int pxToDp(float px) {
        return (int) (px / density + 0.5f);
    }

    public static int dpToPxTruncated(float dp) {
        return (int) (dp * density);
    }

    public static void setDesignSize(int width, int height) {
        designWidth = width;
        designHeight = height;
    }

    public static void setViewportSize(int width, int height) {
        viewportHeight = height;
        viewportWidth = width;
    }

    public static int getViewportWidth() {
        return viewportWidth;
    }

    public static int getViewportHeight() {
        return viewportHeight;
    }

    public static int pxToDpTruncated(float px) {
        return (int) (px / density);
    }

    public static int scaleByDesignWidth(float ratio) {
        return (int) (ratio * designWidth);
    }

    public static int scaleByDesignHeight(float ratio) {
        return (int) (ratio * designHeight);
    }

    public static int scaleWidth(int width) {
        // A scale of 0, as from a zero screen width, or exactly 1 returns the input unchanged;
        // otherwise the product is truncated, e.g. a 720-pixel-wide portrait screen gives 720 /
        // 480 = 1.5, turning 100 into 150.
        if (widthScale == 0 || widthScale == 1) {
            return width;
        }

        return (int) (width * widthScale);
    }

    public static int scaleHeight(int height) {
        if (heightScale == 0 || heightScale == 1) {
            return height;
        }

        return (int) (height * heightScale);
    }

    public static final int ORIENTATION_LANDSCAPE = 1;
    public static final int ORIENTATION_PORTRAIT = 2;

    public static int orientation = 0;
    private static int viewportWidth = -1;
    private static int viewportHeight = -1;
    private static float widthScale = 1.0f;
    private static float heightScale = 1.0f;
    private static int realWidth;
    private static int realHeight;
    private static int widthDiff;
    private static int heightDiff;
    /**
     * Set only once loadDisplayMetrics gets a usable context, so init calls made with a null
     * context keep retrying.
     */
    private static boolean initialized = false;

    public static void init(Context context) {
        if (initialized) {
            return;
        }

        loadDisplayMetrics(context);
    }

    public static void loadDisplayMetrics(Context c) {
        // Returns without touching any field when the context or its resources are missing; unlike
        // init it reloads on every call, so calling it again re-reads the current metrics.
        if (c == null || c.getResources() == null) {
            return;
        }
        initialized = true;

        DisplayMetrics dm = c.getResources().getDisplayMetrics();
        density = dm.density;
        scaledDensity = dm.scaledDensity;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        densityDpi = dm.densityDpi;
        // The reference swaps to 800x480 when the screen is wider than tall, so each axis is
        // compared with the matching reference side: 1080x1920 gives widthScale 2.25 and
        // heightScale 2.4.
        boolean landscape = screenWidth > screenHeight;
        int widthStandard = 480;
        int heightStandaed = 800;
        if (landscape) {
            widthStandard = 800;
            heightStandaed = 480;
        }
        widthScale = (float) screenWidth / widthStandard;
        heightScale = (float) screenHeight / heightStandaed;

        try {
            ViewConfiguration vc = ViewConfiguration.get(c);
            if (vc != null) {
                touchSlop = vc.getScaledTouchSlop();
            }
        } catch (Error e) {
            // means something went wrong
        }

        // Runs last because it derives widthDiff and heightDiff from the screenWidth and
        // screenHeight just stored.
        loadRealDisplaySize(c);
    }

    private static Method getSizeMethod;
    private static Method getRealSizeMethod;
    private static Class displayClass;

    private static void loadRealDisplaySize(Context c) {
        if (c != null) {
            // The service name, and below the class and method names, come from
            // ByteDecoder.decode; any lookup or invocation failure inside the try lands in the
            // catch.
            WindowManager wm = (WindowManager) c.getSystemService(ByteDecoder.decode(new byte[]{}, new byte[]{}));
            try {
                Display display = wm.getDefaultDisplay();
                if (displayClass == null) {
                    displayClass = Class.forName(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }

                // query the full display size through reflection
                Point point = new Point();
                displayClass.getMethod(ByteDecoder.decode(new byte[]{}, new byte[]{}), Point.class).invoke(display, point);

                realWidth = point.x;
                realHeight = point.y;

                // Per-axis gap between the reflected full size and the metrics size, e.g. a real
                // height of 2340 against a metrics height of 2200 gives heightDiff 140.
                widthDiff = point.x - screenWidth;
                heightDiff = point.y - screenHeight;

            } catch (Exception e) {
                // On failure the metrics size stands in for the real size and heightDiff is reset
                // to 0.
                realWidth = screenWidth;
                realHeight = screenHeight;

                heightDiff = 0;
            }
        }

        orientation = computeOrientation();
    }

    public static int computeOrientation() {
        // Uses the real display size rather than the metrics size; a square display counts as
        // portrait.
        if (realWidth > realHeight) {
            return ORIENTATION_LANDSCAPE;
        } else {
            return ORIENTATION_PORTRAIT;
        }
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int getDesignWidth() {
        return designWidth;
    }

    public static int getDesignHeight() {
        return designHeight;
    }

    public static boolean isDesignPortrait() {
        // With the -1 defaults, or any square design size, this returns false.
        return designWidth < designHeight;
    }

    public static int getRealWidth() {
        return realWidth;
    }

    public static int getRealHeight() {
        return realHeight;
    }

    public static int getWidthDiff() {
        return widthDiff;
    }

    public static int getHeightDiff() {
        return heightDiff;
    }

    /**
     * Both drawables are flattened to bitmaps, a BitmapDrawable supplying its own bitmap, and
     * passed to composeBitmaps; any exception during conversion yields null.
     */
    public static BitmapDrawable composeDrawable(Context context, Drawable bottomDrawable, Drawable topDrawable) {
        try {
            Bitmap bottomBitmap = null;
            if (bottomDrawable != null) {
                if (bottomDrawable instanceof BitmapDrawable) {
                    bottomBitmap = ((BitmapDrawable) bottomDrawable).getBitmap();
                } else {
                    bottomBitmap = drawableToBitmap(bottomDrawable);
                }
            }

            Bitmap topBitmap = null;
            if (topDrawable != null) {
                if (topDrawable instanceof BitmapDrawable) {
                    topBitmap = ((BitmapDrawable) topDrawable).getBitmap();
                } else {
                    topBitmap = drawableToBitmap(topDrawable);
                }
            }

            return composeBitmaps(context, bottomBitmap, topBitmap);

        } catch (Exception e) {
            return null;
        }
    }

    public static BitmapDrawable composeBitmapDrawable(Context context, Bitmap bottomBitmap, Drawable topDrawable) {
        try {
            Bitmap topBitmap = null;
            if (topDrawable != null) {
                if (topDrawable instanceof BitmapDrawable) {
                    topBitmap = ((BitmapDrawable) topDrawable).getBitmap();
                } else {
                    topBitmap = drawableToBitmap(topDrawable);
                }
            }

            return composeBitmaps(context, bottomBitmap, topBitmap);

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The top bitmap sets the output size and acts as the mask, so without it there is nothing to
     * compose.
     */
    public static BitmapDrawable composeBitmaps(Context context, Bitmap bottomBitmap, Bitmap topBitmap) {
        if (topBitmap == null) {
            return null;
        }
        try {
            int width = topBitmap.getWidth();
            int height = topBitmap.getHeight();
            Bitmap drawingBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas cv = new Canvas(drawingBitmap);

            if (bottomBitmap != null) {
                int imageWidth = bottomBitmap.getWidth();
                int imageHeight = bottomBitmap.getHeight();
                if (imageWidth == 0 || imageHeight == 0) {
                    return null;
                }

                // scale, then draw
                Matrix scaleMatrix = new Matrix();
                float scale = 1.0f;
                int translateX = 0;
                int translateY = 0;
                // The bottom is cropped to a centered square by trimming the longer side equally,
                // then scaled so that square matches the top's height (wide image) or width (tall
                // image): a 300x200 bottom under a 100x120 top trims 50 px per side to 200x200 and
                // scales by 120 / 200 = 0.6 to 120x120.
                if (imageWidth > imageHeight) {
                    translateX = (imageWidth - imageHeight) / 2;
                    scale = ((float) height) / ((float) imageHeight);
                } else {
                    translateY = (imageHeight - imageWidth) / 2;
                    scale = ((float) width) / ((float) imageWidth);
                }

                scaleMatrix.postScale(scale, scale);
                Bitmap scaleBitmap = Bitmap.createBitmap(bottomBitmap, translateX, translateY, imageWidth - translateX * 2, imageHeight - translateY * 2, scaleMatrix, true);

                // Bottom-aligned and horizontally centered, with negative offsets clamped to 0: in
                // the example above offsetTop is 0 and offsetLeft is max(0, -10) = 0, so the right
                // 20 px fall outside the canvas.
                int offsetTop = Math.max(0, height - scaleBitmap.getHeight());
                int offsetLeft = Math.max(0, (width - scaleBitmap.getWidth()) / 2);
                if (scaleBitmap != null && !scaleBitmap.isRecycled()) {
                    cv.drawBitmap(scaleBitmap, offsetLeft, offsetTop, null);
                }
            }

            Paint paint = new Paint();
            // DST_IN keeps the pixels already drawn only where the top bitmap has alpha, scaled by
            // that alpha, so the top's colors never show; with no bottom bitmap the result is
            // fully transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

            if (!topBitmap.isRecycled()) {
                cv.drawBitmap(topBitmap, 0, 0, paint);
            }

            return new BitmapDrawable(context.getResources(), drawingBitmap);

        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;

        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // Get the drawable's width / height
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        // A drawable without an intrinsic size reports zero or a negative value and can't be
        // rasterized here, so null is returned.
        if (drawableWidth <= 0 || drawableHeight <= 0) {
            return null;
        }

        // An OutOfMemoryError while allocating returns null, since bitmap is still unset at that
        // point.
        try {
            // Use 565 mode if the passed mode is opaque (no alpha support)
            Bitmap.Config config = ((drawable.getOpacity() != PixelFormat.OPAQUE) ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);

            // Create a bitmap to store the drawable
            bitmap = Bitmap.createBitmap(drawableWidth, drawableHeight, config);
        } catch (OutOfMemoryError oom) {
            // oops, not enough space to convert
            return bitmap;
        }

        // Associate a compatible canvas with the bitmap
        Canvas canvas = new Canvas(bitmap);

        // Renders the drawable in the associated canvas
        drawable.setBounds(0, 0, drawableWidth, drawableHeight);
        // The drawable's bounds stay set to its full intrinsic size after this call.
        drawable.draw(canvas);

        // returns the bitmap
        return bitmap;
    }

    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        float x = 0;
        float y = 0;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float radius = 1;
        float cx = 0;
        float cy = 0;
        float xEnd = 0;
        float yEnd = 0;
        // Takes a square of side min(w, h): a wide image is cropped around its horizontal center,
        // a tall one from its top edge since y stays 0. For 200x100, radius is 50, src is (50, 0,
        // 150, 100) and the output is 100x100.
        if (w <= h) {
            // w / 2 is integer division, so an odd side such as 101 gives radius 50 and a circle
            // 100 px across inside a 101 px output.
            radius = w / 2;
            cx = radius;
            cy = radius;
            xEnd = w;
            yEnd = w;
        } else {
            radius = h / 2;
            x = (w - h) / 2;
            cx = radius;
            cy = radius;
            xEnd = w - x;
            yEnd = h;
            w = h;
        }

        Bitmap output = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        Rect src = new Rect((int) x, (int) y, (int) xEnd, (int) yEnd);
        Rect dst = new Rect(0, 0, (int) yEnd, (int) yEnd);
        RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);

        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawCircle(cx, cy, radius, paint);

        // SRC_IN draws the source bitmap only where the circle was painted, so the circle's color
        // never appears; only its coverage matters.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }

    public static String bitmapToBase64(Bitmap bitmap) {

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // JPEG at quality 100 discards any alpha channel; a null bitmap or an IOException
                // leaves the result null.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static Bitmap base64ToBitmap(String base64Data) {
        // Invalid Base64 makes Base64.decode throw IllegalArgumentException, while bytes that
        // aren't a decodable image make decodeByteArray return null.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * set the stroke on text, this is a simulate bold
     */
    public static void setTextStrokeThin(TextView textView) {
        int size = 1;
        applyTextStroke(textView, size);
    }

    public static void setTextStrokeMedium(TextView textView) {
        int size = 2;
        applyTextStroke(textView, size);
    }

    public static void setTextStrokeThick(TextView textView) {
        int size = 3;
        applyTextStroke(textView, size);
    }

    public static void setTextStrokeHeavy(TextView textView) {
        int size = 4;
        applyTextStroke(textView, size);
    }

    /**
     * Negative sizes are clamped to 0; FILL_AND_STROKE with a stroke width thickens each glyph,
     * and the change goes onto the TextView's own paint, so all text the view draws is affected.
     */
    public static void applyTextStroke(TextView textView, int size) {
        if (size < 0) {
            size = 0;
        }
        textView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        textView.getPaint().setStrokeWidth(size);
    }

    public static int scaleValue(float val, float standardVal, float scale) {
        // Scales val by scale / standardVal and truncates: 30 with a standard of 480 and scale 720
        // gives 45.
        return (int) (val * (scale / standardVal));
    }

    public static float easeOutValue(float startVal, float endVal, float linearProgress) {
        float inverseProgress = 1 - linearProgress;
        // Cubic ease-out 1 - (1 - t)^3: progress 0 gives startVal, 1 gives endVal, and 0.5 gives
        // 87.5% of the way (87.5 from 0 to 100); progress isn't clamped, so values outside 0..1
        // overshoot.
        return startVal + (endVal - startVal) * (1 - (inverseProgress * inverseProgress * inverseProgress));
    }
}
