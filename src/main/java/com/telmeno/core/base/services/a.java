package com.telmeno.core.base.services;

/**
 * 取服务 (混淆名), 同 {@link ServiceLocator#getService(Class)}
 */
public final class a {
    private a() {
    }

    public static <T> T a(Class<T> type) {
        return ServiceLocator.getService(type);
    }
}
