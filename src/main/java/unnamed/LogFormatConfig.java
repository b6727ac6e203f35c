/*
 * A log format strategy whose builder passes each setting to a PrettyFormatStrategy builder.
 * build() wraps the finished pretty strategy, and every log call is handed straight to it.
 */
package unnamed;

import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.PrettyFormatStrategy;

/**
 * 日志的输出格式: 线程信息、方法栈行数与偏移、tag (由 Logger 的 PrettyFormatStrategy 排版)
 */
public class LogFormatConfig implements FormatStrategy {

    /**
     * The wrapped strategy does all formatting and output; this class adds nothing to a log call.
     */
    private final FormatStrategy strategy;

    /**
     * Private, so instances come only from Builder.build().
     */
    private LogFormatConfig(FormatStrategy strategy) {
        this.strategy = strategy;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void log(int priority, String tag, String message) {
        strategy.log(priority, tag, message);
    }

    public static class Builder {

        /**
         * Each setter returns this so that calls can be chained; a setting that is never called
         * keeps PrettyFormatStrategy's own default.
         */
        private final PrettyFormatStrategy.Builder builder = PrettyFormatStrategy.newBuilder();

        public Builder showThreadInfo(boolean showThreadInfo) {
            builder.showThreadInfo(showThreadInfo);
            return this;
        }

        public Builder methodCount(int methodCount) {
            builder.methodCount(methodCount);
            return this;
        }

        public Builder methodOffset(int methodOffset) {
            builder.methodOffset(methodOffset);
            return this;
        }

        public Builder tag(String tag) {
            builder.tag(tag);
            return this;
        }

        public LogFormatConfig build() {
            return new LogFormatConfig(builder.build());
        }
    }
}
