// Stand-in for the outside class IOUtil: small stream helpers.
package com.mathworks.instutil;

import java.io.Closeable;
import java.io.IOException;

public final class IOUtil {
    private IOUtil() {
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
            // quiet by name
        }
    }

    public static void updateObservers(long value, IOObserver... observers) throws InterruptedException {
        for (IOObserver observer : observers) {
            observer.updateBytes(value);
        }
    }
}
