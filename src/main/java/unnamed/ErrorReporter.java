/*
 * Static logging wrapper over Orhanobut Logger. Nothing is printed until addAdapter registers at
 * least one adapter. log maps to debug level and report maps to error level with format arguments.
 * forTag returns a Tagged handle that applies its tag to each single call it makes.
 */
package unnamed;

import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.Logger;

/**
 * 日志门面, 交给 Orhanobut Logger: 登记的适配器决定是否输出
 */
public final class ErrorReporter {

    /**
     * A private constructor keeps the class static-only.
     */
    private ErrorReporter() {
    }

    public static void addAdapter(LogAdapter adapter) {
        Logger.addLogAdapter(adapter);
    }

    public static void log(Object object) {
        Logger.d(object);
    }

    public static void report(String message, Object... args) {
        Logger.e(message, args);
    }

    public static Tagged forTag(String tag) {
        return new Tagged(tag);
    }

    /**
     * Holds only the tag. Every call re-applies it through Logger.t, so one handle can be reused
     * for many messages.
     */
    public static final class Tagged {
        private final String tag;

        Tagged(String tag) {
            this.tag = tag;
        }

        public void debug(String message) {
            Logger.t(tag).d(message);
        }

        public void report(String message) {
            Logger.t(tag).e(message);
        }
    }
}
