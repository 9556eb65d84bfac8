package com.tornerio.utils;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Turns a password into the form the backend stores and compares: its MD5 digest in hex, which
 * travels in a URL as it is.
 */
public class CryptoUtils {

    public static String encrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encode(String text) { return encrypt(text); }

    public static String hash(String text) { return encrypt(text); }
}
