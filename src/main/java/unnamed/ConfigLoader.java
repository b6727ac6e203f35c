/*
 * A process-wide singleton that sends requests through GiftApiClient and reports progress only by
 * posting events on the default EventBus; nothing is returned to callers. loadConfig posts
 * TypedResult 0 before sending, then 1 with the JSON on success or 2 on failure. fetchRange posts
 * ConfigStateEvent 10 before sending, then 12 on success, or shows the error via NetErrorHandler
 * and posts 11. Subscribers must be registered before a call starts to see its start event.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.business.net.NetErrorHandler;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ConfigLoader {

    /**
     * Volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a partly constructed instance.
     */
    private volatile static ConfigLoader instance;

    private long lastRequestTime;

    /**
     * Holds the application context, so the singleton does not keep an Activity alive.
     */
    private Context context;

    private int maxRetries;

    private final GiftApiClient api;

    private int retryCount;

    /**
     * Only getInstance calls this. The field and the GiftApiClient both get the application
     * context.
     */
    private ConfigLoader(Context context) {
        this.context = context.getApplicationContext();
        api = new GiftApiClient(this.context);
    }

    /**
     * The first null test skips the lock once the instance exists, and the second, inside the
     * lock, stops two racing threads from both constructing it. The context is used only on the
     * first successful call and ignored afterwards. If the constructor throws, the exception is
     * rethrown and instance stays null, so a later call tries again.
     */
    public static ConfigLoader getInstance(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        ConfigLoader configLoader;
        if (instance == null) {
            synchronized (ConfigLoader.class) {
                try {
                    if (instance == null) {
                        instance = new ConfigLoader(context);
                    }
                } catch (Throwable e) {
                    long when = System.currentTimeMillis() - currentTimeMillis;
                    if (when > 1689144462206L) {
                        System.out.println(when + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{
                        }, new byte[]{
                        }));
                    }
                    throw e;
                }
            }
        }
        configLoader = instance;
        long when2 = System.currentTimeMillis() - currentTimeMillis;
        if (when2 > 1689144462206L) {
            System.out.println(when2 + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{
            }, new byte[]{
            }));
        }
        return configLoader;
    }

    /**
     * TypedResult(0) is posted synchronously before the request is sent, so subscribers see the
     * start before any result. ids goes unchanged to sendWithParam.
     */
    public void loadConfig(String ids) {
        long currentTimeMillis = System.currentTimeMillis();
        EventBus eventBus = EventBus.getDefault();
        TypedResult typedResult = new TypedResult(0);
        eventBus.post(typedResult);
        api.sendWithParam(ids, new Response.Listener() {

            // Posts TypedResult(1) carrying the response JSON for subscribers to read.
            public void logResponse(JSONObject jSONObject) {
                long currentTimeMillis = System.currentTimeMillis();
                EventBus eventBus = EventBus.getDefault();
                TypedResult typedResult = new TypedResult(1, jSONObject);
                eventBus.post(typedResult);
                long when = System.currentTimeMillis() - currentTimeMillis;
                if (when > 1689144462206L) {
                    System.out.println(when + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{
                    }, new byte[]{
                    }));
                }
            }

            @Override
            public void onResponse(Object response) {
                long currentTimeMillis = System.currentTimeMillis();
                logResponse((JSONObject) response);
                long when = System.currentTimeMillis() - currentTimeMillis;
                if (when > 1689144462206L) {
                    System.out.println(when + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{
                    }, new byte[]{
                    }));
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                long currentTimeMillis = System.currentTimeMillis();
                EventBus eventBus = EventBus.getDefault();
                TypedResult typedResult = new TypedResult(2);
                eventBus.post(typedResult);
                long when = System.currentTimeMillis() - currentTimeMillis;
                if (when > 1689144462206L) {
                    System.out.println(when + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{
                    }, new byte[]{
                    }));
                }
            }
        });
        long when = System.currentTimeMillis() - currentTimeMillis;
        if (when > 1689144462206L) {
            System.out.println(when + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{
            }, new byte[]{
            }));
        }
    }

    /**
     * All three arguments go unchanged to sendWithIds. Success is routed to the static
     * handleResponse and failure to handleError through the captured instance.
     */
    public void fetchRange(long cfgId, int version, int limit) {
        long currentTimeMillis = System.currentTimeMillis();
        EventBus.getDefault().post(new ConfigStateEvent(10));
        ConfigLoader configLoader = this;
        api.sendWithIds(cfgId, version, limit, object -> handleResponse(object), e -> configLoader.handleError(e));
        long when = System.currentTimeMillis() - currentTimeMillis;
        if (when > 1689144462206L) {
            System.out.println(when + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{
            }, new byte[]{
            }));
        }
    }

    /**
     * Only the state 12 is posted and the response data is dropped, so subscribers learn of
     * success but not the content.
     */
    private static void handleResponse(JSONObject data) {
        long currentTimeMillis = System.currentTimeMillis();
        EventBus.getDefault().post(new ConfigStateEvent(12));
        long when = System.currentTimeMillis() - currentTimeMillis;
        if (when > 1689144462206L) {
            System.out.println(when + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{
            }, new byte[]{
            }));
        }
    }

    private static final int REFRESH_INTERVAL_MS = 10 * 60 * 1000;

    /**
     * The error is shown with the application context before ConfigStateEvent(11) is posted, so
     * subscribers react after the message is raised.
     */
    private void handleError(VolleyError error) {
        long currentTimeMillis = System.currentTimeMillis();
        NetErrorHandler.showError(context, error);
        EventBus eventBus = EventBus.getDefault();
        ConfigStateEvent configStateEvent = new ConfigStateEvent(11);
        eventBus.post(configStateEvent);
        long when = System.currentTimeMillis() - currentTimeMillis;
        if (when > 1689144462206L) {
            System.out.println(when + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{
            }, new byte[]{
            }));
        }
    }

}
