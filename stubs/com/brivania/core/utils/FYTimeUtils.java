// Stand-in for the maker's core library (com.brivania.core), which is not to be had here.
package com.brivania.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FYTimeUtils {

    /**
     * @return the current local time as yyyy-MM-dd HH:mm:ss
     */
    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
