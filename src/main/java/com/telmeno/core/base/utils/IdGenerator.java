/*
 * Random UUID with the hyphens removed, giving a 32-character hexadecimal id.
 */
package com.telmeno.core.base.utils;

import java.util.UUID;

/**
 * 生成唯一 id
 */
public final class IdGenerator {
    private IdGenerator() {
    }

    public static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
