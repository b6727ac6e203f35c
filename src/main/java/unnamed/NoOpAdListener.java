/*
 * Implements every IAdListener2 callback with a body that takes no action on the ad. Each one
 * reads the clock twice in a row and prints the difference with a decoded suffix only if it
 * exceeds a fixed constant. The class holds no fields, so an instance can be passed wherever an
 * IAdListener2 is required and the caller needs none of the callbacks.
 */
package unnamed;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;

public class NoOpAdListener implements IAdListener2 {

    /**
     * Load completion is ignored, and nothing is stored for later callbacks.
     */
    @Override
    public void onAdLoaded() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        // The two clock reads are adjacent, so the difference measures only the gap between them.
        // Printing happens solely above the constant, and every callback below repeats this block.
        if (endTime - startTime > 1689144461845L) {
            System.out.println(endTime - startTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdFailed(String s) {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689144461845L) {
            System.out.println(endTime - startTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdClicked() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689144461845L) {
            System.out.println(endTime - startTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdShowed() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689144461845L) {
            System.out.println(endTime - startTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdShowFailed() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689144461845L) {
            System.out.println(endTime - startTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onSkippedVideo() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689144461845L) {
            System.out.println(endTime - startTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdClosed() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689144461845L) {
            System.out.println(endTime - startTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onVideoFinish() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689144461845L) {
            System.out.println(endTime - startTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onStimulateSuccess() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689144461845L) {
            System.out.println(endTime - startTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onRewardFinish() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689144461845L) {
            System.out.println(endTime - startTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689144461845L) {
            System.out.println(endTime - startTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdExtraReward(com.telmeno.core.adcore.core.bean.ExtraRewardInfo rewardInfo) {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689144461845L) {
            System.out.println(endTime - startTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onStimulateFail(ErrorInfo errorInfo) {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689144461845L) {
            System.out.println(endTime - startTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
