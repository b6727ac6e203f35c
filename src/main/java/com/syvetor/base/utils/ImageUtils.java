/*
 * Draws bitmaps and drawables into a target rectangle on a Canvas (tiled, stretched, centred or
 * clip-filled), builds new bitmaps with rounded corners, centre crops or overlays, decodes
 * down-sampled and EXIF-rotated images from file paths, and resolves content and document Uris to
 * file paths through ContentResolver queries. drawDrawable picks tileBitmap, stretchBitmap or
 * fitBitmapCenter by mode, and tileBitmap itself falls back to stretchBitmap. decodeBitmapUpright
 * chains readExifRotation, decodeSampledBitmap and rotateBitmap. getPathFromUri hands API 19+ to
 * getRealPathFromUri, which routes by authority through the is...Document checks to
 * queryDataColumn. All members are static and the class keeps no state beyond its mode constants.
 */
package com.syvetor.base.utils;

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
import android.text.TextUtils;
import android.util.Log;

import com.syvetor.vipgift.ByteDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ImageUtils {
    /** Image tiling mode */
    public static final int MODE_TILE = 0;
    
    /** Image stretching mode */
    public static final int MODE_STRETCH = 1;
    
    /** Image centered mode */
    public static final int MODE_FIT = 2;
    
    /**
     * 拉伸模式的平铺
     * @param canvas 画布
     * @param bitmap 位图
     * @param x1 左边
     * @param y1 上边
     * @param x2 右边
     * @param y2 下边
     * @param paint 画笔
     */
    public static void tileBitmap(Canvas canvas, Bitmap bitmap, int x1, int y1,
                                  int x2, int y2, Paint paint) {
        // Tiles only when the bitmap fits the area in both axes. For example, a 20x20 bitmap in a
        // 100x50 area repeats 5 times across and 2.5 times down, while a 120x20 bitmap in the same
        // area goes to stretchBitmap instead.
        int bw = bitmap.getWidth();
        int tw = x2 - x1;
        if (bw <= tw && bitmap.getHeight() <= y2 - y1) {
            // The rect starts at 0,0 because the canvas is translated to x1,y1 first. This puts
            // the shader's tile origin at the area's top-left corner rather than at the canvas
            // origin.
            Rect rect = new Rect(0, 0, tw, y2 - y1);
            BitmapShader shader = new BitmapShader(bitmap,
                Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            // The Paint belongs to the caller, so its shader is swapped in only for this one draw
            // and then put back.
            Shader old = paint.getShader();
            paint.setShader(shader);
            canvas.save();
            canvas.translate(x1, y1);
            canvas.drawRect(rect, paint);
            paint.setShader(old);
            canvas.restore();
        }
        else {
            stretchBitmap(canvas, bitmap, x1, y1, x2, y2, paint);
        }
    }
    
    /**
     * 适合模式
     */
    public static void fitBitmapCenter(Canvas canvas, Bitmap bitmap,
                                       int x1, int y1, int x2, int y2, Paint paint) {
        // A bitmap that already fits is never enlarged. It is drawn at natural size, centred, and
        // only larger bitmaps are scaled down with their aspect ratio kept.
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        int tw = x2 - x1;
        int th = y2 - y1;
        canvas.save();
        if (bw <= tw && bh <= th) {
            canvas.translate(x1+(tw-bw)/2, y1+(th-bh)/2);
        }
        else if (tw * bh > th * bw) {
            float s = (float)th / bh;
            int m = (tw-(int)(bw*s)) / 2;
            canvas.translate(x1+m, y1+(th-(int)(bh*s))/2);
            canvas.scale(s, s);
        }
        else {
            // Width-limited case: the scale fits the width exactly and the leftover height is
            // split evenly above and below.
            float s = (float)tw / bw;
            int m = (th-(int)(bh*s)) / 2;
            canvas.translate(x1+(tw-(int)(bw*s))/2, y1+m);
            canvas.scale(s, s);
        }
        // Translate runs before scale, so drawing at 0,0 lands at the computed offset with the
        // scaled size.
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
    }
    
    /**
     * 拉伸模式
     */
    public static void stretchBitmap(Canvas canvas, Bitmap bitmap,
                                     int x1, int y1, int x2, int y2, Paint paint) {
        // Each axis gets its own factor, so the aspect ratio is not kept. A 50x50 bitmap in a
        // 200x100 area is scaled 4 across and 2 down.
        float sw = (float)(x2-x1) / bitmap.getWidth();
        float sh = (float)(y2-y1) / bitmap.getHeight();
        canvas.save();
        canvas.translate(x1, y1);
        canvas.scale(sw, sh);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
    }
    /**
     * 设置ScaleMatrix的值
     * @param imageMatrix 要设置的矩阵
     * @param sw 原图宽
     * @param sh 原图高
     * @param x1 选择的框的最小X位置
     * @param y1 选择的框的最小Y位置
     * @param x2 选择的框的最大X位置
     * @param y2 选择的框的最大Y位置
     */
    public static void setScaleMatrix(Matrix imageMatrix, int sw, int sh, int x1,
                                      int y1, int x2, int y2) {
        // Because setTranslate is followed by preScale, source points are scaled first and then
        // shifted. With sw=100, x1=10 and x2=210 the scale is 2.02, so x=100 maps to 212, an
        // overshoot of 1% of the box size past x2.
        imageMatrix.setTranslate(x1, y1);
        imageMatrix.preScale((float) ((x2 - x1) *1.01 / sw),
                (float) ((y2 - y1) * 1.01/ sh));
    }
    
    /**
     * Draws a drawable onto the view canvas.
     * 
     * @param canvas the canvas to draw this drawable
     * @param drawable the Drawable object
     * @param mode image display mode, one of {@link #MODE_FIT},
     * {@link #MODE_TILE} and {@link #MODE_STRETCH}
     * @param left left boundary of the drawable
     * @param top top boundary of the drawable
     * @param right right boundary of the drawable
     * @param bottom bottom boundary of the drawable
     * @param paint the Paint object for drawing
     */
    public static void drawDrawable(Canvas canvas, Drawable drawable, int mode,
                                    int left, int top, int right, int bottom, Paint paint) {
        // Only BitmapDrawable and NinePatchDrawable are drawn. Any other drawable type, or a mode
        // value other than the three constants, draws nothing.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // Canvas throws when asked to draw a recycled bitmap, so missing or recycled bitmaps
            // are skipped silently.
            if (bitmap == null || bitmap.isRecycled()) {
                return;
            }
            switch (mode) {
                case MODE_TILE:
                    tileBitmap(canvas, bitmap, left, top, right, bottom, paint);
                    break;
                case MODE_STRETCH:
                    stretchBitmap(canvas, bitmap, left, top, right, bottom, paint);
                    break;
                case MODE_FIT:
                    fitBitmapCenter(canvas, bitmap, left, top, right, bottom, paint);
                    break;
            }
        } else if (drawable instanceof NinePatchDrawable) {
            // A nine-patch ignores mode and always stretches its own patches to fill the bounds.
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(canvas);
        }
    }
    
    /**
     * Fills and clips the target area, maintaining aspect ratio.
     */
    public static void clipFillBitmap(Canvas canvas, Bitmap bitmap,
                                      int x1, int y1, int x2, int y2, Paint paint) {
        if (null == bitmap) {
            return;
        }
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        int tw = x2 - x1;
        int th = y2 - y1;

        canvas.save();
        // The clip is set before the translate and scale, so it is in the caller's target
        // coordinates and trims whatever overflows the area.
        canvas.clipRect(x1, y1, x2, y2);
        // This is the reverse of fitBitmapCenter's test, so the larger scale is chosen and the
        // bitmap covers the whole area, enlarging small bitmaps too. Example: 200x100 into 100x100
        // gives 10000 < 20000, so s=1 and m=-50, cutting 50px from each side.
        if (tw * bh < th * bw) {
            float s = (float)th / bh;
            int m = (tw-(int)(bw*s)) / 2;
            canvas.translate(x1+m, y1+(th-(int)(bh*s))/2);
            canvas.scale(s, s);
        }
        else {
            // crop vertical
            float s = (float)tw / bw;
            int m = (th-(int)(bh*s)) / 2;
            canvas.translate(x1+(tw-(int)(bw*s))/2, y1+m);
            canvas.scale(s, s);
        }
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
    }
    
    /**
     * Draws foreground at the top right corner of bottom, inset by 5dp.
     */
    public static Drawable overlayDrawable(Context context, Drawable bottom, Drawable foreground) {
        // The result has the bottom drawable's intrinsic size. Drawables without one report -1,
        // and createBitmap then throws.
        int iheight = bottom.getIntrinsicHeight();
        int iwidth = bottom.getIntrinsicWidth();
        Bitmap overlay = Bitmap.createBitmap(iwidth, iheight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        int eyeheight = foreground.getIntrinsicHeight();
        int eyewidth = foreground.getIntrinsicWidth();
        bottom.setBounds(0, 0, iwidth, iheight);
        bottom.draw(canvas);

        // Right-aligned with a 5dp inset from the right and top. With bottom width 100, foreground
        // width 20 and dpToPx(5) giving 10, eyeX is 70 and eyeY is 10.
        float eyeX = iwidth - eyewidth - ScreenBitmapUtil.dpToPx(5.0F);
        float eyeY = ScreenBitmapUtil.dpToPx(5.0F);
        canvas.save();
        canvas.translate(eyeX, eyeY);
        foreground.setBounds(0, 0, eyewidth, eyeheight);
        foreground.draw(canvas);
        canvas.restore();

        BitmapDrawable drawable = new BitmapDrawable(overlay);
        // Without a target density the BitmapDrawable would size itself against a default density
        // instead of this display's metrics.
        drawable.setTargetDensity(context.getResources().getDisplayMetrics());
        return drawable;
    }
    /**
     * merge two drawables
     */
    public static Drawable mergeDrawables(Context context, Drawable bottom, Drawable foreground) {
        // Same as overlayDrawable, except that the foreground sits at the top-left corner with no
        // inset. Any part of it beyond the bottom drawable's size is cut off by the bitmap's
        // edges.
        int iheight = bottom.getIntrinsicHeight();
        int iwidth = bottom.getIntrinsicWidth();
        Bitmap overlay = Bitmap.createBitmap(iwidth, iheight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        int eyeheight = foreground.getIntrinsicHeight();
        int eyewidth = foreground.getIntrinsicWidth();
        bottom.setBounds(0, 0, iwidth, iheight);
        bottom.draw(canvas);
        foreground.setBounds(0, 0, eyewidth, eyeheight);
        foreground.draw(canvas);
        BitmapDrawable drawable = new BitmapDrawable(overlay);
        drawable.setTargetDensity(context.getResources().getDisplayMetrics());
        return drawable;
    }

    /**
     * get RoundedCornerBitmap
     */
    public static Bitmap toRoundedBitmap(Bitmap bitmap, float pixels) {
        if (null == bitmap) {
            return null;
        }
        // The rounded rect acts as a mask. SRC_IN then keeps bitmap pixels only where the mask has
        // alpha, so the grey colour itself never appears in the result.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xFF424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
  
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, pixels, pixels, paint);
  
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The same rect is used as source and destination, so the output is pixel-for-pixel the
        // same size as the input.
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
    
    /**
     * get RoundedCornerBitmap maintaining the aspect ratio.
     */
    public static Bitmap cropRoundedBitmap(Bitmap bitmap, float pixels,
                                           int dstWidth, int dstHeight) {
        if (null == bitmap) {
            return bitmap;
        }
        int o_Width = bitmap.getWidth();
        int o_Height = bitmap.getHeight();
        
        Rect src = new Rect(0, 0, o_Width, o_Height);
        // Picks the smallest single scale that covers the target. It starts from the height ratio
        // and switches to the width ratio if the width would then fall short.
        if (o_Width != dstWidth || o_Height != dstHeight) { // crop bitmap on center
            float sh = (float)dstHeight / o_Height;
            if(o_Width*sh < dstWidth){
                sh =(float) dstWidth / o_Width;
            }
            // Example: 400x200 into 100x100 gives sh=0.5, w_crop=(400-200)/2=100 and h_crop=0, so
            // src becomes the centre 200x200 square. A 200x100 input into 100x50 needs no crop,
            // and the whole bitmap is scaled down evenly.
            if(o_Width*sh - dstWidth > 0 || o_Height*sh - dstHeight > 0){
                float w_tmp = o_Width - dstWidth/sh;
                int w_crop = w_tmp > 0 ? ((int)w_tmp)/2 : 0;
                float h_tmp = o_Height - dstHeight/sh;
                int h_crop = h_tmp > 0 ? ((int)h_tmp)/2 : 0;
                src.set(w_crop, h_crop, o_Width - w_crop, o_Height - h_crop);
            }                
        }

        Bitmap target = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);

        final int color = 0xFF424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, target.getWidth(), target.getHeight());
        final RectF rectF = new RectF(rect);
  
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, pixels, pixels, paint);
  
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // drawBitmap scales the src region into the full target rect. Any leftover mismatch
        // between their proportions is stretched.
        canvas.drawBitmap(bitmap, src, rect, paint);
        return target;
    }
    
    /**
     * get scalebitmap whick maintain Aspect Ratio
     */
    public static Bitmap scaleCropBitmap(Bitmap bitmap, int dstWidth, int dstHeight) {
        if (null == bitmap) {
            return bitmap;
        }
        int o_Width = bitmap.getWidth();
        int o_Height = bitmap.getHeight();
        // When the size already matches, the caller gets the same Bitmap object back, not a new
        // one.
        if(o_Width == dstWidth && o_Height == dstHeight){
            return bitmap;
        }
        
        Matrix matrix = new Matrix();
        float sh = (float)dstHeight / o_Height;
        if(o_Width*sh < dstWidth){
            sh =(float) dstWidth / o_Width;
        }
        matrix.postScale(sh,sh); //长和宽放大缩小的比例
        // Example: 400x200 into 100x100 gives sh=0.5, a 200x100 intermediate, w_crop=50 and
        // h_crop=0, so the 100x100 crop starts at 50,0. Otherwise the scaled size already equals
        // the target size.
        if(o_Width*sh - dstWidth > 0 || o_Height*sh - dstHeight > 0){
            Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0,o_Width, o_Height, matrix,true);
            // crop bitmap on center
            float w_tmp = o_Width*sh - dstWidth;
            int w_crop = w_tmp > 0 ? ((int)w_tmp)/2 : 0;
            float h_tmp = o_Height*sh - dstHeight;
            int h_crop = h_tmp > 0 ? ((int)h_tmp)/2 : 0;
            return Bitmap.createBitmap(resizeBmp, w_crop, h_crop, dstWidth, dstHeight);
        }else
            return Bitmap.createBitmap(bitmap, 0, 0,o_Width, o_Height, matrix,true);
    }
    
    /**
     * 按压缩的压缩图片
     * @param path 图片路径
     * @param minSW 最小图片宽
     * @param minSH 最小图片高
     */
    public static Bitmap decodeSampledBitmap(String path, int minSW, int minSH) {
        try{
            File file = new File(path);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // A bounds-only decode returns no bitmap. It only fills outWidth and outHeight.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(new FileInputStream(file), null, opts);
            int realWidth = opts.outWidth;
            int realHeight = opts.outHeight;
            
            int inSampleSize = 1;
            // Keeps doubling while one more halving would still leave both sides at or above the
            // minimums. Example: 4000x3000 with minimums 800x600 stops at 4 and decodes about
            // 1000x750.
            while(realWidth/inSampleSize/2>=minSW&&realHeight/inSampleSize/2>=minSH){
                inSampleSize *= 2;
            }
            
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            newOpts.inSampleSize = inSampleSize;// 设置缩放比例
            return BitmapFactory.decodeStream(new FileInputStream(file), null, newOpts);
        }catch(FileNotFoundException e){
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * 读取exif信息的压缩过的图片
     * @param path 文件路径
     * @param minSW 最小图片宽
     * @param minSH 最小图片高
     */
    public static Bitmap decodeBitmapUpright(String path, int minSW, int minSH) {
        try{
            // decodeSampledBitmap does not apply EXIF orientation, so the rotation is read
            // separately and applied afterwards.
            int degree = readExifRotation(path);
            Bitmap bitmap = decodeSampledBitmap(path, minSW, minSH);
            if(degree==0){
                return bitmap;
            }
            // If decoding returned null, rotateBitmap throws and the catch below turns that into
            // null.
            return rotateBitmap(degree, bitmap);
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * 读取图片EXIF方向对应的旋转角度
     */
    public static int readExifRotation(String path) {
        // Stays 0 when the file cannot be read and for every orientation other than the three
        // plain rotations, including mirrored ones.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // A missing tag falls back to ORIENTATION_NORMAL, which maps to 0.
            int orientation = exifInterface.getAttributeInt(ByteDecoder.decode(new byte[]{},new byte[]{}), ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Logs the result at error level on every call.
        Log.e(ByteDecoder.decode(new byte[]{},new byte[]{}),ByteDecoder.decode(new byte[]{},new byte[]{})+degree);
        return degree;
    }
    
    /**
     * Rotates about the origin, and createBitmap recomputes the bounds, so 90 or 270 swaps the
     * sides: 400x300 becomes 300x400. The input bitmap is left as it is.
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
    
    /**
     * Returns the named column from the first row only. The result is null for a null or empty
     * cursor, and getColumnIndexOrThrow throws if the column is absent.
     */
    public static String queryDataColumn(Context context, Uri uri, String selection,
                                         String[] selectionArgs) {
        String path = null;
        String column = ByteDecoder.decode(new byte[]{},new byte[]{});
        String[] projection = {};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,  null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(column);
                path = cursor.getString(columnIndex);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }
    public static String getPathFromUri(Context context, Uri uri) {
        // From API 19 on, every Uri goes to getRealPathFromUri. The older branch queries the Uri
        // directly.
        boolean above19 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        if (above19) {
            return getRealPathFromUri(context, uri);
        } else {
            String filename = null;
            if (uri != null) {
                String uriString = uri.toString(); 
                String scheme = uriString.substring(10, uriString.length());
                if (scheme.startsWith(ByteDecoder.decode(new byte[]{},new byte[]{}))) { 
                    return null;
                }
            }
            String[] projection = {};
            Cursor cursor = null; 
            cursor = context.getContentResolver().query(uri, projection,  
                    null, null, null); 
            if (cursor != null) {
                cursor.moveToFirst();
                int column_index = cursor.getColumnIndex(projection[0]);
                filename = cursor.getString(column_index);
                cursor.close();
            }
            return filename;
        }
    }
    
	public static String getRealPathFromUri(Context context, Uri uri){
        int sdkVersion = Build.VERSION.SDK_INT;
        // DocumentsContract exists only from API 19, so the version is checked before
        // isDocumentUri. Document Uris are routed by authority, and all others by scheme.
        if (sdkVersion >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                // The id must split into at least two parts, because split[1] is read below.
                String[] split = docId.split(ByteDecoder.decode(new byte[]{},new byte[]{}));
                String type = split[0];
                String externalType = ByteDecoder.decode(new byte[]{},new byte[]{});
                // Only the one matching type is resolved. Any other type falls through to null.
                if (externalType.equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + ByteDecoder.decode(new byte[]{},new byte[]{}) + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                if (!TextUtils.isDigitsOnly(id)) {
                    // newer systems give the path ("raw:" and the path) or another provider's id ("msf:" and a number)
                    return id.startsWith("raw:") ? id.substring(4) : null;
                }
                // A numeric id is appended as the row id of a fixed base content Uri.
                final Uri contentUri = ContentUris.withAppendedId(Uri.parse(ByteDecoder.decode(new byte[]{},new byte[]{})), Long.valueOf(id));
                return queryDataColumn(context, contentUri, null, null);
            } else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(ByteDecoder.decode(new byte[]{},new byte[]{}));
                final String type = split[0];
                // Stays null when the type matches none of the three media kinds.
                Uri contentUri = null;
                if (ByteDecoder.decode(new byte[]{},new byte[]{}).equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (ByteDecoder.decode(new byte[]{},new byte[]{}).equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (ByteDecoder.decode(new byte[]{},new byte[]{}).equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                final String selection = ByteDecoder.decode(new byte[]{},new byte[]{});
                // The part of the id after the separator becomes the only selection argument.
                final String[] selectionArgs = new String[] { split[1] };
                return queryDataColumn(context, contentUri, selection, selectionArgs);
            }
        } else {
            if (ByteDecoder.decode(new byte[]{},new byte[]{}).equalsIgnoreCase(uri.getScheme())) {
                // For this scheme, a matching authority returns the last path segment as is, and
                // anything else is queried.
                return isGooglePhotosUri(uri) ? uri.getLastPathSegment() : queryDataColumn(context, uri, null, null);
            } else if (ByteDecoder.decode(new byte[]{},new byte[]{}).equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        }
        // Every unmatched route ends here with null.
        return null;
    }
    
    /**
     * The authority is compared case-sensitively, and a Uri with no authority never matches. The
     * same holds for the three checks below.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return ByteDecoder.decode(new byte[]{},new byte[]{}).equals(uri.getAuthority());
    }
    
    public static boolean isDownloadsDocument(Uri uri) {
        return ByteDecoder.decode(new byte[]{},new byte[]{}).equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return ByteDecoder.decode(new byte[]{},new byte[]{}).equals(uri.getAuthority());
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        return ByteDecoder.decode(new byte[]{},new byte[]{}).equals(uri.getAuthority());
    }
}
