/*
 * Builder-driven base class for one network call. A builder collects the context, the shared
 * queue, the method, the URL, an optional JSON body and the listeners, and build() passes them to
 * a subclass constructor. execute() completes the URL with the configured host, asks the subclass
 * for a Volley request and adds it to the queue. Calling json() on the builder switches both the
 * response handling and the type the success callback must accept. Each execute() enqueues a
 * freshly created request, so one built object can be sent more than once.
 */
package com.telmeno.core.base.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;

import org.json.JSONObject;

/**
 * SDK 请求的基类: 建造者收集地址、方法、请求体和回调, {@link #execute()} 由子类建出 Volley 请求并加入队列.
 *
 * @param <R> 子类自身
 * @param <T> 成功回调收到的类型
 */
public abstract class BaseNetRequest<R extends BaseNetRequest<R, T>, T> {

    /** 应答类型: 0 原样 (字符串/字节), 1 JSON 对象 */
    protected int requestType;
    protected int requestMethod;
    protected String requestUrl;
    protected JSONObject requestData;
    /**
     * The constructor does not copy this from the builder. NetRequest applies it only when it is
     * non-null, and otherwise leaves the request's default policy in place.
     */
    protected RetryPolicy retryPolicy;
    protected Response.Listener<T> responseListener;
    protected Response.ErrorListener errorListener;
    protected final Context context;
    private final RequestQueue requestQueue;

    /**
     * Takes the raw builder so subclasses can pass any BaseRequestBuilder. The listener is copied
     * unchecked, so its type must match what the subclass delivers.
     */
    @SuppressWarnings("unchecked")
    protected BaseNetRequest(BaseRequestBuilder builder) {
        context = builder.context;
        requestQueue = builder.requestQueue;
        requestType = builder.requestType;
        requestMethod = builder.requestMethod;
        requestUrl = builder.requestUrl;
        requestData = builder.requestData;
        responseListener = builder.responseListener;
        errorListener = builder.errorListener;
    }

    /**
     * @param url  完整的请求地址
     * @param body 请求体 (可为空)
     */
    protected abstract Request<?> createRequest(String url, JSONObject body);

    public void execute() {
        // Relative URLs are completed at send time, not at build time. A later
        // NetConfig.setBaseUrl therefore also affects requests built earlier, and a null URL
        // resolves to the host alone.
        requestQueue.add(createRequest(UrlHelper.resolve(requestUrl), requestData));
    }

    /**
     * request() and send() are plain aliases of execute().
     */
    public void request() {
        execute();
    }

    public void send() {
        execute();
    }

    /**
     * @param <T> 成功回调收到的类型: 没有 JSON 请求体时是字符串, 设了 {@link #json(JSONObject)} 后是 JSON 对象
     */
    public abstract static class BaseRequestBuilder<T> {
        protected final Context context;
        protected final RequestQueue requestQueue;
        protected int requestType;
        /**
         * Stays GET unless method() is called; json() does not change it.
         */
        protected int requestMethod = Request.Method.GET;
        protected String requestUrl;
        protected JSONObject requestData;
        protected Response.Listener<?> responseListener;
        protected Response.ErrorListener errorListener;

        protected BaseRequestBuilder(Context context, RequestQueue requestQueue) {
            this.context = context;
            this.requestQueue = requestQueue;
        }

        public BaseRequestBuilder<T> url(String url) {
            requestUrl = url;
            return this;
        }

        public BaseRequestBuilder<T> setUrl(String url) {
            return url(url);
        }

        /** {@link Request.Method} 的取值, 1 为 POST */
        public BaseRequestBuilder<T> method(int method) {
            requestMethod = method;
            return this;
        }

        public BaseRequestBuilder<T> setMethod(int method) {
            return method(method);
        }

        /**
         * Stores the body, marks the response as a JSON envelope with type 1, and retypes this
         * same builder. After this, success() must take a JSONObject listener. Call json() before
         * success() so the types line up.
         */
        @SuppressWarnings("unchecked")
        public BaseRequestBuilder<JSONObject> json(JSONObject body) {
            requestData = body;
            requestType = 1;
            return (BaseRequestBuilder<JSONObject>) this;
        }

        public BaseRequestBuilder<JSONObject> jsonBody(JSONObject body) {
            return json(body);
        }

        /**
         * success, setSuccessListener and successListener all write one field, so the last call
         * wins.
         */
        public BaseRequestBuilder<T> success(Response.Listener<T> listener) {
            responseListener = listener;
            return this;
        }

        public BaseRequestBuilder<T> setSuccessListener(Response.Listener<T> listener) {
            return success(listener);
        }

        public BaseRequestBuilder<T> successListener(Response.Listener<T> listener) {
            return success(listener);
        }

        /**
         * fail, setErrorListener and errorListener share one field; the last one set is kept.
         */
        public BaseRequestBuilder<T> fail(Response.ErrorListener listener) {
            errorListener = listener;
            return this;
        }

        public BaseRequestBuilder<T> setErrorListener(Response.ErrorListener listener) {
            return fail(listener);
        }

        public BaseRequestBuilder<T> errorListener(Response.ErrorListener listener) {
            return fail(listener);
        }

        /**
         * Subclass hook that creates the concrete request from the builder's current state.
         */
        public abstract BaseNetRequest build();
    }
}
