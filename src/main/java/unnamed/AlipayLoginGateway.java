package unnamed;

import android.content.Context;

import com.syvetor.business.router.account.alipay.AlipayAuthCallback;

/**
 * @Description 支付宝登录接口
 */

public interface AlipayLoginGateway {

    /**
     * 支付宝登录
     *
     * @param context  上下文
     * @param callback 回调
     */
    public void loginAlipay(Context context, AlipayAuthCallback callback);

    /**
     * 支付宝退出登录
     *
     * @param context  上下文
     * @param callback 回调
     */
    public void logoutAlipay(Context context, AlipayAuthCallback callback);

}
