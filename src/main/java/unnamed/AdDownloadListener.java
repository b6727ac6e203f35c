/*
 * Receives app-download callbacks from the ad SDK's TTAppDownloadListener interface and ignores
 * all of them except the install event. The constructor accepts an AdLoader but keeps no reference
 * to it, so the listener holds no state and each callback works only with its own arguments.
 * onInstalled is the only callback with an effect: it writes an error-level log entry built from
 * the file name and the app name.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;

public class AdDownloadListener implements TTAppDownloadListener {
    /**
     * The loader argument is dropped and nothing is stored, so one instance behaves the same for
     * any loader it is created with.
     */
    public AdDownloadListener(AdLoader adLoader) {
    }

    /**
     * The idle, active, paused, failed and finished events are accepted and discarded, and
     * progress figures such as totalBytes and currentBytes are never read.
     */
    @Override
    public void onIdle() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144464024L) {
            System.out.println(String.valueOf(elapsed) + ByteDecoder.decode(new byte[]{}, new byte[0]));
        }
    }

    @Override
    public void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144464024L) {
            System.out.println(String.valueOf(elapsed) + ByteDecoder.decode(new byte[]{}, new byte[0]));
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144464024L) {
            System.out.println(String.valueOf(elapsed) + ByteDecoder.decode(new byte[]{}, new byte[0]));
        }
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144464024L) {
            System.out.println(String.valueOf(elapsed) + ByteDecoder.decode(new byte[]{}, new byte[0]));
        }
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144464024L) {
            System.out.println(String.valueOf(elapsed) + ByteDecoder.decode(new byte[]{}, new byte[0]));
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        long currentTimeMillis = System.currentTimeMillis();
        // This is the only side effect in the class: an error-level AppLog entry whose message
        // joins fileName, a decoded piece and appName. A null name appears as the text "null"
        // through string concatenation.
        AppLog.logError(ByteDecoder.decode(new byte[]{}, new byte[0]), fileName + ByteDecoder.decode(new byte[]{}, new byte[0]) + appName);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144464024L) {
            System.out.println(String.valueOf(elapsed) + ByteDecoder.decode(new byte[]{}, new byte[0]));
        }
    }
}
