// Stand-in for the outside class PlatformImpl: reads the platform from os.name and os.arch.
package com.mathworks.instutil;

import java.io.File;
import java.util.Locale;

public class PlatformImpl implements Platform {
    private static final String OS_NAME = System.getProperty("os.name").toLowerCase(Locale.ROOT);

    @Override
    public boolean isWindows() {
        return OS_NAME.startsWith("windows");
    }

    @Override
    public boolean isMac() {
        return OS_NAME.startsWith("mac");
    }

    @Override
    public Arch getArch() {
        if (isWindows()) {
            return System.getProperty("os.arch").contains("64") ? Arch.WIN64 : Arch.WIN32;
        }
        return isMac() ? Arch.MAC : Arch.LINUX;
    }

    /**
     * root/bin/arch; a null root gives the relative path bin/arch.
     */
    @Override
    public String getNativeLibraryPath(String root) {
        return new File(new File(root, "bin"), getArch().name().toLowerCase(Locale.ROOT)).getPath();
    }
}
