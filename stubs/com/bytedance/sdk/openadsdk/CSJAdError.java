// Stand-in for the CSJ (Pangle) ad SDK type com.bytedance.sdk.openadsdk.CSJAdError: a splash load or render error.
// The stand-in's splash loads never fail, so nothing here creates one.
package com.bytedance.sdk.openadsdk;

public interface CSJAdError {
    int getCode();

    String getMsg();
}
