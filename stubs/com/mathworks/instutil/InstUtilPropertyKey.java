// Stand-in for the outside enum InstUtilPropertyKey: names of the properties the code reads.
package com.mathworks.instutil;

public enum InstUtilPropertyKey {
    LIBDIR("libdir");

    private final String name;

    InstUtilPropertyKey(String name) {
        this.name = name;
    }

    public String get() {
        return name;
    }
}
