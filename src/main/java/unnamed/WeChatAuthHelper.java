/*
 * Wraps the UMeng share SDK for WeChat. loginWeChat requests the user's platform info and turns
 * the SDK's result map into a UserProfileBean, and logoutWeChat removes the stored authorization.
 * Both turn the SDK's listener events into StatusListener calls and ignore its start event. Every
 * call is skipped when listener is null.
 */
package unnamed;

import android.app.Activity;

import com.syvetor.vipgift.ByteDecoder;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * @Description 微信授权
 */
public class WeChatAuthHelper {

    /**
     * 微信登录
     *
     * @param activity 当前页面
     * @param listener 状态监听
     */
    public static void loginWeChat(final Activity activity, final StatusListener listener) {
        UMShareAPI.get(activity).
                getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA p0) {
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA p0, int p1, Map<String, String> map) {

                        // Each of the eleven fields takes the map value under its decoded key. A
                        // key missing from the map leaves that field null rather than failing.
                        if (listener != null) {
                            UserProfileBean profile = new UserProfileBean();
                            profile.a = map.get(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            profile.b = map.get(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            profile.c = map.get(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            profile.d = map.get(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            profile.e = map.get(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            profile.f = map.get(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            profile.g = map.get(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            profile.h = map.get(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            profile.i = map.get(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            profile.j = map.get(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            profile.k = map.get(ByteDecoder.decode(new byte[]{}, new byte[]{}));

                            listener.onResult(profile);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA p0, int p1, Throwable p2) {
                        if (listener != null) {
                            // The error text puts two decoded strings around the SDK's integer
                            // code, then adds the throwable's message, or an empty string when no
                            // throwable is given.
                            listener.onError(ByteDecoder.decode(new byte[]{}, new byte[]{}) + p1 + ByteDecoder.decode(new byte[]{}, new byte[]{}) + (p2 != null ? p2.getMessage() : ""));
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA p0, int p1) {
                        // A cancelled authorization is reported as onStart, and no profile or
                        // error reaches the listener.
                        if (listener != null) {
                            listener.onStart();
                        }
                    }
                });

    }

    /**
     * 微信退出登录
     *
     * @param activity 当前页面
     * @param listener 状态监听
     */
    public static void logoutWeChat(final Activity activity, final StatusListener listener) {
        // deleteOauth clears the WeChat authorization held by the SDK. Nothing that AccountManager
        // stores is touched here.
        UMShareAPI.get(activity).
                deleteOauth(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA p0) {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA p0, int p1, Map<String, String> p2) {
                        if (listener != null) {
                            // Logout success is signalled by a null profile, so an onResult shared
                            // with login has to accept null.
                            listener.onResult((UserProfileBean) null);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA p0, int p1, Throwable p2) {
                        if (listener != null) {
                            // Logout errors carry one fixed decoded message; the SDK's code and
                            // throwable are dropped.
                            listener.onError(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA p0, int p1) {
                        if (listener != null) {
                            listener.onStart();
                        }
                    }
                });

    }


}
