/*
 * Wraps a Volley Request so callers can cancel it alone or in batches. cancelOne skips null
 * wrappers and logs any exception from cancel, so one failure does not stop cancelAll from
 * reaching the rest of the list.
 */
package com.syvetor.business.net;

import com.android.volley.Request;

import java.util.List;

/**
 * 用于取消请求, 封装 {@link Request}, 通过 {@link #cancel()} 取消
 */
public class RequestCanceller{

    private final Request request;

    public RequestCanceller(Request request) {
        this.request = request;
    }

    public static RequestCanceller wrap(Request request){
        return new RequestCanceller( request);
    }

    public static void cancelAll(List<RequestCanceller> cancellers){
        // The list itself must be non-null; null elements are skipped inside cancelOne.
        for (RequestCanceller canceller : cancellers) {
            cancelOne(canceller);
        }
    }

    public static void cancelOne(RequestCanceller canceller){
        if(canceller!=null){
            try {
                canceller.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void cancel(){
        request.cancel();
    }
}
