// Stand-in for the CSJ (Pangle) ad SDK type com.bytedance.sdk.openadsdk.TTAdDislike: the dislike callback the loaders
// hand in. The stand-in shows no dislike dialog, so it never calls it.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
