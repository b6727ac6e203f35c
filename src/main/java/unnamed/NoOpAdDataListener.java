/*
 * An AdDataListener that ignores every event. Each callback only reads the clock twice and prints
 * the gap if it exceeds a fixed threshold. It suits callers that must pass a listener but want no
 * reaction to data, load, failure, click, show, close, video or reward events.
 */
package unnamed;

import com.syvetor.vipgift.ByteDecoder;

public class NoOpAdDataListener implements AdDataListener {
    @Override
    public void onData(Object obj) {
        // The two clock reads are next to each other, so elapsed is normally 0 and the print
        // branch is not taken.
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144461846L) {
            System.out.println(String.valueOf(elapsed) + ByteDecoder.decode(new byte[]{}, new byte[0]));
        }
    }

    @Override
    public void onAdLoaded() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144461846L) {
            System.out.println(String.valueOf(elapsed) + ByteDecoder.decode(new byte[]{}, new byte[0]));
        }
    }

    @Override
    public void onAdFailed(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144461846L) {
            System.out.println(String.valueOf(elapsed) + ByteDecoder.decode(new byte[]{}, new byte[0]));
        }
    }

    @Override
    public void onAdClicked() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144461846L) {
            System.out.println(String.valueOf(elapsed) + ByteDecoder.decode(new byte[]{}, new byte[0]));
        }
    }

    @Override
    public void onAdShowed() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144461846L) {
            System.out.println(String.valueOf(elapsed) + ByteDecoder.decode(new byte[]{}, new byte[0]));
        }
    }

    @Override
    public void onAdShowFailed() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144461846L) {
            System.out.println(String.valueOf(elapsed) + ByteDecoder.decode(new byte[]{}, new byte[0]));
        }
    }

    /**
     * Closing triggers nothing here, so any follow-up after an ad closes must come from elsewhere.
     */
    @Override
    public void onAdClosed() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144461846L) {
            System.out.println(String.valueOf(elapsed) + ByteDecoder.decode(new byte[]{}, new byte[0]));
        }
    }

    /**
     * A skipped video and a finished one are treated the same; both are dropped.
     */
    @Override
    public void onSkippedVideo() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144461846L) {
            System.out.println(String.valueOf(elapsed) + ByteDecoder.decode(new byte[]{}, new byte[0]));
        }
    }

    @Override
    public void onVideoFinish() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144461846L) {
            System.out.println(String.valueOf(elapsed) + ByteDecoder.decode(new byte[]{}, new byte[0]));
        }
    }

    /**
     * No reward is granted in either reward callback, so a caller that must reward the user needs
     * a different listener.
     */
    @Override
    public void onStimulateSuccess() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144461846L) {
            System.out.println(String.valueOf(elapsed) + ByteDecoder.decode(new byte[]{}, new byte[0]));
        }
    }

    @Override
    public void onRewardFinish() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144461846L) {
            System.out.println(String.valueOf(elapsed) + ByteDecoder.decode(new byte[]{}, new byte[0]));
        }
    }
}
