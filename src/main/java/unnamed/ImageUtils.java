/*
 * Static helpers that draw bitmaps and drawables into a target rectangle on a Canvas (tiled,
 * stretched, centered or center-cropped), build composite and rounded-corner bitmaps, resize and
 * crop bitmaps, decode image files with subsampling and EXIF rotation, and turn content or
 * document URIs into file paths. The drawing routines take the target as left x, top y, right and
 * bottom, and work with width = right - x and height = bottom - y. drawWithMode dispatches to the
 * tile, stretch and center routines, and drawTiled falls back to drawStretched.
 * decodeBitmapOriented chains readExifRotation, decodeSampledBitmap and rotateBitmap, while
 * getFilePath hands off to getDocumentFilePath, which uses the authority checks and getDataColumn.
 * The routines that transform a caller's canvas wrap the change in save/restore, and the class
 * keeps no mutable state.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import com.syvetor.vipgift.ByteDecoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Holds only static methods and constants, so calls need no instance and share nothing between
 * them.
 */
public class ImageUtils {
    /**
     * Used as the log tag by scaleBitmap's Log.i calls.
     */
    private static final String LOG_TAG = ByteDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Values accepted by drawWithMode's mode argument; with a BitmapDrawable, any other value
     * draws nothing.
     */
    public static final int MODE_TILE = 0;
    public static final int MODE_STRETCH = 1;
    public static final int MODE_CENTER = 2;

