/*
 * Writes performance and debug events as text log files on external storage. Both event methods
 * drop events whose tag is in IGNORED_TAGS and write only while GlobalFlag is enabled. logEvent
 * also requires the cost to reach THRESHOLD, while logDebugEvent keeps every event. Each formats a
 * line and passes it through logError or logWarning to writeLogAsync. The background write builds
 * a file name, gets a per-day directory from prepareLogDirectory and appends the message there. A
 * single shared instance comes from a lazily created holder.
 */
package com.syvetor.business.crashreport;

import android.os.Environment;

import com.syvetor.base.utils.FileUtils;
import com.syvetor.base.utils.TimeProvider;
import com.syvetor.base.utils.date.DateStyle;
import com.syvetor.base.utils.date.DateUtils;
import com.syvetor.vipgift.ByteDecoder;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import unnamed.GlobalFlag;

public class LogFileManager {

    /**
     * Minimum cost for logEvent to write: a cost of 499 is dropped and a cost of 500 is logged.
     */
    public static final int THRESHOLD = 500;

    /**
     * Tags whose events both event methods drop before any formatting.
     */
    private static final Set<String> IGNORED_TAGS = new HashSet<>();
    static {
        IGNORED_TAGS.add(
                ByteDecoder.decode(new byte[]{}, new byte[]{})
        );
        IGNORED_TAGS.add(
                ByteDecoder.decode(new byte[]{}, new byte[]{})
        );
        IGNORED_TAGS.add(
                ByteDecoder.decode(new byte[]{}, new byte[]{})
        );
    }

    private LogFileManager() {

    }

    public static LogFileManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first getInstance() call, and class
     * initialization makes that thread-safe.
     */
    private static class InstanceHolder {
        private static final LogFileManager INSTANCE = new LogFileManager();
    }

    public void logEvent(String dim, String name, JSONObject m) {

        if (IGNORED_TAGS.contains(extractTag(dim))) {
            return;
        }

        // optInt returns 0 when the key is absent or not numeric, so such events never reach the
        // threshold.
        int cost = m.optInt(
                ByteDecoder.decode(new byte[]{}, new byte[]{})
        );
        if (cost >= THRESHOLD && GlobalFlag.getEnabled()) {
            String log = String.format(
                    ByteDecoder.decode(new byte[]{}, new byte[]{}),
                    dim, name, cost
            );
            logError(dim, log);
        }
    }

    public void logDebugEvent(String dim, String name, JSONObject m) {

        if (IGNORED_TAGS.contains(extractTag(dim))) {
            return;
        }

        if (GlobalFlag.getEnabled() ) {
            // Formats the whole JSON object into the line, so every field of m is written.
            String log = String.format(
                    ByteDecoder.decode(new byte[]{}, new byte[]{}),
                    dim, name, m.toString());
            logWarning(dim, log);
        }
    }

    public void logError(String dim, String message) {
        writeLogAsync(
                ByteDecoder.decode(new byte[]{}, new byte[]{}),
                dim, message);
    }

    public void logWarning(String dim, String message) {
        writeLogAsync(
                ByteDecoder.decode(new byte[]{}, new byte[]{}),
                dim, message
        );
    }

    /**
     * Returns the text that starts six characters after the start of the first marker and ends at
     * the first occurrence of the second marker. Returns null when either marker is missing.
     */
    private String extractTag(String src) {
        int index = src.indexOf(
                ByteDecoder.decode(new byte[]{}, new byte[]{})
        );
        if (index == -1 || src.indexOf(
                ByteDecoder.decode(new byte[]{}, new byte[]{})
        ) == -1) {
            return null;
        }
        return src.substring(index + 6,
                src.indexOf(
                        ByteDecoder.decode(new byte[]{}, new byte[]{})
                )
        );
    }

