// Stand-in for the outside class VersionUtils: compares dotted version numbers.
package com.mathworks.instutil;

public final class VersionUtils {
    private VersionUtils() {
    }

    /**
     * Compares part by part as numbers; a missing part counts as 0, so "1.10" > "1.9" and "2" == "2.0".
     */
    public static int compareVersionNumbers(String a, String b) {
        String[] left = a.trim().split("\\.");
        String[] right = b.trim().split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            long l = i < left.length ? Long.parseLong(left[i]) : 0;
            long r = i < right.length ? Long.parseLong(right[i]) : 0;
            if (l != r) {
                return Long.compare(l, r);
            }
        }
        return 0;
    }
}
