// Stand-in for the outside class URLConnectionFactoryImpl: opens a URL connection through a proxy.
package com.mathworks.instutil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

public class URLConnectionFactoryImpl {
    private static final int TIMEOUT = 20_000;

    /**
     * Redirects are followed only when redirectionLimit is above 0.
     */
    public URLConnection createURLConnection(URL url, Proxy proxy, long redirectionLimit) throws IOException {
        URLConnection connection = url.openConnection(proxy);
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        if (connection instanceof HttpURLConnection) {
            ((HttpURLConnection) connection).setInstanceFollowRedirects(redirectionLimit > 0);
        }
        return connection;
    }
}
