/*
 * Collects the phases of each OkHttp call and reports each one to TimingRegistry under the call's
 * request URL. createFactory gives OkHttp a fresh listener for every call, so the url field
 * belongs to one call only. callStart must run first, because it captures the URL that every later
 * phase method passes as its key; OkHttp calls it before any other event of a call. Connection
 * acquire, release and failure events only reach the base class and record nothing.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import com.syvetor.vipgift.ByteDecoder;
import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reports the phases of each call, keyed by the request URL, to TimingRegistry.
 */
public class TimingEventListener extends EventListener {
    /**
     * Key for every registry call. It is null until callStart sets it, so a phase reported before
     * callStart would be recorded under null.
     */
    private String url;

    /**
     * Builds the factory to register through OkHttpClient.Builder.eventListenerFactory. Each call
     * gets its own instance, which stops concurrent calls from overwriting one another's url.
     */
    public static Factory createFactory() {
long l = System.currentTimeMillis();
Factory f = new Factory() {
            @Override
            public EventListener create(Call call) {
long l = System.currentTimeMillis();
// A new instance per call; one shared instance would mix the URLs of parallel calls.
TimingEventListener l1 = new TimingEventListener();
 long l2 = System.currentTimeMillis();if (l2-l>1689144461706L){System.out.println(l2-l+ByteDecoder.decode(new byte[]{},new byte[]{}));}return l1;
            }
        };
;long l1 = System.currentTimeMillis();if (l1-l>1689144461706L){System.out.println(l1-l+ByteDecoder.decode(new byte[]{},new byte[]{}));}return f;
    }

    @Override
    public void callStart(Call call) {
long l = System.currentTimeMillis();
super.callStart(call);
// call.request() is the request the call was created with, so redirects and retries within this
// call keep this original URL as their key. Two calls to the same URL produce equal strings and so
// the same key.
this.url = call.request().url().toString();
TimingRegistry.recordStart(this.url);
 long l1 = System.currentTimeMillis();if (l1-l>1689144461706L){System.out.println(l1-l+ByteDecoder.decode(new byte[]{},new byte[]{}));}
    }

    @Override
    public void dnsStart(Call call, String domainName) {
long l = System.currentTimeMillis();
super.dnsStart(call, domainName);
// Not reached when the call reuses a pooled connection, since no lookup happens then.
TimingRegistry.recordDnsStart(this.url);
 long l1 = System.currentTimeMillis();if (l1-l>1689144461706L){System.out.println(l1-l+ByteDecoder.decode(new byte[]{},new byte[]{}));}
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
long l = System.currentTimeMillis();
super.dnsEnd(call, domainName, inetAddressList);
TimingRegistry.recordDnsEnd(this.url);
 long l1 = System.currentTimeMillis();if (l1-l>1689144461706L){System.out.println(l1-l+ByteDecoder.decode(new byte[]{},new byte[]{}));}
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
long l = System.currentTimeMillis();
super.connectStart(call, inetSocketAddress, proxy);
// Can fire more than once per call when OkHttp tries several routes, and each attempt is reported
// under the same key.
TimingRegistry.recordConnectStart(this.url);
 long l1 = System.currentTimeMillis();if (l1-l>1689144461706L){System.out.println(l1-l+ByteDecoder.decode(new byte[]{},new byte[]{}));}
    }

    @Override
    public void secureConnectStart(Call call) {
long l = System.currentTimeMillis();
super.secureConnectStart(call);
// Only for HTTPS; OkHttp calls it after the TCP connect, between connectStart and connectEnd.
TimingRegistry.recordSecureConnectStart(this.url);
 long l1 = System.currentTimeMillis();if (l1-l>1689144461706L){System.out.println(l1-l+ByteDecoder.decode(new byte[]{},new byte[]{}));}
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
long l = System.currentTimeMillis();
super.secureConnectEnd(call, handshake);
TimingRegistry.recordSecureConnectEnd(this.url);
 long l1 = System.currentTimeMillis();if (l1-l>1689144461706L){System.out.println(l1-l+ByteDecoder.decode(new byte[]{},new byte[]{}));}
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
long l = System.currentTimeMillis();
super.connectEnd(call, inetSocketAddress, proxy, protocol);
// Closes the connect phase opened by connectStart; for HTTPS the secure pair lies inside it.
TimingRegistry.recordConnectEnd(this.url);
 long l1 = System.currentTimeMillis();if (l1-l>1689144461706L){System.out.println(l1-l+ByteDecoder.decode(new byte[]{},new byte[]{}));}
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
long l = System.currentTimeMillis();
// Failed attempts are not reported to the registry, so when one route fails and another is tried,
// a recorded connectStart can have no matching connectEnd.
super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
;long l1 = System.currentTimeMillis();if (l1-l>1689144461706L){System.out.println(l1-l+ByteDecoder.decode(new byte[]{},new byte[]{}));}
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
long l = System.currentTimeMillis();
// Only the base class sees acquire and release; the registry gets no entry for either.
super.connectionAcquired(call, connection);
;long l1 = System.currentTimeMillis();if (l1-l>1689144461706L){System.out.println(l1-l+ByteDecoder.decode(new byte[]{},new byte[]{}));}
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
long l = System.currentTimeMillis();
super.connectionReleased(call, connection);
;long l1 = System.currentTimeMillis();if (l1-l>1689144461706L){System.out.println(l1-l+ByteDecoder.decode(new byte[]{},new byte[]{}));}
    }

