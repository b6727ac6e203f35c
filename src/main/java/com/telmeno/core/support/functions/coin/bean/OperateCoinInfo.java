/*
 * Adds the amount actually applied to the inherited coin key and resulting balance.
 */
package com.telmeno.core.support.functions.coin.bean;

/**
 * 加减金币的结果: 操作后的余额与实际变动的数量
 */
public class OperateCoinInfo extends UserCoinInfo {
    private double actualCoin;

    public double getActualCoin() {
        return actualCoin;
    }

    public void setActualCoin(double actualCoin) {
        this.actualCoin = actualCoin;
    }
}
