/*
 * Base for REST helpers that share a bounded Volley RequestQueue and the application context.
 * Subclasses supply the base URL, and that URL doubles as the default request tag. This lets a
 * helper's requests be cancelled as a batch with cancelRequests(getTag()).
 */
package com.syvetor.business.net;

import android.content.Context;

import com.android.volley.RequestQueue;

/**
 * REST Api操作助手
 *
 */
public abstract class NetRequestHelper {
    protected RequestQueue requestQueue;
    protected Context context;

    protected NetRequestHelper(Context applicationContext) {
        // Keeps the application context rather than the one passed in, so the helper does not hold
        // on to an activity.
        this.context = applicationContext.getApplicationContext();
        requestQueue = RequestQueueFactory.getBoundedQueue(context);
    }

    /**
     * 返回基础的Request标识以便进行批量管理
     *
     * @return 该helper进行的所有请求的标识
     */
    protected String getTag() {
        // Helpers that return the same base URL share a tag, so cancelling by it cancels requests
        // from all of them.
        return getBaseUrl();
    }

    protected abstract String getBaseUrl();

    /**
     * After this call, cancelRequests does nothing because the queue reference is null.
     */
    public void release() {
        if (requestQueue != null) {
            requestQueue = null;
        }
        context = null;
    }

    public void cancelRequests(Object tag) {
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }
}
