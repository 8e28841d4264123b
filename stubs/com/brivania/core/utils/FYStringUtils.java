// Stand-in for the maker's core library (com.brivania.core), which is not to be had here.
package com.brivania.core.utils;

import java.util.UUID;

public class FYStringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static String clearNull(String str) {
        return str == null ? "" : str;
    }

    public static String getRandomUUID() {
        return UUID.randomUUID().toString();
    }
}
