package unnamed;

import android.content.Context;

/**
 * @Description 微信登录接口
 */
public interface WeChatLoginGateway {

    /**
     * 微信登录
     *
     * @param context  上下文
     * @param listener 状态监听
     */
    public void loginWeChat(Context context, StatusListener listener);

    /**
     * 微信登出
     *
     * @param context  上下文
     * @param listener 状态监听
     */
    public void logoutWeChat(Context context, StatusListener listener);

}
