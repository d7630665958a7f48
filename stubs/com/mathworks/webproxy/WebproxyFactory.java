// Stand-in for the outside class WebproxyFactory: creates the proxy objects.
package com.mathworks.webproxy;

public final class WebproxyFactory {
    private static volatile boolean useSystemProxies = true;

    private WebproxyFactory() {
    }

    public static ProxyAuthenticator createProxyAuthenticator() {
        return new ProxyAuthenticator();
    }

    /**
     * The outside class loads its native library from the given folder; this one needs none.
     */
    public static SystemProxySettings createSystemProxySettings(String nativeLibraryPath) {
        return new SystemProxySettings();
    }

    public static void setUseSystemProxiesEnabled(boolean enabled) {
        useSystemProxies = enabled;
    }

    public static ProxyConfiguration createDefaultProxyConfiguration(SystemProxySettings settings) {
        return new ProxyConfiguration(useSystemProxies);
    }
}
