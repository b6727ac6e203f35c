/*
 * Reads a channel string from the installed package's zip comment.
 */
package com.telmeno.core.channel.library;

import android.content.Context;

import java.util.zip.ZipFile;

/**
 * 读取打包时写入安装包注释中的渠道号，读不到返回空串
 */
public class ChannelReader {

    public static String readChannel(Context context) {
        // Try-with-resources closes the package zip on every path. Any failure, such as an
        // unreadable file, yields an empty string.
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            String comment = apk.getComment();
            return comment == null ? "" : comment.trim();
        } catch (Exception e) {
            return "";
        }
    }
}
