// Stand-in for the outside enum PropertyKey: names of the properties the code reads.
package com.mathworks.wizard;

public enum PropertyKey {
    ROOTDIR("root"),
    MODE("mode"),
    USE_SYSTEM_PROXIES("useSystemProxies");

    private final String name;

    PropertyKey(String name) {
        this.name = name;
    }

    public String get() {
        return name;
    }
}
