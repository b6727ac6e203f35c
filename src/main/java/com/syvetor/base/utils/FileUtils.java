/*
 * Reads files, assets and byte arrays into strings; writes strings, bytes and bitmaps to paths;
 * and empties or deletes directories. Every public method catches its own exceptions, prints them,
 * and reports failure through null, partial output or false instead of throwing. Writers call
 * ensureFile first, so parent directories and the file exist. Readers join lines without
 * separators, so line breaks are lost. closeQuietly closes streams in finally blocks and tolerates
 * null.
 */
package com.syvetor.base.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.syvetor.vipgift.ByteDecoder;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * Returns null for an empty path or a missing file. A read error partway through returns
     * whatever lines were read before it.
     */
    public static String readFileToString(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        InputStreamReader isr = null;
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        try {
            // No charset is given, so the platform default is used.
            isr = new InputStreamReader(new FileInputStream(file));
            br = new BufferedReader(isr);
            String line;
            // readLine strips line terminators and they are not added back, so "a\nb" comes out as
            // "ab".
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(isr);
            closeQuietly(br);
        }
        return sb.toString();
    }

    /**
     * Same line joining as readFileToString, but the source is the app's assets. A missing asset
     * is caught and the empty builder is returned.
     */
    public static String readAssetToString(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        InputStreamReader isr = null;
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        try {
            isr = new InputStreamReader(context.getResources().getAssets().open(fileName));
            br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(isr);
            closeQuietly(br);
        }
        return sb.toString();
    }

    /**
     * bytes must be non-null. The check packs the first two bytes: 0x1f, 0x8b gives (0x1f << 8) |
     * 0x8b = 0x1f8b. A first byte above 0x7f is sign-extended to a negative value and cannot
     * match. Shorter or non-GZIP input is read as plain text.
     */
    public static String decompressToString(final byte[] bytes) {
        // 以 GZIP 魔数判断是否需要解压
        boolean gzip = bytes.length > 1 && (bytes[0] << 8 | bytes[1] & 0xFF) == 0x1f8b;
        InputStream is = null;
        StringBuilder sb = new StringBuilder();
        try {
            is = new ByteArrayInputStream(bytes);
            // is is reassigned to the GZIP wrapper, so the reader and both closes act on the outer
            // stream, which also closes the byte stream underneath.
            if (gzip) {
                is = new GZIPInputStream(is);
            }
            // The reader's charset comes from ByteDecoder.decode. The 1000 is the buffer size in
            // characters.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, ByteDecoder.decode(new byte[]{}, new byte[]{})), 1000);
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(is);
        }
        return sb.toString();
    }

    public static boolean writeStringToFile(String filePath, String content, boolean append) {
        // An empty path or empty content returns false before any file is created.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(content)) {
            return false;
        }
        boolean success = false;
        FileWriter fw = null;
        try {
            // The result of ensureFile is ignored. If it fails, FileWriter still tries the path,
            // and its exception is caught as a failure.
            ensureFile(filePath);
            // append true writes at the end; false truncates first. The default charset is used.
            fw = new FileWriter(filePath, append);
            fw.write(content);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fw);
        }
        return success;
    }

    /**
     * 将Byte数组写入目标文件
     *
     * @param bytes 文件byte数组
     * @param path  文件目标保存称为位置
     * @return true 是否写入成功
     */
    public static boolean writeBytesToFile(byte[] bytes, String path, boolean append) {
        // A zero-length array is accepted. With append false it still creates or truncates the
        // file.
        if (bytes == null || TextUtils.isEmpty(path)) {
            return false;
        }
        boolean success = false;
        FileOutputStream fo = null;
        try {
            // If ensureFile fails it returns null, and the FileOutputStream constructor then
            // throws. The catch reports that as false.
            File file = ensureFile(path);
            fo = new FileOutputStream(file, append);
            fo.write(bytes);
            fo.flush();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fo);
        }
        return success;
    }

    /**
     * 将bitmap 保存为文件
     *
     * @param bitmap 文件对象
     * @param path   保存路径
     * @param format 压缩格式
     * @return true 是否保存成功
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        // Recycled bitmaps are rejected up front because compress cannot read their pixels.
        if (bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(path) || format == null) {
            return false;
        }
        boolean success = false;
        FileOutputStream fs = null;
        try {
            ensureFile(path);
            // Opened without append, so an existing file is overwritten.
            fs = new FileOutputStream(path);
            // Quality 100 is the maximum for lossy formats; PNG ignores it. The result is whatever
            // compress reports.
            success = bitmap.compress(format, 100, fs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fs);
        }
        return success;
    }


    /**
     * Creates any missing parent directories and an empty file, and leaves an existing file
     * untouched. Returns null for an empty path or when any step throws.
     */
    public static File ensureFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file;
        try {
            file = new File(filePath);
            File parent = file.getParentFile();
            // A bare file name has no parent, so getParentFile returns null. The dereference then
            // throws inside the try, and null is returned.
            if (!parent.exists()) {
                parent.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        }
        return file;
    }

    /**
     * 关闭对象
     */
    private static void closeQuietly(Closeable c) {
        // Null is skipped; close errors are printed, never thrown.
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除文件,如果是目录则清空目录后删除 directly delete file from disk
     */
    public static void deleteFile(String filePath) {
        try {
            // The path is emptied first because File.delete cannot remove a non-empty directory.
            // For a file or a missing path, clearDirectory returns early and only the delete acts.
            clearDirectory(filePath);
            new File(filePath).delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空目录
     */
    public static boolean clearDirectory(String filePath) {
        File file = new File(filePath);
        // A missing path or a plain file returns false without deleting anything.
        if (!file.exists()) {
            return false;
        }
        if (!file.isDirectory()) {
            return false;
        }
        String[] fileList = file.list();
        boolean deleted = false;
        for (String aFileList : fileList) {
            File fileFile;
            // Avoids a doubled separator when the caller's path already ends with one.
            if (filePath.endsWith(File.separator)) {
                fileFile = new File(filePath + aFileList);
            } else {
                fileFile = new File(filePath + File.separator + aFileList);
            }
            // Plain files are deleted directly. Subdirectories go through the recursive calls
            // below, which empty and then remove them.
            if (fileFile.isFile()) {
                fileFile.delete();
            }
            if (fileFile.isDirectory()) {
                clearDirectory(filePath + ByteDecoder.decode(new byte[]{}, new byte[]{}) + aFileList);
                deleteFile(filePath + ByteDecoder.decode(new byte[]{}, new byte[]{}) + aFileList);
                deleted = true;
            }
        }
        return deleted;
    }

    /**
     * 图片保存到相册
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap, boolean needScan, String filePath, String title, Bitmap.CompressFormat format) {
        if (!saveBitmap(bitmap, filePath, format)) {
            return false;
        }
        try {
            // Registers the saved file with MediaStore. A failure here is printed, but the method
            // still returns true because the file itself was saved.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), filePath, title, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // needScan additionally sends a media-scan broadcast for the file's URI.
        if (needScan) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
        }
        return true;
    }
}
