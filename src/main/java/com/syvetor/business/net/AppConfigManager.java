/*
 * Holds the debug-panel server host as a singleton that reads and writes one PropertiesStore key,
 * so the value lives wherever PropertiesStore persists it.
 */
package com.syvetor.business.net;

import com.syvetor.business.utils.PropertiesStore;

/**
 * 调试面板选中的服务器主机. 存在调试属性里 (清除应用数据后仍在), 未选时为空串, 请求用默认主机.
 */
public class AppConfigManager {

    private static final String KEY_HOST = "server_host";

    private static final AppConfigManager INSTANCE = new AppConfigManager();

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    public String getHost() {
        // Returns the empty string when no host was ever saved, which callers read as use the
        // default host.
        return PropertiesStore.getInstance().getProperty(KEY_HOST, "");
    }

    public void setHost(String host) {
        PropertiesStore.getInstance().saveProperty(KEY_HOST, host);
    }
}
