/*
 * Holds an immutable login payload; because fastjson reads the getters, each getter name is the
 * JSON key, and renaming one changes what the server receives.
 */
package com.telmeno.core.support.net.decode;

/**
 * 游戏账号登录请求 (fastjson 按 getter 序列化): 账号密码登录时 code 为 null, 凭保存的 token 登录时 password 为 null
 */
public class GameAccountLoginRequest {

    private final String userName;
    private final String password;
    private final String code;

    public GameAccountLoginRequest(String userName, String password, String code) {
        this.userName = userName;
        this.password = password;
        this.code = code;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getCode() {
        return code;
    }
}
