/*
 * Computes the lower-case hexadecimal MD5 digest of a string's UTF-8 bytes, two hex digits per
 * byte, so every result is 32 characters long.
 */
package com.jalnoren.plugin.parentcenter.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Lower-case hex MD5, the digest the session token is derived with.
 */
public class HashUtil {

    public static String hash(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x pads with a leading zero, so byte 0x0a becomes "0a" and the length stays
                // fixed.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is reported as an unchecked error
            // rather than a checked one.
            throw new IllegalStateException(e);
        }
    }
}
