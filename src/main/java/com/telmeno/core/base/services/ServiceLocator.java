/*
 * Static registry keyed by interface class, which decouples the modules that provide services from
 * the ones that use them.
 */
package com.telmeno.core.base.services;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SDK 各模块的服务: 模块以接口登记自己的实现, 使用方按接口取得。
 */
public final class ServiceLocator {
    /**
     * Registering the same interface again replaces the earlier instance, and a lookup for an
     * unregistered interface returns null. ConcurrentHashMap rejects null keys and values, so
     * register(type, null) throws.
     */
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private ServiceLocator() {
    }

    public static <T> void register(Class<T> type, T service) {
        SERVICES.put(type, service);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        return (T) SERVICES.get(type);
    }

    public static <T> T get(Class<T> type) {
        return getService(type);
    }
}
