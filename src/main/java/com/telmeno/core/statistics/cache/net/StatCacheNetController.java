/*
 * Both directions pass through one DelayedStatSink created with this object as its upload
 * callback. enqueueStat and flush go into the sink, and onResult comes back out of it with a batch
 * to post.
 */
package com.telmeno.core.statistics.cache.net;

import android.content.Context;

import org.json.JSONObject;

import unnamed.AppLog;
import unnamed.DelayedStatSink;
import unnamed.EventRequest;
import unnamed.StatSink;
import unnamed.UploadCallback;

/**
 * 统计事件的缓存与上传: 事件进缓存 ({@link DelayedStatSink}), 缓存成批交来的 JSON 发往后台;
 * 发送失败时这一批交回缓存, 下次再发。
 */
public class StatCacheNetController extends EventRequest implements StatSink, UploadCallback {
    private static final String TAG = "StatCacheNetController";

    private final DelayedStatSink cache;

    public StatCacheNetController(Context context) {
        super(context);
        cache = new DelayedStatSink(this);
    }

    @Override
    public void enqueueStat(String eventName, JSONObject content) {
        cache.enqueueStat(eventName, content);
    }

    @Override
    public void flush() {
        cache.flush();
    }

    @Override
    public void onResult(JSONObject stats) {
        // Success only logs, so nothing in this class removes cached events. On failure the same
        // JSON goes back to the sink through onUploadResult.
        postJson(stats, response -> AppLog.logDebug(TAG, "uploaded"), error -> {
            AppLog.logError(TAG, "upload failed, cached again: " + error);
            cache.onUploadResult(stats);
        });
    }
}
