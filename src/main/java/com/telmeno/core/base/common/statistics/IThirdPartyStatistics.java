/*
 * Contract for handing an SDK statistics event and its JSON properties to upload code in the app.
 */
package com.telmeno.core.base.common.statistics;

import android.content.Context;

import org.json.JSONObject;

/**
 * 第三方统计: SDK 的统计事件交给应用上报
 */
public interface IThirdPartyStatistics {

    void execUpload(Context context, String event, JSONObject properties);
}
