// Stand-in for the outside class SystemProxySettings: the code only passes it from the factory back
// to the factory; the JDK ProxySelector serves the system settings here.
package com.mathworks.webproxy;

public class SystemProxySettings {
}
