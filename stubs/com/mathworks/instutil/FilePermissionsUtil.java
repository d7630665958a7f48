// Stand-in for the outside class FilePermissionsUtil: sets POSIX mode bits (octal, e.g. 0555). The
// outside class loads a native library from the given folder; this one needs none.
package com.mathworks.instutil;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermission;
import java.util.EnumSet;
import java.util.Set;

public class FilePermissionsUtil implements FilePermissions {

    public FilePermissionsUtil(String nativeLibraryFolder) {
    }

    @Override
    public void setFilePermissions(String path, int mode) throws IOException {
        // PosixFilePermission lists OWNER_READ first, down to OTHERS_EXECUTE: bit 8 down to bit 0.
        PosixFilePermission[] all = PosixFilePermission.values();
        Set<PosixFilePermission> permissions = EnumSet.noneOf(PosixFilePermission.class);
        for (int i = 0; i < all.length; i++) {
            if ((mode & (1 << (all.length - 1 - i))) != 0) {
                permissions.add(all[i]);
            }
        }
        Files.setPosixFilePermissions(Paths.get(path), permissions);
    }
}
