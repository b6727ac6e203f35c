package com.syvetor.base.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 图片保存到相册
 */
public class FileUtils {

    public static boolean saveImageToGallery(Context context, Bitmap bitmap, boolean needScan, String filePath, String title, Bitmap.CompressFormat format) {
        if (!FileUtils2.saveBitmap(bitmap, filePath, format)) {
            return false;
        }
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), filePath, title, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (needScan) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
        }
        return true;
    }
}
