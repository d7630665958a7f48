// Stand-in for the outside interface URLConnectionFactory: opens HTTP connections.
package com.mathworks.instutil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

public interface URLConnectionFactory {
    HttpURLConnection createHttpURLConnection(URL url, Proxy proxy) throws IOException;
}
