// Stand-in for the ypyproductions utils' StringUtils: only the members this app calls.
package com.ypyproductions.utils;

public class StringUtils {

    /** True for null or "". */
    public static boolean isStringEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