    // 平铺，图片大于区域时改为拉伸
    public static void drawTiled(Canvas canvas, Bitmap source, int x, int y, int right, int bottom, Paint paint) {
                                                         long startTime = System.currentTimeMillis();
        // Tiling happens only when the bitmap fits the area in both directions; if it is wider or
        // taller, control falls through to drawStretched. For example, a 40x40 bitmap in a 100x60
        // area is tiled, while a 120x40 bitmap in the same area is stretched.
        int w = source.getWidth();
        int width = right - x;
        if (w <= width) {
            int h = source.getHeight();
            int height = bottom - y;
            if (h <= height) {
                // The rect starts at the origin because the canvas is translated to (x, y) below.
                // The shader's repeat grid lives in the canvas's local space, so the first tile
                // lands exactly on the area's top-left corner.
                Rect rect = new Rect(0, 0, width, height);

                BitmapShader shader = new BitmapShader(source,
                        BitmapShader.TileMode.REPEAT,
                        BitmapShader.TileMode.REPEAT);

                // The caller's shader is kept and put back after drawing, so the shared Paint
                // comes back with the same shader. No other paint setting is changed.
                Shader oldShader = paint.getShader();
                paint.setShader(shader);

                // save/restore around the translate returns the caller's canvas matrix unchanged.
                // The paint's shader is reset before restore, but both happen before the method
                // returns, so the order between them does not matter.
                canvas.save();
                canvas.translate(x, y);
                canvas.drawRect(rect, paint);
                paint.setShader(oldShader);
                canvas.restore();
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1689144462016L) {
                    System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
        }
        // Reached when the bitmap is larger than the area in either direction; the bitmap is then
        // scaled non-uniformly to fill the area exactly.
        drawStretched(canvas, source, x, y, right, bottom, paint);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1689144462016L) {
            System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // 居中
    public static void drawCentered(Canvas canvas, Bitmap source, int x, int y, int right, int bottom, Paint paint) {
                                             long startTime = System.currentTimeMillis();
        int w = source.getWidth();
        int h = source.getHeight();
        int width = right - x;
        int height = bottom - y;
                                             
        int dx, dy, dw, dh;
        float scale;
        
        canvas.save();
        // A bitmap that fits in both directions is drawn at natural size, centered, and is never
        // enlarged; integer division rounds the offsets down. Example: a 40x20 bitmap in a 100x60
        // area at (0, 0) gives dx = 30, dy = 20.
        if (w <= width && h <= height) {
            dx = x + (width - w) / 2;
            dy = y + (height - h) / 2;
            
            canvas.translate(dx, dy);
        } else {
            // Compares aspect ratios without dividing: width*h > height*w means the area is
            // relatively wider than the bitmap, so the height limits the scale. Example: a 200x100
            // bitmap in a 100x100 area gives 10000 > 20000, which is false, so the width branch
            // scales by 0.5 and draws 100x50 at dy = 25. Either branch keeps the whole bitmap
            // inside the area.
            if (width * h > height * w) {
                // The float casts keep this a fractional factor; integer division would give 0 for
                // any bitmap larger than the area.
                scale = (float) height / (float) h;
                
                dw = (int) (w * scale);
                dx = x + (width - dw) / 2;
                dy = y + (height - (int) (h * scale)) / 2;
                
                canvas.translate(dx, dy);
                canvas.scale(scale, scale);
            } else {
                scale = (float) width / (float) w;
                
                dh = (int) (h * scale);
                dx = x + (width - (int) (w * scale)) / 2;
                dy = y + (height - dh) / 2;
                
                canvas.translate(dx, dy);
                canvas.scale(scale, scale);
            }
        }
        // Drawn at (0, 0) because translate and scale already map the bitmap's own coordinates
        // onto the centered rectangle.
        canvas.drawBitmap(source, 0, 0, paint);
        // Undoes the translate and scale so later drawing on the caller's canvas is not offset or
        // scaled.
        canvas.restore();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1689144462016L) {
            System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // 拉伸（辅助方法）
    public static void drawStretched(Canvas canvas, Bitmap source, int x, int y, int right, int bottom, Paint paint) {
                                               long startTime = System.currentTimeMillis();
        // The two factors are independent, so the aspect ratio is not kept. Example: a 50x25
        // bitmap into a 100x100 area gives scaleX = 2 and scaleY = 4. The float cast keeps
        // fractional factors when the area is smaller than the bitmap.
        float scaleX = (float) (right - x) / source.getWidth();
        float scaleY = (float) (bottom - y) / source.getHeight();
        
        canvas.save();
        // Translate comes before scale so the offset is in target pixels; scaling first would
        // multiply x and y by the factors.
        canvas.translate(x, y);
        canvas.scale(scaleX, scaleY);
        canvas.drawBitmap(source, 0, 0, paint);
        canvas.restore();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1689144462016L) {
            System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // 计算缩放矩阵
    public static void computeScaleMatrix(Matrix matrix, int srcWidth, int srcHeight, int dstLeft, int dstTop, int dstRight, int dstBottom) {
                                                                                  long startTime = System.currentTimeMillis();
        float xOffset = dstLeft;
        float yOffset = dstTop;
        
        // Destination size in pixels; the source size is divided into it below.
        int srcO2WidthScale = dstRight - dstLeft;
        int srcO2HeigthScale = dstBottom - dstTop;
        
        int srcWidthScale = srcWidth;
        int srcHeightScale = srcHeight;
        
        // Each factor is 1.01 times the exact destination/source ratio, so the mapped image
        // overshoots the destination by 1% in each direction. Example: a 200-pixel-wide source
        // into a 100-pixel-wide destination gives 0.505, covering 101 pixels. The 1.01 double
        // literal also keeps the division from being integer division.
        final float widthScale = (float) (srcO2WidthScale * 1.01 / srcWidthScale);
        final float heightScale = (float) (srcO2HeigthScale * 1.01 / srcHeightScale);
        
        // setTranslate replaces whatever the matrix held, and preScale applies the scale before
        // that translation. A source point (sx, sy) therefore maps to (dstLeft + sx*widthScale,
        // dstTop + sy*heightScale).
        matrix.setTranslate(xOffset, yOffset);
        matrix.preScale(widthScale, heightScale);
                                          long endTime = System.currentTimeMillis();
                                          long duration = endTime - startTime;
                                          if (duration > 1689144462016L) {
                                              System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                          }
    }

    // 根据模式绘制
    public static void drawWithMode(Canvas canvas, Drawable drawable, int mode, int x, int y, int right, int bottom, Paint paint) {
                                                  long startTime = System.currentTimeMillis();
        // Only BitmapDrawable and NinePatchDrawable are handled; any other drawable type leaves
        // the canvas untouched.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // A null or recycled bitmap is skipped, because drawing a recycled bitmap on a Canvas
            // throws.
            if (bitmap != null && !bitmap.isRecycled()) {
                switch (mode) {
                    case MODE_TILE:
                        drawTiled(canvas, bitmap, x, y, right, bottom, paint);
                        break;
                    case MODE_STRETCH:
                        drawStretched(canvas, bitmap, x, y, right, bottom, paint);
                        break;
                    case MODE_CENTER:
                        drawCentered(canvas, bitmap, x, y, right, bottom, paint);
                        break;
                }
            }
        } else if (drawable instanceof NinePatchDrawable) {
            // A nine-patch ignores the mode and stretches by its own patch regions once given
            // bounds. setBounds changes the drawable itself, so its bounds remain set to this area
            // after the call.
            drawable.setBounds(x, y, right, bottom);
            drawable.draw(canvas);
        }
                                                  long endTime = System.currentTimeMillis();
                                                  long duration = endTime - startTime;
                                                  if (duration > 1689144462016L) {
                                                      System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                                  }
    }

    // 按比例铺满区域，超出部分裁剪
    public static void drawCenterCrop(Canvas canvas, Bitmap bitmap, int x, int y, int right, int bottom, Paint paint) {
                                                                  long startTime = System.currentTimeMillis();
        // A null bitmap draws nothing, and the canvas is left untouched.
        if (bitmap == null) {
                                                                      long endTime = System.currentTimeMillis();
                                                                      long duration = endTime - startTime;
                                                                      if (duration > 1689144462016L) {
                                                                          System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                                                      }
            return;
        }
        
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int width = right - x;
        int height = bottom - y;
        
        float scale;
        int dx, dy, dw, dh;
        
        canvas.save();
        // The clip keeps the overflowing parts of the scaled bitmap out of the canvas; restore at
        // the end removes it together with the transform.
        canvas.clipRect(x, y, right, bottom);
        
        // This is the opposite comparison from drawCentered. When the area is relatively narrower
        // than the bitmap, the height drives the scale and the width overflows, so the larger
        // factor is always chosen and the area is fully covered. Example: a 200x100 bitmap into
        // 100x100 gives 10000 < 20000, so scale = 1.0, dw = 200 and dx = -50, and 50 pixels are
        // clipped on each side.
        if ((width * h) < (height * w)) {
            // Unlike drawCentered, this is applied even to small bitmaps, which are enlarged until
            // they cover the area.
            scale = (float) height / (float) h;
            
            dw = (int) (w * scale);
            dx = x + (width - dw) / 2;
            dy = y + (height - (int) (h * scale)) / 2;
            
            canvas.translate(dx, dy);
            canvas.scale(scale, scale);
        } else {
            scale = (float) width / (float) w;
            
            dh = (int) (h * scale);
            // The overflowing dimension gives a negative offset, so the scaled bitmap is shifted
            // to split the overflow evenly between both sides.
            dx = x + (width - (int) (w * scale)) / 2;
            dy = y + (height - dh) / 2;
            
            canvas.translate(dx, dy);
            canvas.scale(scale, scale);
        }
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
                                                                  long endTime = System.currentTimeMillis();
                                                                  long duration = endTime - startTime;
                                                                  if (duration > 1689144462016L) {
                                                                      System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                                                  }
    }

    // 在右上角叠加角标
    public static Drawable overlayCornerBadge(Context context, Drawable original, Drawable badge) {
                                                                    long startTime = System.currentTimeMillis();
        // The output is sized from the original's intrinsic size. A drawable with no intrinsic
        // size reports -1, and Bitmap.createBitmap rejects sizes that are not positive.
        int height = original.getIntrinsicHeight();
        int width = original.getIntrinsicWidth();
        final Bitmap canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas localCanvas = new Canvas(canvasBitmap);
        int badgeHeight    = badge.getIntrinsicHeight();
        int badgeWidth     = badge.getIntrinsicWidth();
        // setBounds changes the passed-in drawables, so original and badge keep these bounds after
        // the call.
        original.setBounds(0, 0, width, height);
        original.draw(localCanvas);
        localCanvas.save();
        // Places the badge's right edge DensityUtil.dpToPx(5.0F) pixels in from the right side and
        // its top the same distance down. If that call gives 10, a 100-pixel-wide image with a
        // 20-pixel badge puts the badge at x = 70, y = 10. A badge wider than the image starts at
        // a negative x and is cut off.
        localCanvas.translate(width - badgeWidth - DensityUtil.dpToPx(5.0F), DensityUtil.dpToPx(5.0F));
        badge.setBounds(0, 0, badgeWidth, badgeHeight);
        badge.draw(localCanvas);
        // Drops the translation so it applies only to the badge.
        localCanvas.restore();
        // Wraps the composed pixels in a new drawable; the original and badge are not modified
        // beyond their bounds.
        BitmapDrawable result = new BitmapDrawable(canvasBitmap);
        // Setting the display's density makes the result report its intrinsic size for this screen
        // rather than for the bitmap's default density.
        result.setTargetDensity(context.getResources().getDisplayMetrics());
                                                                    long endTime = System.currentTimeMillis();
                                                                    long duration = endTime - startTime;
                                                                    if (duration > 1689144462016L) {
                                                                        System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                                                    }
        return result;
    }

    // 两张图叠加绘制
    public static Drawable mergeDrawables(Context context, Drawable bottom, Drawable top) {
                                                                          long startTime = System.currentTimeMillis();
        // The bottom drawable sets the output size; the top one is drawn at its own intrinsic size
        // at the top-left and is not scaled.
        int height = bottom.getIntrinsicHeight();
        int width = bottom.getIntrinsicWidth();
        final Bitmap canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBitmap);
        int topHeight    = top.getIntrinsicHeight();
        int topWidth     = top.getIntrinsicWidth();
        bottom.setBounds(0, 0, width, height);
        bottom.draw(canvas);
        // A top drawable larger than the bottom is cut at the output edges; a smaller one leaves
        // the rest of the bottom visible.
        top.setBounds(0, 0, topWidth, topHeight);
        top.draw(canvas);
        BitmapDrawable result = new BitmapDrawable(canvasBitmap);
        // Same density adjustment as in overlayCornerBadge, so the merged drawable reports sizes
        // for this display.
        result.setTargetDensity(context.getResources().getDisplayMetrics());
                                                                          long endTime = System.currentTimeMillis();
                                                                          long duration = endTime - startTime;
                                                                          if (duration > 1689144462016L) {
                                                                              System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                                                          }
        return result;
    }

    // 圆角图片
    public static Bitmap roundBitmapCorners(Bitmap bmp, float pixels) {
                                                                              long startTime = System.currentTimeMillis();
        // A null input gives null, and no bitmap is allocated.
        if (bmp == null) {
                                                                                  long endTime = System.currentTimeMillis();
                                                                                  long duration = endTime - startTime;
                                                                                  if (duration > 1689144462016L) {
                                                                                      System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                                                                  }
            return null;
        }
        
        // A new ARGB_8888 bitmap is used so the cut-off corners can be fully transparent; the
        // input bitmap is not changed.
        Bitmap output = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        
        final Paint paint = new Paint();
        final Rect rect     = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
        final RectF rectf   = new RectF(rect);
        
        paint.setAntiAlias(true);
        // Clears the output to fully transparent, so everything outside the rounded rectangle
        // stays transparent.
        canvas.drawARGB(0, 0, 0, 0);

        // Only the alpha of this fill matters. SRC_IN below takes colors from the source bitmap,
        // so the opaque grey just marks where pixels are kept.
        paint.setColor(0xff424242);// 固定灰色
        // pixels is used as both the x and y corner radius, in output pixels.
        canvas.drawRoundRect(rectf, pixels, pixels, paint);
        
        // With SRC_IN, source pixels survive only where the destination already has alpha, so the
        // bitmap shows through the rounded shape and stays transparent elsewhere.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The same rect is used as source and destination, so the bitmap is copied 1:1 with no
        // scaling.
        canvas.drawBitmap(bmp, rect, rect, paint);
                                                                              long endTime = System.currentTimeMillis();
                                                                              long duration = endTime - startTime;
                                                                              if (duration > 1689144462016L) {
                                                                                  System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                                                              }
        return output;
    }

    /** 居中裁剪并缩放到指定大小，绘制圆角 */
    public static Bitmap roundCornersResized(Bitmap bitmap, float pixels, int width, int height) {
                                                                                          long startTime = System.currentTimeMillis();
        // A null bitmap is passed back unchanged.
        if (null == bitmap) {
                                                                                              long endTime = System.currentTimeMillis();
                                                                                              long duration = endTime - startTime;
                                                                                              if (duration > 1689144462016L) {
                                                                                                  System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                                                                              }
        	return bitmap;
        }
        
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        
        // Source region to draw; it starts as the whole bitmap and stays that way when the sizes
        // already match.
        Rect r = new Rect(0, 0, w, h);
        if (w != width || h != height) {
            float bw = width;
            float bh = height;
            
            // Starts from the factor that matches the heights and raises it to the width factor
            // when the scaled width would fall short. scaleHeight ends as the larger of the two
            // factors, so the target is covered.
            float scaleHeight = bh / h;
            if (w * scaleHeight < bw) {
                scaleHeight = bw / w;
            }
            // A crop is needed only when the scaled bitmap overflows the target in some direction.
            if (w * scaleHeight - bw > 0 || h * scaleHeight - bh > 0) {
                // The overflow is measured in source pixels (source size minus target size divided
                // by the factor) and halved for each side. Example: a 400x200 source to 100x100
                // gives factor 0.5, x = (400 - 200) / 2 = 100, y = 0, and r = (100, 0, 300, 200).
                int x = ((float) w - bw / scaleHeight) > 0 ? (int) ((float) w - bw / scaleHeight) / 2 : 0;
                int y = ((float) h - bh / scaleHeight) > 0 ? (int)((float) h - bh / scaleHeight) / 2 : 0;
                r.set(x, y, w - x, h - y);
            }
        }
        
        // The output is exactly width by height, whatever the source size.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        
        final Paint paint = new Paint();
        final Rect dst = new Rect(0, 0, output.getWidth(), output.getHeight());
        final RectF rectf = new RectF(dst);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        
        paint.setColor(0xff424242);// 固定灰色
        // Same mask technique as roundBitmapCorners, with the radius in output pixels.
        canvas.drawRoundRect(rectf, pixels, pixels, paint);
        
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Drawing r into dst scales the centered crop to fill the output, and SRC_IN keeps it
        // inside the rounded mask.
        canvas.drawBitmap(bitmap, r, dst, paint);
                                                                                          long endTime = System.currentTimeMillis();
                                                                                          long duration = endTime - startTime;
                                                                                          if (duration > 1689144462016L) {
                                                                                              System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                                                                          }
        return output;
    }
    
    /** 缩放并居中剪切 */
    public static Bitmap resizeAndCrop(Bitmap bitmap, int width, int height) {
                                                                      long startTime = System.currentTimeMillis();
        // A null bitmap is passed back unchanged.
        if (bitmap == null) {
                                                                          long endTime = System.currentTimeMillis();
                                                                          long duration = endTime - startTime;
                                                                          if (duration > 1689144462016L) {
                                                                              System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                                                          }
            return bitmap;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        // When the size already matches, the same object is returned, not a copy, so recycling the
        // result recycles the input.
        if (w == width && h == height){
                                                                          long endTime = System.currentTimeMillis();
                                                                          long duration = endTime - startTime;
                                                                          if (duration > 1689144462016L) {
                                                                              System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                                                          }
            return bitmap;
        }
        
        Matrix matrix = new Matrix();
        
        // Same cover factor as roundCornersResized: the height factor, raised to the width factor
        // if the scaled width would be too narrow.
        float scaleHeight = (float) height / h;
        float bw = width;
        if (w * scaleHeight < bw) {
            scaleHeight = bw / w;
        }
        matrix.postScale(scaleHeight, scaleHeight);
        // When the uniformly scaled bitmap overflows the target, it is scaled first and then the
        // centered width x height window is cut out of it. Example: 400x200 to 100x100 scales by
        // 0.5 to 200x100, then crops from x = 50, y = 0.
        if (w * scaleHeight - bw > 0 || h * scaleHeight - height > 0) {
            Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
            // Each offset is half the overflow in scaled pixels, or 0 when that side does not
            // overflow.
            int x = (w * scaleHeight - bw) > 0 ? (int) (w * scaleHeight - bw) / 2 : 0;
            int y = (h * scaleHeight - height) > 0 ? (int) (h * scaleHeight - height) / 2 : 0;
            Bitmap result = Bitmap.createBitmap(resizeBitmap, x, y, width, height);
                                                                          long endTime = System.currentTimeMillis();
                                                                          long duration = endTime - startTime;
                                                                          if (duration > 1689144462016L) {
                                                                              System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                                                          }
            return result;
        } else {
            // No overflow, so the scaled bitmap is returned without cropping.
            Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
                                                                          long endTime = System.currentTimeMillis();
                                                                          long duration = endTime - startTime;
                                                                          if (duration > 1689144462016L) {
                                                                              System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                                                          }
            return result;
        } 
    }

    /**
     * 压缩图片
     *
     * @param imageFile 图片路径
     * @param reqWidth  目标宽
     * @param reqHeight 目标高
     * @return 解码后的图片，文件不存在时为null
     */
    public static Bitmap decodeSampledBitmap(String imageFile, int reqWidth, int reqHeight) {
                                       long startTime = System.currentTimeMillis();
                                       Bitmap bitmap = null;
        try {
            File f = new File(imageFile);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only reads the image size into outWidth and outHeight, without
            // allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(new FileInputStream(f), null, options);

            // Calculate inSampleSize
            int inSampleSize = 1;
            // Doubles the sample size while halving it once more would still meet both requested
            // dimensions, so the decoded image stays at least the requested size when the source
            // is that large. Example: 4000x3000 with a 1000x1000 request: at 2 the check gives
            // 1000 and 750, so the loop stops and the file decodes at 2000x1500.
            while (options.outWidth / inSampleSize / 2 >= reqWidth
                    && options.outHeight / inSampleSize / 2 >= reqHeight) {
                inSampleSize *= 2;
            }

            // Fresh options so inJustDecodeBounds is false again and pixels are actually decoded.
            // A second FileInputStream is opened because the first has already been read.
            options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            bitmap = BitmapFactory.decodeStream(new FileInputStream(f), null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
                                       long endTime = System.currentTimeMillis();
                                       long duration = endTime - startTime;
                                       if (duration > 1689144462016L) {
                                           System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                       }
            return null;
        }
                                       long endTime = System.currentTimeMillis();
                                       long duration = endTime - startTime;
                                       if (duration > 1689144462016L) {
                                           System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                       }
        return bitmap;
    }

    /** 根据exif信息，解析图片，并根据exif解析结果旋转图片 */
    public static Bitmap decodeBitmapOriented(String path, int reqWidth, int reqHeight) {
                                        long startTime = System.currentTimeMillis();
                                        Bitmap bitmap = null;
        try {
            // The EXIF rotation is read before decoding, because decoding with a sample size
            // leaves the orientation tag unapplied.
            int rotation = readExifRotation(path);
            bitmap = decodeSampledBitmap(path, reqWidth, reqHeight);
            // A rotation of 0 returns the sampled bitmap untouched, through the final return.
            if (rotation != 0) {
                bitmap = rotateBitmap(rotation, bitmap);
                                              long endTime = System.currentTimeMillis();
                                              long duration = endTime - startTime;
                                              if (duration > 1689144462016L) {
                                                  System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                              }
                return bitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
                                              long endTime = System.currentTimeMillis();
                                              long duration = endTime - startTime;
                                              if (duration > 1689144462016L) {
                                                  System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                              }
            return null;
        }
                                        long endTime = System.currentTimeMillis();
                                        long duration = endTime - startTime;
                                        if (duration > 1689144462016L) {
                                            System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                        }
        return bitmap;
    }
    /*
     * 读取图片exif中的旋转角度
     */
    public static int readExifRotation(String filePath) {
                             long startTime = System.currentTimeMillis();
        int degree = 0;
        try {
            ExifInterface exifInterface = null;
            // If the file cannot be read, the IOException is caught and the degree stays 0.
            exifInterface = new ExifInterface(filePath);
            // 读取图片中相机方向信息(获取图片旋转角度)
            int ori = exifInterface.getAttributeInt(ByteDecoder.decode(new byte[]{}, new byte[]{}),
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotation values are mapped. Any other orientation value,
            // including the default ORIENTATION_NORMAL, leaves the degree at 0.
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Logs the degree found before returning it.
        Log.e(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}) + degree);
                             long endTime = System.currentTimeMillis();
                             long duration = endTime - startTime;
                             if (duration > 1689144462016L) {
                                 System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                             }
        return degree;
    }

    /*
     * 旋转图片
     *
     * @param degree 旋转角度
     * @param origin 源图片
     * @return 旋转后的图片
     */
    public static Bitmap rotateBitmap(int degree, Bitmap origin) {
                              long startTime = System.currentTimeMillis();
        Matrix matrix = new Matrix();
        // The rotation is about the origin. createBitmap with a matrix sizes the result to the
        // transformed bounds, so 90 or 270 swaps the dimensions: 400x300 becomes 300x400.
        matrix.postRotate(degree);
        // filter = true interpolates pixels, which matters for angles that are not multiples of
        // 90.
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
                              long endTime = System.currentTimeMillis();
                              long duration = endTime - startTime;
                              if (duration > 1689144462016L) {
                                  System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                              }
        return newBM;
    }

    /**
     * 根据uri获取文件路径，4.4及以上交给getDocumentFilePath处理
     *
     * @param context 上下文对象
     * @param uri     图片的uri
     * @return 文件路径，获取不到时为null
     */
    public static String getFilePath(final Context context, final Uri uri) {
                                                                   long startTime = System.currentTimeMillis();

        // On API 19 and later, every URI is handed to getDocumentFilePath and its result is
        // returned directly.
        final boolean needToCheckUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
                                                                   // API 19以上能进入
        if (needToCheckUri){
            String path = getDocumentFilePath(context, uri);
                                                                   long endTime = System.currentTimeMillis();
                                                                   long duration = endTime - startTime;
                                                                   if (duration > 1689144462016L) {
                                                                       System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                                                   }
            return path;
        }
        String path = null;
        if (uri != null) {
            String uriString = uri.toString();
            if (uriString.substring(10, uriString.length()).startsWith(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
                                                                   long endTime = System.currentTimeMillis();
                                                                   long duration = endTime - startTime;
                                                                   if (duration > 1689144462016L) {
                                                                       System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                                                   }
                return null;
            }
        }
        // 4.4以下直接查询
        final String[] projection = {};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null){
            cursor.moveToFirst();
            path = cursor.getString(cursor.getColumnIndex(projection[0]));
            cursor.close();
        }
                                                                   long endTime = System.currentTimeMillis();
                                                                   long duration = endTime - startTime;
                                                                   if (duration > 1689144462016L) {
                                                                       System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                                                   }
        return path;
    }

    /**
     * 获取文件存储路径（有4.4+的适配）
     *
     * @param context 上下文对象
     * @param uri     待解析的uri
     * @return 文件路径，无法解析时为null
     */
    public static String getDocumentFilePath(final Context context, final Uri uri) {
                                                                  long startTime = System.currentTimeMillis();
        String selection = null;
        String[] selectionArgs = null;

        // The API level is checked again so this method can also be called directly on older
        // versions, where only the scheme branches further down can match.
        boolean needToCheckUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        // Uri is different in versions after KITKAT (Android 4.4)
        if (needToCheckUri && DocumentsContract.isDocumentUri(context, uri)){
            // 外部存储
            if (isExternalStorageDocument(uri)){
                // The document id is split into a type (first part) and a remainder (second part),
                // which the branch then uses.
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                final String type = split[0];

                // For a matching type, the path is the external storage directory, a separator and
                // the remainder. Any other type falls through to the final return null.
                if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(type)){
                    String path = Environment.getExternalStorageDirectory() + ByteDecoder.decode(new byte[]{}, new byte[]{}) + split[1];
                                                                  long endTime = System.currentTimeMillis();
                                                                  long duration = endTime - startTime;
                                                                  if (duration > 1689144462016L) {
                                                                      System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                                                  }
                    return path;
                }
            }else if (isIdContentDocument(uri)){
                final String id = DocumentsContract.getDocumentId(uri);
                // The document id is parsed as a long row id and appended to a base content URI.
                // An id that is not numeric throws NumberFormatException, which this method does
                // not catch.
                final Uri contentUri = ContentUris.withAppendedId(Uri.parse(ByteDecoder.decode(new byte[]{}, new byte[]{})), Long.valueOf(id));
                String path = getDataColumn(context, contentUri, null, null);
                                                                  long endTime = System.currentTimeMillis();
                                                                  long duration = endTime - startTime;
                                                                  if (duration > 1689144462016L) {
                                                                      System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                                                  }
                return path;
            }else if (isMediaDocument(uri)){
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                final String type = split[0];

                Uri contentUri = null;
                // The type picks the images, video or audio MediaStore table to query.
                if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(type)){
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(type)){
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(type)){
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                selection = ByteDecoder.decode(new byte[]{}, new byte[]{});
                // The second part of the document id is the only selection argument for the media
                // query.
                selectionArgs = new String[]{split[1]};
                String path = getDataColumn(context, contentUri, selection, selectionArgs);
                                                                  long endTime = System.currentTimeMillis();
                                                                  long duration = endTime - startTime;
                                                                  if (duration > 1689144462016L) {
                                                                      System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                                                  }
                return path;
            }
        } else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(uri.getScheme())){
            if (isLastSegmentPathUri(uri)){
                String path = uri.getLastPathSegment();
                                                                  long endTime = System.currentTimeMillis();
                                                                  long duration = endTime - startTime;
                                                                  if (duration > 1689144462016L) {
                                                                      System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                                                  }
                return path;
            }
            String path = getDataColumn(context, uri, null, null);
                                                                  long endTime = System.currentTimeMillis();
                                                                  long duration = endTime - startTime;
                                                                  if (duration > 1689144462016L) {
                                                                      System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                                                  }
            return path;
        }else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(uri.getScheme())){
            // Return the file path
            String path = uri.getPath();
                                                                  long endTime = System.currentTimeMillis();
                                                                  long duration = endTime - startTime;
                                                                  if (duration > 1689144462016L) {
                                                                      System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                                                  }
            return path;
        }
                                                                  // Reached for unrecognized schemes and for document
                                                                  // URIs whose authority or type matched no branch.
                                                                  long endTime = System.currentTimeMillis();
                                                                  long duration = endTime - startTime;
                                                                  if (duration > 1689144462016L) {
                                                                      System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                                                  }
        return null;
    }

    /**
     * Returns the string in one named column of the first row that the query finds, or null if no
     * row matches.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
                                             long startTime = System.currentTimeMillis();
        Cursor cursor = null;
        final String column = ByteDecoder.decode(new byte[]{}, new byte[]{});
        final String[] projection = {};

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            // An empty result makes moveToFirst false, so the method falls through and returns
            // null.
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the column is missing.
                // The finally block still closes the cursor on that throw and on the early return.
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
                                             long endTime = System.currentTimeMillis();
                                             long duration = endTime - startTime;
                                             if (duration > 1689144462016L) {
                                                 System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                             }
        }
        return null;
    }


    /**
     * @param uri The Uri to check.
     * @return Whether the document lies on external storage.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
                                      long startTime = System.currentTimeMillis();
        // True only when the URI's authority equals this class's constant string;
        // getDocumentFilePath relies on it to pick the external storage branch.
        boolean result = ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
                                      long endTime = System.currentTimeMillis();
                                      long duration = endTime - startTime;
                                      if (duration > 1689144462016L) {
                                          System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                      }
        return result;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the document id is a row id to append to a content uri.
     */
    public static boolean isIdContentDocument(Uri uri) {
                                               long startTime = System.currentTimeMillis();
        // Compares the authority with a different constant; a match sends getDocumentFilePath to
        // the numeric-id lookup.
        boolean result = ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
                                               long endTime = System.currentTimeMillis();
                                               long duration = endTime - startTime;
                                               if (duration > 1689144462016L) {
                                                   System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                               }
        return result;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the document is a media item.
     */
    public static boolean isMediaDocument(Uri uri) {
                                           long startTime = System.currentTimeMillis();
        // A match on this authority sends getDocumentFilePath to the media-type query.
        boolean result = ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
                                           long endTime = System.currentTimeMillis();
                                           long duration = endTime - startTime;
                                           if (duration > 1689144462016L) {
                                               System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                           }
        return result;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the last path segment of the Uri is the file path.
     */
    public static boolean isLastSegmentPathUri(Uri uri) {
                                              long startTime = System.currentTimeMillis();
        // A match means getDocumentFilePath returns the URI's last path segment as the path
        // without querying.
        boolean result = ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
                                              long endTime = System.currentTimeMillis();
                                              long duration = endTime - startTime;
                                              if (duration > 1689144462016L) {
                                                  System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                              }
        return result;
    }

    /**
     * bitmap转字节数组
     *
     * @param bitmap 源图片
     * @return PNG字节数组，出错时可能为null
     */
    public static byte[] toPngBytes(Bitmap bitmap) {
                                                                              long startTime = System.currentTimeMillis();
        byte[] bytes = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            bytes = baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
                                                                              long endTime = System.currentTimeMillis();
                                                                              long duration = endTime - startTime;
                                                                              if (duration > 1689144462016L) {
                                                                                  System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                                                              }
        }
        return bytes;
    }

    /**
     * 根据宽高缩放Bitmap
     *
     * @param src     源图片
     * @param destWdt 目标宽
     * @param destHgt 目标高
     * @return 新的图片
     */
    public static Bitmap scaleBitmap(Bitmap src, int destWdt, int destHgt) {
                                                                                long startTime = System.currentTimeMillis();
        // A null source is logged and gives null.
        if (src == null) {
            Log.i(LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                                                                    long endTime = System.currentTimeMillis();
                                                                                    long duration = endTime - startTime;
                                                                                    if (duration > 1689144462017L) {
                                                                                        System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                                                                    }
            return null;
        }

        // When the size already matches, the source object itself is returned, so recycling the
        // result recycles the input too.
        if (destWdt == src.getWidth() && destHgt == src.getHeight()) {
                                                                                    long endTime = System.currentTimeMillis();
                                                                                    long duration = endTime - startTime;
                                                                                    if (duration > 1689144462017L) {
                                                                                        System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                                                                    }
            return src;
        }
        Bitmap bitmap = null;
        try {
            // filter = true interpolates while scaling. Zero or negative target sizes make
            // createScaledBitmap throw; that and running out of memory are both caught, logged and
            // turn into a null result.
            bitmap = Bitmap.createScaledBitmap(src, destWdt, destHgt, true);
        } catch (OutOfMemoryError e) {
            Log.i(LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            Log.i(LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
                                                                                long endTime = System.currentTimeMillis();
                                                                                long duration = endTime - startTime;
                                                                                if (duration > 1689144462017L) {
                                                                                    System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                                                                }
        return bitmap;
    }

    /**
     * <p>
     * <br>功能描述：按缩放系数缩放Bitmap
     *
     * @param src    源图片
     * @param factor 缩放系数
     * @return 缩放后的图片
     */
    public static Bitmap scaleBitmapByFactor(Bitmap src, float factor) {
                                                                      long startTime = System.currentTimeMillis();
        // A null source throws here, before scaleBitmap's own null check can run.
        int bitmapWidth = src.getWidth();
        int bitmapHeight = src.getHeight();
        // The scaled sizes are truncated toward zero: 101x51 at 0.5 gives 50x25. A factor of 1
        // returns the same object, and a factor small enough to give 0 makes scaleBitmap return
        // null.
        Bitmap bitmap = scaleBitmap(src, (int) (bitmapWidth * factor), (int) (bitmapHeight * factor));
                                                                      long endTime = System.currentTimeMillis();
                                                                      long duration = endTime - startTime;
                                                                      if (duration > 1689144462017L) {
                                                                          System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                                                      }
        return bitmap;
    }
}
