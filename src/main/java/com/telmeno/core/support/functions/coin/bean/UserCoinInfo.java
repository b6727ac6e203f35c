/*
 * Plain holder of one coin key and its balance as a double; the balance is 0 until set.
 */
package com.telmeno.core.support.functions.coin.bean;

/**
 * 用户某种金币的余额
 */
public class UserCoinInfo {
    private String coinKey;
    private double coin;

    public String getCoinKey() {
        return coinKey;
    }

    public void setCoinKey(String coinKey) {
        this.coinKey = coinKey;
    }

    public double getCoin() {
        return coin;
    }

    public void setCoin(double coin) {
        this.coin = coin;
    }
}
