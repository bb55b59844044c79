/*
 * Produces a request signature by hashing the sorted parameter string with a fixed key appended;
 * equal maps give equal 32-character digests.
 */
package com.valviria.freeport.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class SignUtil {
    private static final String KEY = "freeport";

    /** Lowercase hex MD5 of "k1=v1&k2=v2...&key=freeport", keys sorted (null values as ""). */
    public static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap sorts the keys in natural string order, so the signature does not
        // depend on the caller's map order.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        sb.append("&key=").append(KEY);
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            // The positive BigInteger together with %032x keeps leading zero bytes, so the result
            // is always 32 hex digits.
            return String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
