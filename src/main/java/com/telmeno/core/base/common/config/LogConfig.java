/*
 * Builds the SDK log file path once, at class load, inside a telmeno folder under the external
 * storage root.
 */
package com.telmeno.core.base.common.config;

import android.os.Environment;

import java.io.File;

public class LogConfig {

    /**
     * SDK 日志文件
     */
    public static final String LOG_FILE_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator + "telmeno" + File.separator + "log.txt";
}
