package com.syrirel.api;

import java.io.Closeable;

public class CloseUtil {

    /**
     * Closes each non-null argument; failures are logged, never thrown.
     */
    public static void close(Closeable... closeables) {
        // A failing close does not stop the remaining ones from being closed.
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                closeable.close();
            } catch (Throwable e) {
                LogUtil.logError("LinguAd", "close failed", e);
            }
        }
    }
}
