/*
 * Receives either the loaded UserInfo or an error message string.
 */
package unnamed;

public interface UserInfoCallback {

    void onSuccess(UserInfo userInfo);
    void onError(String msg);

}
