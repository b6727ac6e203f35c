/*
 * A Logcat adapter that formats every entry with the given LogFormatConfig and adds no behaviour
 * beyond passing that config to AndroidLogAdapter.
 */
package unnamed;

import com.orhanobut.logger.AndroidLogAdapter;

/**
 * 按 {@link LogFormatConfig} 输出到 Logcat 的日志适配器, 由 {@link ErrorReporter#addAdapter} 登记
 */
public class LogPrinterAdapter extends AndroidLogAdapter {

    public LogPrinterAdapter(LogFormatConfig config) {
        super(config);
    }
}