    /**
     * Cuts the source between its own two markers, skipping five characters past the first, and
     * keeps the whole source if either marker is missing. The type and a separator are then put in
     * front.
     */
    private String buildFileName(String type, String source) {
        int index = source.indexOf(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        if (index != -1
                && source.indexOf(ByteDecoder.decode(new byte[]{}, new byte[]{})) != -1) {
            source = source.substring(index + 5,
                    source.indexOf(ByteDecoder.decode(new byte[]{}, new byte[]{})));
        }

        return type + ByteDecoder.decode(new byte[]{}, new byte[]{}) + source;
    }

    // Writes the message in the background to a file named after the type, the tag and the current time (appended
    // when that file is already there).
    private void writeLogAsync(final String type,
                               final String dim,
                               final String msg) {
        // Each call hands the work to a thread pool, so the method returns before the file is
        // written, and writes from separate calls can finish in any order.
        Executors.newCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String fileName = buildFileName(type, dim);
                // The day directory follows TimeProvider's clock, while the time-of-day suffix
                // below uses the device clock.
                String time = DateUtils.formatWithStyle(new Date(TimeProvider.getInstance().getTime()), DateStyle.YYYY_MM_DD);

                String filePath = prepareLogDirectory(time);
                // A null path means the log root could not be listed, and the message is dropped.
                if (filePath != null) {
                    fileName = String.format(
                            ByteDecoder.decode(new byte[]{}, new byte[]{}),
                            fileName,
                            DateUtils.formatWithStyle(
                                    new Date(System.currentTimeMillis()),
                                    DateStyle.HH_MM_SS_MERGE
                            )
                    );
                    filePath = String.format(
                            ByteDecoder.decode(new byte[]{}, new byte[]{}),
                            filePath,
                            normalizeFileName(fileName));
                    FileUtils.writeStringToFile(filePath, msg, true);
                }
            }

        });
    }

    private String normalizeFileName(String s) {
        // replaceAll treats its first argument as a regular expression and replaces each match
        // with the second argument.
        return s.replaceAll(
                ByteDecoder.decode(new byte[]{}, new byte[]{}),
                ByteDecoder.decode(new byte[]{}, new byte[]{})
        );
    }

    // Keeps only the three most recently modified entries of the log root before returning the day's directory.
    private String prepareLogDirectory(String time) {
        String filePath = String.format(
                ByteDecoder.decode(new byte[]{}, new byte[]{}),
                Environment.getExternalStorageDirectory());

        File dir = new File(filePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // listFiles returns null when the path is not a directory or cannot be read, for example
        // when mkdirs above failed.
        File[] allChildFiles = dir.listFiles();
        if (allChildFiles == null) {
            return null;
        }

        Arrays.sort(allChildFiles, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                File f1 = (File) o1;
                File f2 = (File) o2;

                // Compares by the sign of the difference rather than casting the long to int,
                // which could overflow and put files far apart in time in the wrong order.
                long diff = f1.lastModified() - f2.lastModified();
                if (diff > 0) {
                    return 1;
                } else if (diff == 0) {
                    return 0;
                } else {
                    return -1;
                }
            }

        });

        // The sort puts the oldest entries first, so everything except the last three is deleted:
        // with five entries, indices 0 and 1 go. Pruning runs before the day directory is created,
        // so the root can hold four entries afterwards.
        if (allChildFiles.length > 3) {
            for (int i = 0; i < (allChildFiles.length - 3); i++) {
                FileUtils.deleteFile(allChildFiles[i].getAbsolutePath());
            }
        }

        dir = new File(filePath +
                ByteDecoder.decode(new byte[]{}, new byte[]{}) + time);
        if (!dir.exists()) {
            // Both branches return the same path, so a failed mkdirs still yields a path, and
            // whether the write succeeds settles the outcome.
            if (dir.mkdirs()) {
                return dir.getAbsolutePath();
            } else {
                return dir.getAbsolutePath();
            }
        }

        return dir.getAbsolutePath();
    }



}
