/*
 * Keeps one line per log tag in a file on external storage. When logging is enabled, appendLog
 * reads the file, drops any line starting with the current tag from AdConfigManager, and rewrites
 * the file with the kept lines followed by the tag, the separator and the new text.
 */
package com.telmeno.core.debug;

import android.os.Environment;
import android.text.TextUtils;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class DebugLogWriter {

    /**
     * Written between the tag and the message in the rewritten line.
     */
    private static final String separator = ByteDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Stays null until the first call with logging enabled, then is reused for every later call.
     */
    private static String logPath = null;

    public static void appendLog(String info) {
        long startTime = System.currentTimeMillis();
        if(!AdConfigManager.isLogEnabled()){
            long elapsed = System.currentTimeMillis() - startTime;
            if(elapsed > 1689144462064L){
                System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if (logPath == null) {
            logPath = Environment.getExternalStorageDirectory().toString() + ByteDecoder.decode(new byte[]{}, new byte[]{});  // 日志文件
        }
        // A null or empty message skips all file work, so the file is left unchanged.
        if (!TextUtils.isEmpty(info)) {
            File file = new File(logPath);
            if (!file.exists()) {
                File parentFile = file.getParentFile();
                parentFile.mkdirs();
                try {
                    // A creation failure is swallowed; the read below then fails and only prints
                    // its stack trace.
                    file.createNewFile();
                } catch (IOException e) {
                }
            }
            String infos = "";
            // 读
            try {
                BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
                String read;
                while ((read = bufferedReader.readLine()) != null) {
                    // keep every line except the one for the current tag, which is rewritten below
                    if (!read.startsWith(AdConfigManager.getLogTag())) {
                        infos += read + "\n";
                    }
                }
                bufferedReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 写
            try {
                // 保存
                BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file, false));
                bufferedWriter.write(infos);
                bufferedWriter.write(AdConfigManager.getLogTag() + separator + info);
                bufferedWriter.flush();
                bufferedWriter.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1689144462064L){
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
