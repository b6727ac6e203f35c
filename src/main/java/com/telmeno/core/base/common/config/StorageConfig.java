/*
 * Builds the image cache directory path once, at class load, inside the same telmeno folder on
 * external storage.
 */
package com.telmeno.core.base.common.config;

import android.os.Environment;

import java.io.File;

public class StorageConfig {

    /**
     * 图片缓存目录
     */
    public static final String imageCacheDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "telmeno" + File.separator + "image_cache";
}
