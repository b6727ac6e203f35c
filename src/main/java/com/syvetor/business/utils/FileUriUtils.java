/*
 * Sets an Intent's data and MIME type to point at a file. On Android 7.0 and later it uses a
 * FileProvider content Uri with read, and optionally write, grants; earlier versions get a plain
 * file Uri.
 */
package com.syvetor.business.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.syvetor.vipgift.ByteDecoder;

import java.io.File;

/**
 * 给 Intent 设置文件 Uri（7.0 以上走 FileProvider）
 */
public class FileUriUtils {

    public static void setIntentDataWithFile(Context context, Intent intent, String type, File file, boolean writeAble) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus a suffix returned by ByteDecoder. It has to
            // match a FileProvider declared in the manifest, or getUriForFile throws.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ByteDecoder.decode(new byte[]{}, new byte[]{}), file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAble) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, type);
    }
}
