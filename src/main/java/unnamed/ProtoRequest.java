/*
 * Sends a protobuf message through Volley and turns the server's reply into a typed protobuf
 * result. A caller gets a Builder from builder(), sets the request message and the base-class
 * options, then builds a ProtoRequest. Its createRequest wraps everything in a ProtoRequestImpl,
 * whose body is the serialized message and whose raw reply bytes are decoded only at delivery
 * time. Decoding reads a NetProtobuf.Response envelope: code 0 turns the envelope data into an
 * instance of the response prototype's type, and any other code becomes a StarbabaServerError.
 * Both outcomes pass back through ProtoRequest's deliverResponse or deliverError, which log when
 * debugging and then call the base-class listeners.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.googlecode.protobuf.format.JsonFormat;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.base.net.BaseNetRequest;
import com.telmeno.core.base.net.RequestQueueProvider;
import com.telmeno.core.base.net.StarbabaServerError;
import com.telmeno.core.base.net.proto.bean.NetProtobuf;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The type parameter T is the expected response message type, and the prototype instance supplies
 * its builder.
 */
public class ProtoRequest<T extends Message> extends BaseNetRequest<ProtoRequest<T>,T> {

    /**
     * Message serialized as the HTTP body; when it is null, getBody returns null and no body is
     * sent.
     */
    private final Message requestMessage;
    /**
     * Instance used only for newBuilderForType() when decoding a successful reply, so it must not
     * be null if a listener is set.
     */
    private final T responsePrototype;

