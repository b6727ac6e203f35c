/*
 * Wraps one ad source object of type T and turns its lifecycle into IAdListener callbacks.
 * Subclasses load the ad and supply its fields through the abstract getters. show binds the view
 * at once, then after 200 ms registers the container for events through registerViews.
 * registerViews binds at most once per instance, guarded by the displayed flag. The dispatch
 * methods pass the matching notify method to HandlerUtils.runOnMainThread, and each notify method
 * calls the listener only when one is set. toJson collects five of the subclass getters into one
 * JSONObject.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.style.AdStyle;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractAdController<T> {

    protected static final String TAG = ByteDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Bound to the main looper; show uses it to delay the container registration, and
     * registerViews clears every pending message on it.
     */
    protected Handler mainHandler;
    /**
     * 广告的source
     */
    protected T adData;
    protected IAdListener listener;
    protected AdStyle style;
    protected List<String> extraKeys;
    /**
     * Set to true by the first registerViews call and never reset in this class, so onBindViews
     * runs at most once per instance.
     */
    private boolean displayed;

    public AbstractAdController(T adData, IAdListener listener) {
        this.adData = adData;
        // Goes through the public setListener rather than assigning the field, so a subclass
        // override of setListener runs here, before the subclass's own fields are initialised.
        setListener(listener);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.displayed = false;

    }

    public void setStyle(AdStyle style) {
        long startTime = System.currentTimeMillis();
        this.style = style;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144461838L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Does not call the listener directly; it passes notifyShown to HandlerUtils.runOnMainThread
     * with false as the second argument, the same pattern every dispatch method here uses.
     */
    public void dispatchShown() {
        long startTime = System.currentTimeMillis();
        HandlerUtils.runOnMainThread(() -> notifyShown(), false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144461838L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void notifyShown() {
        long startTime = System.currentTimeMillis();
        // A null listener means the event is dropped with no error; the same check guards every
        // notify method.
        if (listener != null) {
            listener.onAdShowed();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144461838L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void dispatchClicked() {
        long startTime = System.currentTimeMillis();
        HandlerUtils.runOnMainThread(() -> notifyClicked(), false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144461838L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void notifyClicked() {
        long startTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onAdClicked();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144461838L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void dispatchClosed() {
        long startTime = System.currentTimeMillis();
        HandlerUtils.runOnMainThread(() -> notifyClosed(), false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144461838L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void notifyClosed() {
        long startTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onAdClosed();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144461838L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void dispatchShowFailed(ErrorInfo errorInfo) {
        long startTime = System.currentTimeMillis();
        HandlerUtils.runOnMainThread(() -> notifyShowFailed(errorInfo), false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144461838L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void notifyShowFailed(ErrorInfo errorInfo) {
        long startTime = System.currentTimeMillis();
        if (listener != null) {
            // Only an IAdListener2 receives the ErrorInfo; a plain IAdListener gets the
            // no-argument onAdShowFailed, so the error details are not passed on to it.
            if (listener instanceof IAdListener2) {
                ((IAdListener2) listener).onAdShowFailed(errorInfo);
            } else {
                listener.onAdShowFailed();
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144461838L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Subclasses implement loading and supply the ad's fields; toJson reads five of these getters,
     * and show and registerViews rely on the bind hooks below.
     */
    public abstract void loadAd();

    public abstract int getAdType();

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getIconUrl();

    public abstract List<String> getImageUrls();

    public abstract String getAdSource();

    public abstract boolean isAvailable();

    public abstract String getButtonText();

    public abstract String getAdId();

    public abstract View getAdView();

    public void show(final ViewGroup parent, final View container) {
        long startTime = System.currentTimeMillis();
        // The subclass binds synchronously, before any event registration is scheduled.
        onBindView(parent, container);
        // register the container for events after a short delay
        mainHandler.postDelayed(() -> attachView(container, parent), 200L);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144461838L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void attachView(View container, ViewGroup parent) {
        long startTime = System.currentTimeMillis();
        // Builds a one-element list holding only the container, so the whole container is
        // registered as a single view.
        List<View> v = new ArrayList<>();
        v.add(container);
        registerViews(parent, v);
        AppLog.logWarn(null, ByteDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144461838L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void registerViews(ViewGroup parent, List<View> list) {
        long startTime = System.currentTimeMillis();
        // The null token removes every pending callback and message on mainHandler, not only the
        // delayed attachView. This runs before the displayed check, so even a repeated call
        // cancels pending work.
        mainHandler.removeCallbacksAndMessages(null);
        // views are bound only once
        if (!displayed) {
            displayed = true;
            onBindViews(parent, list);
        } else {
            // On every call after the first, the views are not bound again and only a warning is
            // logged.
            AppLog.logWarn(null, ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144461838L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns whatever setListener last stored, which may be null.
     */
    public IAdListener getListener() {
        long startTime = System.currentTimeMillis();
        IAdListener smartAdErrorInfoIAdListener = listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144461838L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return smartAdErrorInfoIAdListener;
    }

    public void setListener(IAdListener listener) {
        long startTime = System.currentTimeMillis();
        this.listener = listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144461838L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Empty default hook called synchronously from show; subclasses override it to fill the
     * container.
     */
    protected void onBindView(ViewGroup parent, View container) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144461838L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Empty default hook called from registerViews the first time only; the list is the one that
     * call received, one container when it comes from show.
     */
    protected void onBindViews(ViewGroup parent, List<View> views) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144461838L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The base class has no placement data and returns null; subclasses that have one override
     * this.
     */
    public String getPlacementId() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144461838L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * Base default returns null; subclasses override it to supply a session id.
     */
    public String getSessionId() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144461838L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * Base default returns null; subclasses override it to supply a cache key.
     */
    public String getCacheKey() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144461838L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    public JSONObject toJson() {
        long startTime = System.currentTimeMillis();
        JSONObject obj = new JSONObject();
        // All five puts share one try block. If one throws JSONException, the entries already put
        // remain and the rest are skipped, and the partly filled object is still returned. With
        // org.json, putting a null value removes the key, so for example a null getTitle leaves no
        // title entry.
        try {
            obj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), getTitle());
            obj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), getDescription());
            obj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), getIconUrl());
            // The image URL list is passed to put as a List object, not as a JSONArray built here.
            obj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), getImageUrls());
            obj.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), getAdSource());
        } catch (JSONException e) {
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144461838L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return obj;
    }

    protected int getNativeRenderTag() {
        long startTime = System.currentTimeMillis();
        // Returns the view-tag resource id from this library's R class; subclasses call it to get
        // the tag key.
        int tagNativeRender = R.id.tag_native_render;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144461838L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return tagNativeRender;
    }

    /**
     * 寻找广告所在的容器
     */
    protected ViewGroup findAdContainer(ViewGroup parent) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144461838L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The base class does not inspect parent and returns null; subclasses override it to
        // search the hierarchy.
        return null;
    }

    /**
     * Base default returns null; subclasses override it to supply extra info.
     */
    public String getExtraInfo() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144461838L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }
}
