// Stand-in for the outside interface FilePermissions: sets a file's mode bits.
package com.mathworks.instutil;

import java.io.IOException;

public interface FilePermissions {
    void setFilePermissions(String path, int mode) throws IOException;
}
