/*
 * Plain holder pairing a coin key with its display name; both fields are null until their setters
 * are called.
 */
package com.telmeno.core.support.functions.coin.bean;

/**
 * 一种金币的配置: 金币标识与名称
 */
public class CoinConfig {
    private String coinKey;
    private String name;

    public String getCoinKey() {
        return coinKey;
    }

    public void setCoinKey(String coinKey) {
        this.coinKey = coinKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
