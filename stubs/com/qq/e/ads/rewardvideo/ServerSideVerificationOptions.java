// Stand-in for the GDT (Tencent) ad SDK class com.qq.e.ads.rewardvideo.ServerSideVerificationOptions: the user id
// and custom data of a reward callback (no server calls back here).
package com.qq.e.ads.rewardvideo;

public class ServerSideVerificationOptions {

    public static class Builder {

        public Builder setUserId(String userId) {
            return this;
        }

        public Builder setCustomData(String customData) {
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions();
        }
    }
}
