// Stand-in for the CSJ (Pangle) ad SDK class com.bytedance.sdk.openadsdk.TTAdConstant: the constants the loaders pass.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int VERTICAL = 1;

    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
