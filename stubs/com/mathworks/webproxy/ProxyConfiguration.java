// Stand-in for the outside class ProxyConfiguration: chooses the proxy for a URL.
package com.mathworks.webproxy;

import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;

public class ProxyConfiguration {
    private final boolean useSystemProxies;

    ProxyConfiguration(boolean useSystemProxies) {
        this.useSystemProxies = useSystemProxies;
    }

    /**
     * The JDK ProxySelector's first answer when system proxies are enabled, else Proxy.NO_PROXY.
     */
    public Proxy findProxyForURL(URL url) {
        if (useSystemProxies) {
            try {
                List<Proxy> proxies = ProxySelector.getDefault().select(url.toURI());
                if (!proxies.isEmpty()) {
                    return proxies.get(0);
                }
            } catch (URISyntaxException e) {
                // not a URI: no proxy
            }
        }
        return Proxy.NO_PROXY;
    }
}
