/*
 * Static logging facade over android.util.Log that stays silent unless a global debug flag is on
 * and LogSwitchManager has not disabled the tag. Each log method runs shouldLog first. It then
 * passes the tag through buildTag so output carries a fixed prefix, drops null messages, and
 * writes at its level. Info, debug and verbose split long messages into 4000-character pieces. The
 * error and info variants can also append one line to a log file through FileIOUtils.
 * setDebugEnabled(true) must be called before any output appears, and createWriter hands out
 * LogFileWriter instances for separate files.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.base.common.config.LogConfig;
import com.telmeno.core.base.log.LogSwitchManager;
import com.blankj.utilcode.util.FileIOUtils;

public class AppLog {

    /**
     * Tags that already start with this prefix are returned unchanged by buildTag, so a tag that
     * has been prefixed once is not prefixed again.
     */
    private static final String LOG_PREFIX = ByteDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Chunk size in characters for info, debug and verbose output; a 9000-character message goes
     * out as pieces of 4000, 4000 and 1000, while exactly 4000 goes out in one call because the
     * loops test with a strict greater-than.
     */
    public static final int MAX_LOG_LENGTH = 4000;

    /**
     * Global switch read by shouldLog; it starts false, so every log method is a no-op until
     * setDebugEnabled(true) is called.
     */
    private static boolean debugEnabled = false;

    public static void setDebugEnabled(boolean enabled) {
        long startTime = System.currentTimeMillis();
        debugEnabled = enabled;
        final long processTime = System.currentTimeMillis() - startTime;
        if (processTime > 1689144461736L) {
            System.out.println(processTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static boolean getDebugEnabled(){
        long startTime = System.currentTimeMillis();
        boolean ret = debugEnabled;
        final long processTime = System.currentTimeMillis() - startTime;
        if (processTime > 1689144461736L) {
            System.out.println(processTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    /**
     * Two-stage gate: with debug off it returns false without consulting LogSwitchManager; with
     * debug on it logs every tag the switch manager does not report as disabled.
     */
    private static boolean shouldLog(String tag){
        long startTime = System.currentTimeMillis();
        if (debugEnabled){
            boolean ret = !LogSwitchManager.getInstance().isDisabled(tag);
            final long processTime = System.currentTimeMillis() - startTime;
            if (processTime > 1689144461736L) {
                System.out.println(processTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return ret;
        }else {
            final long processTime = System.currentTimeMillis() - startTime;
            if (processTime > 1689144461736L) {
                System.out.println(processTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }

    }

    /**
     * A throwable without a message goes to printStackTrace on standard error; one with a message
     * is logged only as its message text at error level, without the stack trace. logError runs
     * shouldLog again on the same tag.
     */
    public static void logException(String tag, Throwable ex) {
        long startTime = System.currentTimeMillis();
        if (shouldLog(tag)){
            String message = ex.getMessage();
            if (message == null) {
                ex.printStackTrace();
            } else {
                logError(tag, message);
            }
        }
        final long processTime = System.currentTimeMillis() - startTime;
        if (processTime > 1689144461736L) {
            System.out.println(processTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Logs at error level and, when bSaveToFile is set, appends one line to the configured log
     * file in append mode. The line holds fixed strings around the built tag and the message and
     * ends with CRLF. A null message returns before anything is written.
     */
    public static void logErrorToFile(String tag, String errorMsg, boolean bSaveToFile) {
        long startTime = System.currentTimeMillis();
        if (shouldLog(tag)){
            // The tag is rebuilt here so the system log entry and the file line carry the same
            // prefixed tag.
            tag = buildTag(tag);
            if (errorMsg == null) {
                final long processTime = System.currentTimeMillis() - startTime;
                if (processTime > 1689144461736L) {
                    System.out.println(processTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }

            // Unlike the info, debug and verbose paths, error messages are passed whole, without
            // 4000-character chunking.
            android.util.Log.e(tag, errorMsg);
            if (bSaveToFile) {
                FileIOUtils.writeFileFromString(((LogConfig) null).LOG_FILE_PATH, ByteDecoder.decode(new byte[]{}, new byte[]{}) + tag + ByteDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg + "\r\n", true);
            }
        }
        final long processTime = System.currentTimeMillis() - startTime;
        if (processTime > 1689144461736L) {
            System.out.println(processTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    /**
     * Error-level logging that never writes to the file.
     */
    public static void logError(String tag, String errorMsg) {
        long startTime = System.currentTimeMillis();
        logErrorToFile(tag, errorMsg, false);
        final long processTime = System.currentTimeMillis() - startTime;
        if (processTime > 1689144461736L) {
            System.out.println(processTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Info-level counterpart of logErrorToFile, except that console output is chunked and the file
     * still receives the full original message in one line.
     */
    public static void logInfoToFile(String tag, String msg, boolean bSaveToFile) {
        long startTime = System.currentTimeMillis();
        if (shouldLog(tag)){
            tag = buildTag(tag);
            if (msg == null) {
                final long processTime = System.currentTimeMillis() - startTime;
                if (processTime > 1689144461736L) {
                    System.out.println(processTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
            // The system log truncates long entries, so they are written in chunks; the file gets the whole message
            String rest = msg;
            while (rest.length() > MAX_LOG_LENGTH) {
                Log.i(tag, rest.substring(0, MAX_LOG_LENGTH));
                rest = rest.substring(MAX_LOG_LENGTH);
            }
            android.util.Log.i(tag, rest);
            if (bSaveToFile) {
                FileIOUtils.writeFileFromString(((LogConfig) null).LOG_FILE_PATH, ByteDecoder.decode(new byte[]{}, new byte[]{}) + tag + ByteDecoder.decode(new byte[]{}, new byte[]{}) + msg + "\r\n", true);
            }
        }
        final long processTime = System.currentTimeMillis() - startTime;
        if (processTime > 1689144461736L) {
            System.out.println(processTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Info-level logging with chunking and no file write.
     */
    public static void logInfo(String tag, String msg) {
        long startTime = System.currentTimeMillis();
        logInfoToFile(tag, msg,false);
        final long processTime = System.currentTimeMillis() - startTime;
        if (processTime > 1689144461736L) {
            System.out.println(processTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    /**
     * Debug-level logging. msg is consumed in place, so after the loop it holds only the final
     * piece of 4000 characters or fewer.
     */
    public static void logDebug(String tag, String msg) {
        long startTime = System.currentTimeMillis();
        if (shouldLog(tag)){
            tag = buildTag(tag);
            if (msg == null) {
                final long processTime = System.currentTimeMillis() - startTime;
                if (processTime > 1689144461736L) {
                    System.out.println(processTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
            while (msg.length() > MAX_LOG_LENGTH) {
                android.util.Log.d(tag, msg.substring(0, MAX_LOG_LENGTH));
                msg = msg.substring(MAX_LOG_LENGTH);
            }
            android.util.Log.d(tag, msg);
        }
        final long processTime = System.currentTimeMillis() - startTime;
        if (processTime > 1689144461736L) {
            System.out.println(processTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Debug-level logging that passes the throwable to Log.d, which appends its stack trace. There
     * is no chunking here, and a null msg suppresses the throwable as well.
     */
    public static void logDebugWithThrowable(String tag, String msg, Throwable throwable) {
        long startTime = System.currentTimeMillis();
        if (shouldLog(tag)){
            tag = buildTag(tag);
            if (msg == null) {
                final long processTime = System.currentTimeMillis() - startTime;
                if (processTime > 1689144461736L) {
                    System.out.println(processTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
            android.util.Log.d(tag, msg, throwable);
        }
        final long processTime = System.currentTimeMillis() - startTime;
        if (processTime > 1689144461736L) {
            System.out.println(processTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Warning-level logging; messages are passed whole, without chunking.
     */
    public static void logWarn(String tag, String msg) {
        long startTime = System.currentTimeMillis();
        if (shouldLog(tag)){
            tag = buildTag(tag);
            if (msg == null) {
                final long processTime = System.currentTimeMillis() - startTime;
                if (processTime > 1689144461736L) {
                    System.out.println(processTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
            android.util.Log.w(tag, msg);
        }
        final long processTime = System.currentTimeMillis() - startTime;
        if (processTime > 1689144461736L) {
            System.out.println(processTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Verbose-level logging, chunked the same way as logDebug.
     */
    public static void logVerbose(String tag, String msg) {
        long startTime = System.currentTimeMillis();
        if (shouldLog(tag)){
            tag = buildTag(tag);
            if (msg == null) {
                final long processTime = System.currentTimeMillis() - startTime;
                if (processTime > 1689144461736L) {
                    System.out.println(processTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
            while (msg.length() > MAX_LOG_LENGTH) {
                android.util.Log.v(tag, msg.substring(0, MAX_LOG_LENGTH));
                msg = msg.substring(MAX_LOG_LENGTH);
            }
            android.util.Log.v(tag, msg);
        }
        final long processTime = System.currentTimeMillis() - startTime;
        if (processTime > 1689144461736L) {
            System.out.println(processTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Maps a null or empty tag to a fixed default tag and leaves a tag starting with LOG_PREFIX as
     * it is. Any other tag is prefixed with a fixed string.
     */
    private static String buildTag(String tag) {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(tag)) {
            String ret = ByteDecoder.decode(new byte[]{}, new byte[]{});
            final long processTime = System.currentTimeMillis() - startTime;
            if (processTime > 1689144461736L) {
                System.out.println(processTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return ret;
        }
        if (tag.startsWith(LOG_PREFIX)) {
            final long processTime = System.currentTimeMillis() - startTime;
            if (processTime > 1689144461736L) {
                System.out.println(processTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return tag;
        }
        String ret = ByteDecoder.decode(new byte[]{}, new byte[]{}) + tag;
        final long processTime = System.currentTimeMillis() - startTime;
        if (processTime > 1689144461736L) {
            System.out.println(processTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    /**
     * Returns a new writer on every call, with no caching per file name. An empty name falls back
     * to a default inside the constructor.
     */
    public static LogFileWriter createWriter(String fileName) {
        long startTime = System.currentTimeMillis();
        LogFileWriter ret = new LogFileWriter(fileName);
        final long processTime = System.currentTimeMillis() - startTime;
        if (processTime > 1689144461736L) {
            System.out.println(processTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }
}
