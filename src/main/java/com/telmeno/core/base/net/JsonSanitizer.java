/*
 * Copies a JSON object by serializing it and parsing the text again. Any exception along the way,
 * including a null argument, yields an empty object.
 */
package com.telmeno.core.base.net;

import org.json.JSONObject;

public final class JsonSanitizer {

    private JsonSanitizer() {
    }

    /**
     * 交给其它线程前复制一份: 之后调用方再改原对象不会影响它; 空或无法序列化时给空对象
     */
    public static JSONObject sanitize(JSONObject json) {
        try {
            return new JSONObject(json.toString());
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
