package unnamed;

import com.telmeno.core.base.common.account.UserInfoBean;

/**
 * 用户登陆回调
 */
public interface UserInfoLoginCallback {

    /**
     * 正确回调
     */
    void onUserInfo(UserInfoBean userInfoBean);

    /**
     * 错误回调
     */
    void onError(String str);
}
