// Stand-in for the outside interface Downloader: downloads a URL to a file.
package com.mathworks.instutil;

import com.mathworks.webproxy.ProxyConfiguration;

import java.io.File;
import java.io.IOException;
import java.net.URL;

public interface Downloader {
    long download(ProxyConfiguration proxyConfiguration, URL url, File downloadLocation, IOObserver... observers)
            throws InterruptedException, IOException;
}