    /**
     * The only public way to get a Builder, because its constructor and setResponsePrototype are
     * private; the RequestQueue comes from RequestQueueProvider for the given context.
     */
    public static <T extends Message> Builder<T> builder(Context context,T responsePrototype){
        long startTime=System.currentTimeMillis();
        Builder<T>result=new Builder<T>(context, RequestQueueProvider.getRequestQueue(context)).setResponsePrototype(responsePrototype);
        long elapsedTime=System.currentTimeMillis()-startTime;
        if(elapsedTime>1689144461709L){
            System.out.println(elapsedTime+ ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
        return result;
    }

    /**
     * Copies the protobuf fields after the base builder state has been applied by super(builder).
     */
    protected ProtoRequest(Builder<T> builder) {
        super(builder);
        requestMessage = builder.requestMessage;
        responsePrototype = builder.responsePrototype;
        requestType=0;
    }

    @Override
    protected Request<?> createRequest(String url, JSONObject requestBody) {
        long startTime=System.currentTimeMillis();
        // The token is passed as null, so getHeaders on this request always falls back to Volley's
        // default headers.
        Request request = new ProtoRequestImpl<>( requestMethod, url, null, requestMessage, responsePrototype,
                response -> deliverResponse(url, response),
                error -> deliverError(url, error));
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        }else{
            // Without a caller policy: 30000 ms timeout, one retry, backoff 1.0, so Volley's retry
            // adds 30000 × 1.0 and the second attempt waits 60000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        }

        // Logging runs only when AppLog reports debug enabled; JSON rendering of the protobuf is
        // skipped otherwise.
        if (AppLog.getDebugEnabled()) {
            AppLog.logVerbose(ByteDecoder.decode(new byte[]{},new byte[]{}),ByteDecoder.decode(new byte[]{},new byte[]{}));
            AppLog.logVerbose(ByteDecoder.decode(new byte[]{},new byte[]{}),ByteDecoder.decode(new byte[]{},new byte[]{}));
            AppLog.logVerbose(ByteDecoder.decode(new byte[]{},new byte[]{}),ByteDecoder.decode(new byte[]{},new byte[]{}) + requestMethod);
            AppLog.logVerbose(ByteDecoder.decode(new byte[]{},new byte[]{}),ByteDecoder.decode(new byte[]{},new byte[]{}) + requestUrl);
            // When requestData is non-null it is logged in place of the protobuf message.
            if (requestData != null) {
                AppLog.logVerbose(ByteDecoder.decode(new byte[]{},new byte[]{}),ByteDecoder.decode(new byte[]{},new byte[]{}) + requestData.toString());
            } else {
                AppLog.logVerbose(ByteDecoder.decode(new byte[]{},new byte[]{}),ByteDecoder.decode(new byte[]{},new byte[]{}) + (requestMessage != null ? JsonFormat.printToString(requestMessage) : ""));
            }

            AppLog.logVerbose(ByteDecoder.decode(new byte[]{},new byte[]{}),ByteDecoder.decode(new byte[]{},new byte[]{}) + url);
            AppLog.logVerbose(ByteDecoder.decode(new byte[]{},new byte[]{}),ByteDecoder.decode(new byte[]{},new byte[]{}));
        }

        long elapsedTime=System.currentTimeMillis()-startTime;
        if(elapsedTime>1689144461709L){
            System.out.println(elapsedTime+ ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
        return request;
    }

    /**
     * Runs after ProtoRequestImpl has decoded a code-0 envelope, so response is already an
     * instance of the prototype's type.
     */
    private void deliverResponse(String url, Message response) {
        long startTime=System.currentTimeMillis();
        if (AppLog.getDebugEnabled()) {
            AppLog.logVerbose(ByteDecoder.decode(new byte[]{},new byte[]{}),ByteDecoder.decode(new byte[]{},new byte[]{}));
            AppLog.logVerbose(ByteDecoder.decode(new byte[]{},new byte[]{}),ByteDecoder.decode(new byte[]{},new byte[]{}));
            AppLog.logVerbose(ByteDecoder.decode(new byte[]{},new byte[]{}),ByteDecoder.decode(new byte[]{},new byte[]{}) + requestMethod);
            AppLog.logVerbose(ByteDecoder.decode(new byte[]{},new byte[]{}),ByteDecoder.decode(new byte[]{},new byte[]{}) + requestUrl);
            AppLog.logVerbose(ByteDecoder.decode(new byte[]{},new byte[]{}),ByteDecoder.decode(new byte[]{},new byte[]{}) + (requestMessage != null ? JsonFormat.printToString(requestMessage) : ""));
            AppLog.logVerbose(ByteDecoder.decode(new byte[]{},new byte[]{}),ByteDecoder.decode(new byte[]{},new byte[]{}) + url);
            AppLog.logVerbose(ByteDecoder.decode(new byte[]{},new byte[]{}),ByteDecoder.decode(new byte[]{},new byte[]{}) + (response != null?JsonFormat.printToString(response):""));
            AppLog.logVerbose(ByteDecoder.decode(new byte[]{},new byte[]{}),ByteDecoder.decode(new byte[]{},new byte[]{}));
        }

        // The raw cast is needed because responseListener is declared by the base class and is not
        // typed on Message here; with no listener the result is dropped.
        if (responseListener != null) {
            ((Response.Listener) responseListener).onResponse(response);
        }
        final long elapsedTime=System.currentTimeMillis()-startTime;
        if(elapsedTime>1689144461709L){
            System.out.println(elapsedTime+ ByteDecoder.decode(new byte[]{},new byte[]{}));
        }

    }

    /**
     * Receives both transport errors from Volley and the StarbabaServerError or ParseError raised
     * in handleResponse; a null error is logged as an empty string.
     */
    private void deliverError(String url, VolleyError error) {
        long startTime=System.currentTimeMillis();
        if (AppLog.getDebugEnabled()) {
            AppLog.logVerbose(ByteDecoder.decode(new byte[]{},new byte[]{}),ByteDecoder.decode(new byte[]{},new byte[]{}));
            AppLog.logVerbose(ByteDecoder.decode(new byte[]{},new byte[]{}),ByteDecoder.decode(new byte[]{},new byte[]{}));
            AppLog.logVerbose(ByteDecoder.decode(new byte[]{},new byte[]{}),ByteDecoder.decode(new byte[]{},new byte[]{}) + requestMethod);
            AppLog.logVerbose(ByteDecoder.decode(new byte[]{},new byte[]{}),ByteDecoder.decode(new byte[]{},new byte[]{}) + requestUrl);
            AppLog.logVerbose(ByteDecoder.decode(new byte[]{},new byte[]{}),ByteDecoder.decode(new byte[]{},new byte[]{}) + (requestMessage != null ? JsonFormat.printToString(requestMessage) : ""));
            AppLog.logVerbose(ByteDecoder.decode(new byte[]{},new byte[]{}),ByteDecoder.decode(new byte[]{},new byte[]{}) + url);
            AppLog.logVerbose(ByteDecoder.decode(new byte[]{},new byte[]{}),ByteDecoder.decode(new byte[]{},new byte[]{}) + (error != null ? error.getMessage() : ""));
            AppLog.logVerbose(ByteDecoder.decode(new byte[]{},new byte[]{}),ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
        final long elapsedTime=System.currentTimeMillis()-startTime;
        if(elapsedTime>1689144461709L){
            System.out.println(elapsedTime+ ByteDecoder.decode(new byte[]{},new byte[]{}));
        }

    }

















    /**
     * Adds the request message and response prototype to the base builder's settings; it is
     * reachable only through ProtoRequest.builder().
     */
    public static class Builder<T extends Message> extends BaseNetRequest.BaseRequestBuilder<T> {

        private Message requestMessage;
        private T responsePrototype;

        private Builder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        /**
         * The request message may be of any Message type, unrelated to T; leaving it unset sends
         * no body.
         */
        public <M extends Message> Builder<T> setRequestMessage(M requestMessage) {

            long startTime=System.currentTimeMillis();
            this.requestMessage = requestMessage;
            long elapsedTime=System.currentTimeMillis()-startTime;
            if(elapsedTime>1689144461708L){
                System.out.println(elapsedTime+ ByteDecoder.decode(new byte[]{},new byte[]{}));
            }
            return this;
        }

        /**
         * Private so that the prototype can only be fixed once, through builder().
         */
        private Builder<T> setResponsePrototype(T responsePrototype) {

            long startTime=System.currentTimeMillis();
            this.responsePrototype = responsePrototype;
            long elapsedTime=System.currentTimeMillis()-startTime;
            if(elapsedTime>1689144461708L){
                System.out.println(elapsedTime+ ByteDecoder.decode(new byte[]{},new byte[]{}));
            }
            return this;
        }

        /**
         * requestData is filled with an empty JSONObject before the URL check, so a failed build
         * still leaves that field set on the builder.
         */
        public ProtoRequest<T> buildProtoRequest() {
            long startTime=System.currentTimeMillis();
            if (requestData == null) {
                requestData = new JSONObject();
            }

            // A missing URL is rejected here, before any Volley request exists.
            if (requestUrl == null) {

                long elapsedTime=System.currentTimeMillis()-startTime;
                if(elapsedTime>1689144461708L){
                    System.out.println(elapsedTime+ ByteDecoder.decode(new byte[]{},new byte[]{}));
                }

                throw new IllegalArgumentException(ByteDecoder.decode(new byte[]{},new byte[]{}));
            }
            ProtoRequest<T> result=new ProtoRequest<>(this);
            long elapsedTime=System.currentTimeMillis()-startTime;
            if(elapsedTime>1689144461708L){
                System.out.println(elapsedTime+ ByteDecoder.decode(new byte[]{},new byte[]{}));
            }
            return result;
        }

        @Override
        public BaseNetRequest build() {
            long startTime=System.currentTimeMillis();
            BaseNetRequest result=buildProtoRequest();
            long elapsedTime=System.currentTimeMillis()-startTime;
            if(elapsedTime>1689144461708L){
                System.out.println(elapsedTime+ ByteDecoder.decode(new byte[]{},new byte[]{}));
            }
            return result;
        }

    }









    /**
     * Volley request typed on byte[]: the network thread only passes bytes through, and protobuf
     * decoding happens in deliverResponse.
     */
    public static class ProtoRequestImpl<T extends Message> extends Request<byte[]> {

        public static final int DEFAULT_METHOD = 0;

        private final MessageLite requestProto;
        private final Response.Listener<T> listener;
        private final T responsePrototype;
        /**
         * When non-empty, this becomes the only header sent and replaces Volley's defaults
         * entirely.
         */
        private final String token;

        /**
         * Guards the read of listener in handleResponse; the listener is invoked after the lock is
         * released.
         */
        private final Object lock = new Object();

        public ProtoRequestImpl(int method, String url, String token, MessageLite requestProto, T responsePrototype, Response.Listener<T> listener,
                                Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.token = token;
            this.requestProto = requestProto;
            this.listener = listener;
            this.responsePrototype = responsePrototype;
        }

        @Override
        public String getBodyContentType() {
            long startTime=System.currentTimeMillis();
            String result=ByteDecoder.decode(new byte[]{},new byte[]{});
            long elapsedTime=System.currentTimeMillis()-startTime;
            if(elapsedTime>1689144461708L){
                System.out.println(elapsedTime+ ByteDecoder.decode(new byte[]{},new byte[]{}));
            }
            return result;
        }


        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            long startTime=System.currentTimeMillis();
            if (!TextUtils.isEmpty(token)) {
                Map<String, String> headers = new HashMap<>();
                headers.put(ByteDecoder.decode(new byte[]{},new byte[]{}), token);

                long elapsedTime=System.currentTimeMillis()-startTime;
                if(elapsedTime>1689144461708L){
                    System.out.println(elapsedTime+ ByteDecoder.decode(new byte[]{},new byte[]{}));
                }
                return headers;
            }
            Map<String,String> result= super.getHeaders();

            long elapsedTime=System.currentTimeMillis()-startTime;
            if(elapsedTime>1689144461708L){
                System.out.println(elapsedTime+ ByteDecoder.decode(new byte[]{},new byte[]{}));
            }

            return result;
        }

        @Override
        public byte[] getBody() {
            long startTime=System.currentTimeMillis();
            if (requestProto != null) {
                byte[] result=requestProto.toByteArray();

                long elapsedTime=System.currentTimeMillis()-startTime;
                if(elapsedTime>1689144461708L){
                    System.out.println(elapsedTime+ ByteDecoder.decode(new byte[]{},new byte[]{}));
                }
                return result;
            }
            long elapsedTime=System.currentTimeMillis()-startTime;
            if(elapsedTime>1689144461708L){
                System.out.println(elapsedTime+ ByteDecoder.decode(new byte[]{},new byte[]{}));
            }
            return null;
        }

        @Override
        protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
            long startTime=System.currentTimeMillis();
            Response result;
            try {
                result=Response.success(response.data,
                        HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                result=Response.error(new ParseError(e));
                long elapsedTime=System.currentTimeMillis()-startTime;
                if(elapsedTime>1689144461708L){
                    System.out.println(elapsedTime+ ByteDecoder.decode(new byte[]{},new byte[]{}));
                }

                return result;
            }
            long elapsedTime=System.currentTimeMillis()-startTime;
            if(elapsedTime>1689144461708L){
                System.out.println(elapsedTime+ ByteDecoder.decode(new byte[]{},new byte[]{}));
            }
            return result;
        }

        @Override
        protected void deliverResponse(byte[] response) {
            long startTime=System.currentTimeMillis();
            handleResponse(response);
            long elapsedTime=System.currentTimeMillis()-startTime;
            if(elapsedTime>1689144461708L){
                System.out.println(elapsedTime+ ByteDecoder.decode(new byte[]{},new byte[]{}));
            }
        }

        /**
         * Parses the envelope, then branches on its code. For example, code 0 with data holding an
         * encoded T yields a new T passed to listener; code 3 with msg "x" yields a
         * StarbabaServerError carrying 3 and "x".
         */
        protected void handleResponse(byte[] response) {
            long startTime=System.currentTimeMillis();
            try {
                NetProtobuf.Response protoResponse = NetProtobuf.Response.parseFrom(response);
                AppLog.logInfo(ByteDecoder.decode(new byte[]{},new byte[]{}),ByteDecoder.decode(new byte[]{},new byte[]{}) + JsonFormat.printToString(protoResponse));

                // A zero code is the only success case; the data field is not checked for
                // emptiness, so empty data yields a T with default values.
                if (protoResponse.getCode() == 0) {
                    // With a null listener a successful reply is silently discarded, and no error
                    // is reported.
                    if (listener != null) {
                        // the listener is read under the lock and called outside it
                        Response.Listener currentListener;
                        synchronized (lock) {
                            currentListener = listener;
                        }
                        // mergeFrom can also throw InvalidProtocolBufferException when the data
                        // bytes are not a valid T; that failure takes the same catch path as a bad
                        // envelope.
                        currentListener.onResponse(responsePrototype.newBuilderForType().mergeFrom(protoResponse.getData()).build());
                    }
                } else {
                    StarbabaServerError error = new StarbabaServerError();
                    error.setErrorCode(protoResponse.getCode());
                    error.setMessage(protoResponse.getMsg());
                    // Volley's Request.deliverError forwards to the error listener passed to the
                    // constructor, which ProtoRequest routes to its own deliverError.
                    deliverError(error);
                }
            } catch (InvalidProtocolBufferException e) {
                if (AppLog.getDebugEnabled()) {
                    // The stack trace is printed only when debugging, while the error is delivered
                    // in every case.
                    e.printStackTrace();
                }
                VolleyError volleyError = new ParseError(e);
                // Copying the stack trace makes the ParseError point at the protobuf parse failure
                // rather than at this line.
                volleyError.setStackTrace(e.getStackTrace());
                deliverError(volleyError);
            }

            long elapsedTime=System.currentTimeMillis()-startTime;
            if(elapsedTime>1689144461708L){
                System.out.println(elapsedTime+ ByteDecoder.decode(new byte[]{},new byte[]{}));
            }
        }
    }
}
