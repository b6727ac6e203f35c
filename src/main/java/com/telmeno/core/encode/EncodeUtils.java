/*
 * Stateless helpers: a UTF-8 Base64 round trip for request bodies, and a SHA-256 hex digest of a
 * header JSON used as its signature.
 */
package com.telmeno.core.encode;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import org.json.JSONObject;

/**
 * 请求体编码 (UTF-8 的 Base64) 与请求头签名 (请求头 JSON 的 SHA-256, 十六进制)
 */
public final class EncodeUtils {

    private EncodeUtils() {
    }

    public static String encode(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String decode(String encoded) {
        // trim removes surrounding whitespace, such as a trailing newline, that the basic Base64
        // decoder would reject.
        return new String(Base64.getDecoder().decode(encoded.trim()), StandardCharsets.UTF_8);
    }

    public static String sign(JSONObject header) {
        try {
            // The digest covers header.toString(), so both sides must serialize the keys in the
            // same order for signatures to match.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(header.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros, so the result is always 64 lowercase hex characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 is required on every Java platform, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
