/*
 * Extends SceneAdParams with extra package-private settings and adds a fluent Builder that writes
 * every value straight into one params instance. Each builder method assigns a single field and
 * returns the builder, so calls can be chained in any order and a repeated call keeps the last
 * value. Several short names are overloaded by argument type and write different fields, so the
 * type of the argument decides which value changes.
 */
package com.telmeno.core.adcore.core;

import java.util.List;

/**
 * SDK 参数: 由 {@code SceneAdSdkParams.builder()...build()} 构建。看得出含义的值写入 {@link SceneAdParams} 的字段,
 * 其余的值按设置它的方法名保存。
 */
public class SceneAdSdkParams extends SceneAdParams {
    /**
     * Plain string settings set only through the builder methods of the same name; each stays null
     * if its method is never called.
     */
    String b;
    String c;
    String d;
    String Q;
    String channelConfig;
    String m;
    String u;
    /**
     * Kept apart from b and c because b(int) and c(int) overload the string setters; both default
     * to 0.
     */
    int bInt;
    int cInt;
    String r;
    String g;
    String h;
    /**
     * Set by the builder's a method, and null unless that method is given a callback.
     */
    b aCallback;
    String aj;
    /**
     * Written by j(boolean), while j(String) writes the string field j; false by default.
     */
    boolean jFlag;
    String G;
    String A;
    String B;
    String H;
    String j;
    String k;
    String l;
    String K;
    String L;
    String M;
    String P;
    String O;
    String ai;
    String ah;
    String C;
    String f;
    String S;
    String t;
    String z;
    /**
     * mFlag, fInt and gInt receive the boolean and int overloads of m, f and g, separately from
     * the string fields m, f and g.
     */
    boolean mFlag;
    int fInt;
    int gInt;

    public static Builder builder() {
        // Each call makes a new Builder, and each Builder makes its own params object, so separate
        // builders never share state.
        return new Builder();
    }

    /** 渠道配置 (未单独配置时为空) */
    public String getChannelConfig() {
        return channelConfig;
    }

    public static final class Builder {
        /**
         * Because build hands out this same instance, setter calls made after build still change
         * the object already returned.
         */
        private final SceneAdSdkParams params = new SceneAdSdkParams();

        public Builder debug(boolean value) {
            // Fields inherited from SceneAdParams are protected, which lets this nested builder
            // write them directly.
            params.debug = value;
            return this;
        }

        public Builder netMode(int value) {
            params.netMode = value;
            return this;
        }

        public Builder productId(String value) {
            params.productId = value;
            return this;
        }

        /**
         * b("x") sets the string field b, while b(3) sets bInt; Java chooses the overload by the
         * argument's type.
         */
        public Builder b(String value) {
            params.b = value;
            return this;
        }

        public Builder c(String value) {
            params.c = value;
            return this;
        }

        public Builder d(String value) {
            params.d = value;
            return this;
        }

        public Builder Q(String value) {
            params.Q = value;
            return this;
        }

        public Builder channelConfig(String value) {
            params.channelConfig = value;
            return this;
        }

        public Builder m(String value) {
            params.m = value;
            return this;
        }

        public Builder channel(String value) {
            params.channel = value;
            return this;
        }

        public Builder u(String value) {
            params.u = value;
            return this;
        }

        public Builder b(int value) {
            params.bInt = value;
            return this;
        }

        public Builder c(int value) {
            params.cInt = value;
            return this;
        }

        public Builder appName(String value) {
            params.appName = value;
            return this;
        }

        public Builder r(String value) {
            params.r = value;
            return this;
        }

        public Builder loginCallback(SceneAdSdk.LoginRequestCallback value) {
            params.loginCallback = value;
            return this;
        }

        public Builder g(String value) {
            params.g = value;
            return this;
        }

        public Builder h(String value) {
            params.h = value;
            return this;
        }

        public Builder wechatAppId(String value) {
            params.wechatAppId = value;
            return this;
        }

        public Builder requestParamsProvider(RequestParamsProvider value) {
            params.requestParamsProvider = value;
            return this;
        }

        /**
         * Accepts any implementation of interface b; passing null leaves aCallback null, the same
         * as never calling this method.
         */
        public Builder a(b value) {
            params.aCallback = value;
            return this;
        }

        public Builder aj(String value) {
            params.aj = value;
            return this;
        }

        public Builder j(boolean value) {
            params.jFlag = value;
            return this;
        }

        public Builder G(String value) {
            params.G = value;
            return this;
        }

        public Builder A(String value) {
            params.A = value;
            return this;
        }

        public Builder B(String value) {
            params.B = value;
            return this;
        }

        public Builder H(String value) {
            params.H = value;
            return this;
        }

        public Builder j(String value) {
            params.j = value;
            return this;
        }

        public Builder k(String value) {
            params.k = value;
            return this;
        }

        public Builder l(String value) {
            params.l = value;
            return this;
        }

        public Builder K(String value) {
            params.K = value;
            return this;
        }

        public Builder L(String value) {
            params.L = value;
            return this;
        }

        public Builder M(String value) {
            params.M = value;
            return this;
        }

        public Builder P(String value) {
            params.P = value;
            return this;
        }

        public Builder O(String value) {
            params.O = value;
            return this;
        }

        public Builder ai(String value) {
            params.ai = value;
            return this;
        }

        public Builder ah(String value) {
            params.ah = value;
            return this;
        }

        public Builder C(String value) {
            params.C = value;
            return this;
        }

        public Builder f(String value) {
            params.f = value;
            return this;
        }

        public Builder S(String value) {
            params.S = value;
            return this;
        }

        public Builder umengPushSecret(String value) {
            params.umengPushSecret = value;
            return this;
        }

        public Builder t(String value) {
            params.t = value;
            return this;
        }

        public Builder mainActivityClass(Class<?> value) {
            params.mainActivityClass = value;
            return this;
        }

        public Builder runInterceptorClass(Class<?> value) {
            params.runInterceptorClass = value;
            return this;
        }

        public Builder z(String value) {
            params.z = value;
            return this;
        }

        public Builder writeLogEnabled(boolean value) {
            params.writeLogEnabled = value;
            return this;
        }

        public Builder trackingEnabled(boolean value) {
            params.trackingEnabled = value;
            return this;
        }

        public Builder statisticsClass(Class<?> value) {
            params.statisticsClass = value;
            return this;
        }

        /**
         * m(true) sets mFlag and leaves the string field m as it was.
         */
        public Builder m(boolean value) {
            params.mFlag = value;
            return this;
        }

        /**
         * f(int) and g(int) write fInt and gInt, while f(String) and g(String) keep their own
         * string fields.
         */
        public Builder f(int value) {
            params.fInt = value;
            return this;
        }

        public Builder g(int value) {
            params.gInt = value;
            return this;
        }

        /**
         * The list reference is stored as passed, so later changes the caller makes to that list
         * also appear in the params.
         */
        public Builder channelList2(List<String> value) {
            params.channelList2 = value;
            return this;
        }

        public Builder platformTag(String value) {
            params.platformTag = value;
            return this;
        }

        /**
         * Same as channelList2: the caller's own list is kept, not a copy.
         */
        public Builder channelList(List<String> value) {
            params.channelList = value;
            return this;
        }

        public Builder platformName(String value) {
            params.platformName = value;
            return this;
        }

        public Builder prejudgeCallback(unnamed.PrejudgeCallback value) {
            params.prejudgeCallback = value;
            return this;
        }

        /** 构建 */
        public SceneAdSdkParams build() {
            // No copy and no checks are made; calling build twice returns the identical object.
            return params;
        }
    }
}
