// Stand-in for the WeChat OpenSDK's mini-program launch (com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram).
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXLaunchMiniProgram {

    public static class Req extends BaseReq {
        public static final int MINIPROGRAM_TYPE_RELEASE = 0;
        private static final int COMMAND_LAUNCH_MINI_PROGRAM = 2;

        public String userName;
        public String path;
        public int miniprogramType;

        @Override
        public int getType() {
            // A private value in this stub; the OpenSDK answers
            // ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM.
            return COMMAND_LAUNCH_MINI_PROGRAM;
        }
    }
}
