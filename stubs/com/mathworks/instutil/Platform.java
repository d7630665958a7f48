// Stand-in for the outside interface Platform: facts about the running platform.
package com.mathworks.instutil;

public interface Platform {
    boolean isWindows();

    boolean isMac();

    Arch getArch();

    String getNativeLibraryPath(String root);
}
