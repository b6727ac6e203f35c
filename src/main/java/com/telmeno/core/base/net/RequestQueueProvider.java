/*
 * Lazily creates, starts and then reuses one process-wide Volley queue with no response cache.
 */
package com.telmeno.core.base.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

/**
 * SDK 请求共用的队列 (不缓存, HttpURLConnection 发出)
 */
public final class RequestQueueProvider {

    private static RequestQueue requestQueue;

    private RequestQueueProvider() {
    }

    /**
     * Synchronized so that concurrent first calls create only one queue.
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            // A Volley queue dispatches nothing until it is started, so this call must follow
            // construction.
            requestQueue.start();
        }
        return requestQueue;
    }
}
