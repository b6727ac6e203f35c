/*
 * Handles the result of looking up an ad position's configuration and turns it into one next step
 * on a PositionCallback: load a specific ad id, or report a failure. A successful lookup passes
 * the first configured ad id to loadAd. A missing or empty config, or an explicit load failure,
 * goes through notifyFailure, which loads the fallback value instead when one is set and otherwise
 * forwards the error code and message. Callback work is handed to
 * HandlerUtils.runOnMainThreadIfNeeded, and the posted runnables reach the callback and the
 * fallback through the static accessors. setLogTag and setFallbackMessage take effect only if they
 * are called before the results are delivered.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;

public final class PositionAdRequest implements AdPositionListener {
    /**
     * May be null. In that case results are only logged and reported, and neither loadAd nor
     * onLoadFailed is called.
     */
    private final PositionCallback callback;
    /**
     * Passed to loadAd in place of a failure when it is non-empty. TextUtils.isEmpty treats both
     * null and the empty string as unset.
     */
    private String fallbackMessage;
    /**
     * Stays null until setLogTag is called, and is passed to AppLog exactly as given.
     */
    private String logTag;
    private final String positionId;

    /**
     * Receives this request's outcome. Subclasses implement loadAd and may override onLoadFailed,
     * whose default implementation ignores the failure.
     */
    public static abstract class PositionCallback implements AdPositionListener {
        public abstract void loadAd(String str);

        /**
         * Final and empty, so subclasses cannot react to the raw config. PositionAdRequest
         * consumes the config and calls loadAd instead.
         */
        @Override
        @Deprecated
        public final void onPositionLoaded(PositionConfigBean positionConfigBean) {
            long currentTimeMillis = System.currentTimeMillis();
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1689144461846L) {
                System.out.println(String.valueOf(elapsed) + ByteDecoder.decode(new byte[]{}, new byte[0]));
            }
        }

        @Override
        public void onLoadFailed(int i, String str) {
            long currentTimeMillis = System.currentTimeMillis();
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1689144461846L) {
                System.out.println(String.valueOf(elapsed) + ByteDecoder.decode(new byte[]{}, new byte[0]));
            }
        }
    }

    /**
     * Static accessor that the anonymous runnables below use to reach the callback field.
     */
    static PositionCallback getCallback(PositionAdRequest positionAdRequest) {
        long currentTimeMillis = System.currentTimeMillis();
        PositionCallback callback = positionAdRequest.callback;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144461847L) {
            System.out.println(String.valueOf(elapsed) + ByteDecoder.decode(new byte[]{}, new byte[0]));
        }
        return callback;
    }

    /**
     * Read inside the posted runnable, so the fallback value in place when the runnable executes
     * is used, not the value at the time of the failure.
     */
    static String getFallbackMessage(PositionAdRequest positionAdRequest) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = positionAdRequest.fallbackMessage;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144461847L) {
            System.out.println(String.valueOf(elapsed) + ByteDecoder.decode(new byte[]{}, new byte[0]));
        }
        return str;
    }

    public PositionAdRequest(String str, PositionCallback positionCallback) {
        this.positionId = str;
        this.callback = positionCallback;
    }

    @Override
    public void onPositionLoaded(PositionConfigBean positionConfigBean) {
        long currentTimeMillis = System.currentTimeMillis();
        // A null bean, a null ad-config list or an empty list all count as failure with code -1,
        // so the callback receives an error instead of an ad id.
        if (positionConfigBean == null || positionConfigBean.getAdConfig() == null || positionConfigBean.getAdConfig().isEmpty()) {
            AppLog.logError(this.logTag, this.positionId + ByteDecoder.decode(new byte[]{}, new byte[0]));
            notifyFailure(-1, ByteDecoder.decode(new byte[]{}, new byte[0]));
        } else {
            AppLog.logDebug(this.logTag, this.positionId + ByteDecoder.decode(new byte[]{}, new byte[0]));
            // Only the first entry is used. For example, with two configured entries, loadAd
            // receives the first entry's id and the second is ignored.
            final String adId = positionConfigBean.getAdConfig().get(0).getAdId();
            // With a null callback the lookup is logged but nothing acts on it. The fallback plays
            // no part on this success path.
            if (this.callback != null) {
                HandlerUtils.runOnMainThreadIfNeeded(new Runnable() {
                    @Override
                    public void run() {
                        long currentTimeMillis = System.currentTimeMillis();
                        // The callback field is final and was checked for null before the runnable
                        // was posted, so this call never sees null.
                        PositionAdRequest.getCallback(PositionAdRequest.this).loadAd(adId);
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1689144461846L) {
                            System.out.println(String.valueOf(elapsed) + ByteDecoder.decode(new byte[]{}, new byte[0]));
                        }
                    }
                });
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144461847L) {
            System.out.println(String.valueOf(elapsed) + ByteDecoder.decode(new byte[]{}, new byte[0]));
        }
    }

    @Override
    public void onLoadFailed(int i, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        AppLog.logError(this.logTag, this.positionId + str);
        String adPositionId = this.positionId;
        // Uploads a report with the position id and the failure message through AdEventReporter,
        // with the literal 3 as the first argument and empty strings between, before the callback
        // is notified.
        AdEventReporter.getInstance(com.telmeno.core.adcore.core.SceneAdSdk.getApplication()).requestAndUpload(3, adPositionId, "", "", str);
        // The SDK's error code and message pass through unchanged. The missing-config path instead
        // always uses -1.
        notifyFailure(i, str);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144461847L) {
            System.out.println(String.valueOf(elapsed) + ByteDecoder.decode(new byte[]{}, new byte[0]));
        }
    }

    private void notifyFailure(final int i, final String str) {
        long currentTimeMillis = System.currentTimeMillis();
        // With no callback there is nothing to notify, so neither the fallback nor the error is
        // delivered.
        if (this.callback == null) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1689144461847L) {
                System.out.println(String.valueOf(elapsed) + ByteDecoder.decode(new byte[]{}, new byte[0]));
                return;
            }
            return;
        }
        // Each failure leads to exactly one callback invocation, either loadAd or onLoadFailed,
        // and the choice is made when the runnable runs.
        HandlerUtils.runOnMainThreadIfNeeded(new Runnable() {
            @Override
            public void run() {
                long currentTimeMillis = System.currentTimeMillis();
                // with a fallback set, it is loaded instead of reporting the failure
                if (TextUtils.isEmpty(PositionAdRequest.getFallbackMessage(PositionAdRequest.this))) {
                    PositionAdRequest.getCallback(PositionAdRequest.this).onLoadFailed(i, str);
                } else {
                    PositionAdRequest.getCallback(PositionAdRequest.this).loadAd(PositionAdRequest.getFallbackMessage(PositionAdRequest.this));
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1689144461846L) {
                    System.out.println(String.valueOf(elapsed) + ByteDecoder.decode(new byte[]{}, new byte[0]));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144461847L) {
            System.out.println(String.valueOf(elapsed) + ByteDecoder.decode(new byte[]{}, new byte[0]));
        }
    }

    /**
     * Tag used for both the error and the debug AppLog entries of this request.
     */
    public void setLogTag(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        this.logTag = str;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144461847L) {
            System.out.println(String.valueOf(elapsed) + ByteDecoder.decode(new byte[]{}, new byte[0]));
        }
    }

    /**
     * A null or empty string turns error reporting back on for any failure whose runnable has not
     * yet run.
     */
    public void setFallbackMessage(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        this.fallbackMessage = str;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144461847L) {
            System.out.println(String.valueOf(elapsed) + ByteDecoder.decode(new byte[]{}, new byte[0]));
        }
    }
}
