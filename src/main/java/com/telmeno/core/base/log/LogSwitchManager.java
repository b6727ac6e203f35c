/*
 * Process-wide switch that decides whether a log tag is suppressed. Each call to setEnabledConfigs
 * builds a new set and replaces the old one.
 */
package com.telmeno.core.base.log;

import java.util.HashSet;
import java.util.Set;

/**
 * 日志开关：未设置前全部打开；设置后，LogConfigE 中未启用的类别关闭，其他标签不受影响
 */
public class LogSwitchManager {

    private static final LogSwitchManager instance = new LogSwitchManager();

    private Set<String> enabled;

    public static LogSwitchManager getInstance() {
        return instance;
    }

    /**
     * A null array throws in the loop before the current set is replaced. An empty array switches
     * every listed category off.
     */
    public synchronized void setEnabledConfigs(LogConfigE[] configs) {
        Set<String> values = new HashSet<>();
        for (LogConfigE config : configs) {
            values.add(config.getValue());
        }
        enabled = values;
    }

    public synchronized boolean isDisabled(String tag) {
        if (enabled == null || enabled.contains(tag)) {
            return false;
        }
        // Only a tag that matches some LogConfigE value can be switched off. For example, with
        // only AD_LOAD enabled, "push" is disabled, but an unlisted tag such as "misc" still logs.
        for (LogConfigE config : LogConfigE.values()) {
            if (config.getValue().equals(tag)) {
                return true;
            }
        }
        return false;
    }
}
