/*
 * Holds a mutable bean that fastjson fills through its setters. A key missing from the reply
 * leaves its field at the Java default: null token and deviceId, false isAdult, and 0.0 hours. The
 * getIsAdult/setIsAdult pair maps the property to the key isAdult.
 */
package com.telmeno.core.support.net.decode;

/**
 * 游戏账号登录应答 (fastjson 解析)
 */
public class GameAccountLoginResponse {

    private String token;
    private String deviceId;
    private boolean isAdult;
    /** 未成年人可玩时长, 单位小时 */
    private double juvenilesPlayGameMaxHour;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public boolean getIsAdult() {
        return isAdult;
    }

    public void setIsAdult(boolean isAdult) {
        this.isAdult = isAdult;
    }

    public double getJuvenilesPlayGameMaxHour() {
        return juvenilesPlayGameMaxHour;
    }

    public void setJuvenilesPlayGameMaxHour(double juvenilesPlayGameMaxHour) {
        this.juvenilesPlayGameMaxHour = juvenilesPlayGameMaxHour;
    }
}