    @Override
    public void requestHeadersStart(Call call) {
long l = System.currentTimeMillis();
super.requestHeadersStart(call);
TimingRegistry.recordRequestHeadersStart(this.url);
 long l1 = System.currentTimeMillis();if (l1-l>1689144461706L){System.out.println(l1-l+ByteDecoder.decode(new byte[]{},new byte[]{}));}
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
long l = System.currentTimeMillis();
super.requestHeadersEnd(call, request);
TimingRegistry.recordRequestHeadersEnd(this.url);
 long l1 = System.currentTimeMillis();if (l1-l>1689144461706L){System.out.println(l1-l+ByteDecoder.decode(new byte[]{},new byte[]{}));}
    }

    @Override
    public void requestBodyStart(Call call) {
long l = System.currentTimeMillis();
super.requestBodyStart(call);
// Fires only when the request has a body, such as a POST; a GET goes from request headers straight
// to the response phases.
TimingRegistry.recordRequestBodyStart(this.url);
 long l1 = System.currentTimeMillis();if (l1-l>1689144461706L){System.out.println(l1-l+ByteDecoder.decode(new byte[]{},new byte[]{}));}
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
long l = System.currentTimeMillis();
super.requestBodyEnd(call, byteCount);
// byteCount is not passed on; only the moment the body finished is recorded.
TimingRegistry.recordRequestBodyEnd(this.url);
 long l1 = System.currentTimeMillis();if (l1-l>1689144461706L){System.out.println(l1-l+ByteDecoder.decode(new byte[]{},new byte[]{}));}
    }

    @Override
    public void responseHeadersStart(Call call) {
long l = System.currentTimeMillis();
super.responseHeadersStart(call);
// Marks the point where OkHttp begins reading the server's response headers after the request was
// sent.
TimingRegistry.recordResponseHeadersStart(this.url);
 long l1 = System.currentTimeMillis();if (l1-l>1689144461706L){System.out.println(l1-l+ByteDecoder.decode(new byte[]{},new byte[]{}));}
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
long l = System.currentTimeMillis();
super.responseHeadersEnd(call, response);
TimingRegistry.recordResponseHeadersEnd(this.url);
 long l1 = System.currentTimeMillis();if (l1-l>1689144461706L){System.out.println(l1-l+ByteDecoder.decode(new byte[]{},new byte[]{}));}
    }

    @Override
    public void responseBodyStart(Call call) {
long l = System.currentTimeMillis();
super.responseBodyStart(call);
TimingRegistry.recordResponseBodyStart(this.url);
 long l1 = System.currentTimeMillis();if (l1-l>1689144461706L){System.out.println(l1-l+ByteDecoder.decode(new byte[]{},new byte[]{}));}
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
long l = System.currentTimeMillis();
super.responseBodyEnd(call, byteCount);
// Fires once the body has been fully read or closed by the caller, so a body that is never
// consumed leaves this phase unreported.
TimingRegistry.recordResponseBodyEnd(this.url);
 long l1 = System.currentTimeMillis();if (l1-l>1689144461706L){System.out.println(l1-l+ByteDecoder.decode(new byte[]{},new byte[]{}));}
    }

    @Override
    public void callEnd(Call call) {
long l = System.currentTimeMillis();
super.callEnd(call);
// Each call ends with either callEnd or callFailed, and whichever runs is the last phase recorded
// for the URL.
TimingRegistry.recordCallEnd(this.url);
 long l1 = System.currentTimeMillis();if (l1-l>1689144461706L){System.out.println(l1-l+ByteDecoder.decode(new byte[]{},new byte[]{}));}
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
long l = System.currentTimeMillis();
super.callFailed(call, ioe);
// The IOException is not passed on; the registry only learns that the call failed.
TimingRegistry.recordCallFailed(this.url);
 long l1 = System.currentTimeMillis();if (l1-l>1689144461706L){System.out.println(l1-l+ByteDecoder.decode(new byte[]{},new byte[]{}));}
    }
}
