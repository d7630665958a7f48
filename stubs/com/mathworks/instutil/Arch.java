// Stand-in for the outside enum Arch: the platform architectures that PlatformImpl reports.
package com.mathworks.instutil;

public enum Arch {
    WIN32, WIN64, MAC, LINUX
}
