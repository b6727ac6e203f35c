/*
 * Drives the app's request classes against a local BackendServer started with port 0 and made
 * NetConfig's base URL, checking both what the server logged and what reached the callbacks. Every
 * callback writes into the shared answer reference. awaitAnswer pumps the main looper, where
 * Volley delivers, until answer is set and then clears it for the next request. Error callbacks go
 * through showingErrors, so each failure also raises the toast that NetErrorHandler picks, and the
 * tests read that toast from ShadowToast.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.protobuf.StringValue;
import com.syvetor.business.R;
import com.syvetor.business.net.NetErrorHandler;
import com.syvetor.business.net.RequestQueueFactory;
import com.syvetor.business.net.ServerJsonRequest;
import com.syvetor.server.BackendServer;
import com.telmeno.core.base.common.StatefulData;
import com.telmeno.core.base.net.NetConfig;
import com.telmeno.core.base.net.StarbabaServerError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

/** The network jobs, through the app's own clients against the back-end stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest {

    private Context context;
    private BackendServer server;
    /**
     * Null means no answer yet; awaitAnswer sets it back to null after each read.
     */
    private final AtomicReference<Object> answer = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Requests take device-1 as their device id from here; the first test clears it to make
        // the server refuse.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        server = BackendServer.start(0);
        NetConfig.setBaseUrl(server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** runs the main looper (where Volley delivers) until an answer came */
    private Object awaitAnswer() throws InterruptedException {
        // Polls every 5 ms for up to 10 seconds; if nothing came by then it returns null, and the
        // caller's cast or assertion fails.
        for (long end = System.currentTimeMillis() + 10000; answer.get() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(5);
            // Idling runs the deliveries Volley posted to the main looper; without it the
            // callbacks would stay queued and no answer would arrive.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer.getAndSet(null);
    }

    private void showingErrors(VolleyError error) {
        // The toast is shown before the error is handed over, so it is already in place when
        // awaitAnswer returns.
        NetErrorHandler.showError(context, error);
        answer.set(error);
    }

    @Test
    public void jsonRequestCarriesTheDeviceAndServerErrorsShowTheirMessage() throws Exception {
        JSONObject event = new JSONObject().put("action", 3);
        new EventRequest(context).postJson(event, answer::set, this::showingErrors);
        JSONObject data = (JSONObject) awaitAnswer();
        assertEquals("device-1", data.getString("deviceId"));
        // events() lists the requests in the order the server got them, so index 0 is this test's
        // first request.
        JSONObject received = server.events().get(0);
        assertEquals("device-1", received.getString("deviceId"));
        assertEquals(3, received.getJSONObject("body").getInt("action"));

        // With ANDROID_ID cleared the server refuses the request, and its message, missing device
        // id, is toasted as it came.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        new EventRequest(context).postJson(event, answer::set, this::showingErrors);
        assertTrue(awaitAnswer() instanceof StarbabaServerError);
        assertEquals("missing device id", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedConnectionReachesTheErrorCallback() throws Exception {
        // Stopping the server leaves nothing listening at the base URL, so Volley fails with
        // NoConnectionError and the handler shows the app's network error string.
        server.stop();
        new EventRequest(context).postJson(new JSONObject(), answer::set, this::showingErrors);
        assertTrue(awaitAnswer() instanceof NoConnectionError);
        assertEquals(context.getString(R.string.net_work_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void encryptedRequestIsDecryptedByTheServerAndAnswered() throws Exception {
        // Both listeners feed answer, so either outcome ends the wait; the cast then expects the
        // server's refusal.
        new SecureApiClient(context).sendEncryptedWithAmount("coin", 1, 2.5, answer::set, answer::set);
        // the operation's keys are hidden here: its id overwrites its fields, and the server refuses it
        assertEquals("coin operation without type or amount", ((StarbabaServerError) awaitAnswer()).getMessage());
        JSONObject body = server.events().get(0).getJSONObject("body");
        // The value under the body's first key is itself a JSON object, as the server logged it
        // after decryption.
        assertTrue(body.get(body.keys().next()) instanceof JSONObject);
    }

    @Test
    public void protobufRequestIsAnsweredAndRefusalsReachTheErrorListener() throws Exception {
        sendProto(ProtoRequest.builder(context, StringValue.getDefaultInstance()).setRequestMessage(StringValue.of("bid")));
        assertEquals(StringValue.getDefaultInstance(), awaitAnswer());
        assertEquals(1, server.events().get(0).getJSONObject("body").getInt("protoFields"));

        // Without setRequestMessage the request is refused with empty request, which reaches the
        // error listener as a StarbabaServerError.
        sendProto(ProtoRequest.builder(context, StringValue.getDefaultInstance()));
        assertEquals("empty request", ((StarbabaServerError) awaitAnswer()).getMessage());
    }

    private void sendProto(ProtoRequest.Builder<StringValue> builder) {
        builder.setUrl(server.getBaseUrl()).setMethod(Request.Method.POST).setSuccessListener(answer::set).setErrorListener(answer::set).build().execute();
    }

    @Test
    public void appRequestWithoutABodyIsSent() throws Exception {
        // A GET with a null body; any answer ends the wait, and the check is on the path the
        // server logged.
        RequestQueueFactory.getBoundedQueue(context).add(new ServerJsonRequest(Request.Method.GET, server.getBaseUrl() + "/app/info",
                null, answer::set, answer::set));
        awaitAnswer();
        assertEquals("/app/info", server.events().get(0).getString("path"));
    }

    /** hands each config event the loader posts to the test's answer */
    public class ConfigEvents {
        @Subscribe
        public void onConfig(TypedResult result) {
            answer.set(result);
        }
    }

    @Test
    public void loadedConfigIsPostedWithTheAnswer() throws Exception {
        ConfigEvents events = new ConfigEvents();
        EventBus.getDefault().register(events);
        try {
            ConfigLoader.getInstance(context).loadConfig("7");
            answer.set(null); // the loading event, posted at once
            // StatefulData keeps its payload in a private field named data, which is read through
            // reflection to reach the loaded JSON.
            Field data = StatefulData.class.getDeclaredField("data");
            data.setAccessible(true);
            assertEquals("device-1", ((JSONObject) data.get(awaitAnswer())).getString("deviceId"));
        } finally {
            // Unregistering in finally keeps this subscriber off the default bus for later tests,
            // even when an assertion fails.
            EventBus.getDefault().unregister(events);
        }
    }
}
