package com.tornerio.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One-way digests of what the app sends in place of a secret (passwords, the web sign-in's check
 * code): the MD5 of the text's UTF-8 bytes as 32 upper-case hex digits, safe in a URL query.
 */
public class CryptoUtils {
    public static String encrypt(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encode(String text) { return encrypt(text); }

    public static String hash(String text) { return encrypt(text); }
}
