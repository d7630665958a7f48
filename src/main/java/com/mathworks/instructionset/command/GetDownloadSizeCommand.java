/*
 * Asks the server for the size of a download by opening an HTTP connection through the proxy
 * chosen for the URL and reading its content length, which getResult returns after execute.
 */
package com.mathworks.instructionset.command;

import com.mathworks.instutil.URLConnectionFactory;
import com.mathworks.webproxy.ProxyConfiguration;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

final class GetDownloadSizeCommand
        implements CommandWithResult<Long> {
    private final String downloadURL;
    private final ProxyConfiguration proxyConfiguration;
    private final URLConnectionFactory urlConnectionFactory;
    /**
     * Holds 0 until execute runs, then holds the reported length, or -1 when the server gives
     * none.
     */
    private Long downloadSize = 0L;

    GetDownloadSizeCommand(String downloadURL, ProxyConfiguration proxyConfiguration, URLConnectionFactory urlConnectionFactory) {
        this.downloadURL = downloadURL;
        this.proxyConfiguration = proxyConfiguration;
        this.urlConnectionFactory = urlConnectionFactory;
    }

    public Long getResult() {
        return this.downloadSize;
    }

    public void execute()
            throws IOException, InterruptedException {
        URL url = new URL(this.downloadURL);
        Proxy proxy = this.proxyConfiguration.findProxyForURL(url);

        getTotalDownloadSize(url, proxy);

        if (this.downloadSize == -1) {
            //Content length unavailable, try once more
            getTotalDownloadSize(url, proxy);
        }
    }

	private void getTotalDownloadSize(final URL url, final Proxy proxy)
            throws IOException {
        HttpURLConnection httpURLConnection = this.urlConnectionFactory.createHttpURLConnection(url, proxy);
        // getContentLengthLong returns -1 when no Content-Length header is present. After the
        // single retry this value is kept as it is, so getResult can return -1.
        this.downloadSize = httpURLConnection.getContentLengthLong();
        httpURLConnection.disconnect();
    }
}
