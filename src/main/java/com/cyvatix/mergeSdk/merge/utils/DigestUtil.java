/*
 * Hashes text with MD5 and renders the digest as hex.
 */
package com.cyvatix.mergeSdk.merge.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {

    /**
     * MD5 of the UTF-8 text, as upper-case hex.
     */
    public static String digest(String text) {
        try {
            // A null text throws NullPointerException.
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Two digits per byte, so 16 bytes give 32 characters; %02X treats a negative byte
                // as unsigned, so -1 becomes "FF".
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
