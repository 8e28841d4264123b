// Stand-in for the maker's core library (com.brivania.core), which is not to be had here.
package com.brivania.core.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class FYSignUtils {

    /**
     * MD5 (lower-case hex) of "k1=v1&k2=v2&...&key=KEY", the parameters sorted by name.
     */
    public static String sign(Map params, String key) {
        StringBuilder text = new StringBuilder();
        for (Object entry : new TreeMap(params).entrySet()) {
            Map.Entry param = (Map.Entry) entry;
            text.append(param.getKey()).append('=').append(param.getValue()).append('&');
        }
        text.append("key=").append(key);
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
