// Stand-in for the outside class com.mathworks.net.url.URL: opens connections; here it hands on to
// java.net.URL. Redirects are left to the caller, which follows them itself.
package com.mathworks.net.url;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URLConnection;

public class URL {
    private final java.net.URL url;

    public URL(java.net.URL url) {
        this.url = url;
    }

    public URLConnection openConnection(Proxy proxy) throws IOException {
        URLConnection connection = url.openConnection(proxy);
        if (connection instanceof HttpURLConnection) {
            ((HttpURLConnection) connection).setInstanceFollowRedirects(false);
        }
        return connection;
    }
}
