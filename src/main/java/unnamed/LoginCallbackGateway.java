/*
 * Contract for starting a login of a given style that reports its progress through a
 * LoginCallback.
 */
package unnamed;

import android.content.Context;

import com.syvetor.business.router.account.other.LoginCallback;

/**
 * @Description 登录回调接口
 */
public interface LoginCallbackGateway {

    public void loginWithCallback(String style, Context context, LoginCallback loginCallback);

}
