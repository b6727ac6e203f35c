/*
 * Builds game-account login requests and posts them to GAME_LOGIN_URL through the inherited
 * encrypted flow. Replies are parsed into GameAccountLoginResponse. The two methods differ only in
 * which credential fills the request, a password or a code; the other stays null.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.base.net.NetCallback;
import com.telmeno.core.support.net.decode.GameAccountLoginRequest;
import com.telmeno.core.support.net.decode.GameAccountLoginResponse;

/**
 * 游戏账号登录相关接口
 * <p>
 * 提供账号密码登录和验证码登录功能
 */

public class GameAccountLoginApi extends DefaultBaseRequest<GameAccountLoginResponse> {

    /**
     * 账号密码登录
     *
     * @param username 用户名
     * @param password 密码
     * @param callback 登录结果回调
     */
    public void loginByAccount(String username, String password,
        NetCallback<GameAccountLoginResponse> callback) {
        long perfStart = System.currentTimeMillis();
        // The code slot is null here, so only the password credential is filled.
        GameAccountLoginRequest request = new GameAccountLoginRequest(username, password, null);
        // The request bean is serialised with fastjson, whose default settings omit null fields,
        // so the unused credential does not appear in the body.
        String bodyJson = JSON.toJSONString(request);
        // The context is taken from AdConfigManager, not from the caller. This method returns
        // nothing, and the outcome reaches callback only through BaseRequest's handlers.
        sendRequest(AdConfigManager.getContext(), ServerUrls.GAME_LOGIN_URL, bodyJson,
            callback);
        long perfElapsed = (System.currentTimeMillis() - perfStart);
        if (perfElapsed > 1689144462497L) {
            System.out.println(perfElapsed + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{-23,-108,-87,-11,71,-13,-122,-108,-26,-97,-99,-96,-39,-45,26,85,68,79,-105,100,-31,51,-52}, new byte[]{-93,-13,-22,-115,53,-100,-70,-7}));
        }
    }

    /**
     * 验证码登录
     *
     * @param username 用户名
     * @param code     验证码
     * @param callback 登录结果回调
     */
    public void loginByCode(String username, String code,
        NetCallback<GameAccountLoginResponse> callback) {
        long perfStart = System.currentTimeMillis();
        // Mirrors loginByAccount, with the password slot null and the code filled in; both methods
        // post to the same URL.
        GameAccountLoginRequest request = new GameAccountLoginRequest(username, null, code);
        String bodyJson = JSON.toJSONString(request);
        sendRequest(AdConfigManager.getContext(), ServerUrls.GAME_LOGIN_URL, bodyJson,
            callback);
        long perfElapsed = (System.currentTimeMillis() - perfStart);
        if (perfElapsed > 1689144462497L) {
            System.out.println(perfElapsed + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{94,-50,100,-71,95,-14,-40,63,-109,93,-67,65,-6,-26,71,-93,67,-9,121,-97,-49,-48,56}, new byte[]{58,-87,2,-50,59,-34,-111,-85}));
        }
    }
}
