// Stand-in for the outside class FolderUtilsImpl: creates the missing parent folders of a file.
package com.mathworks.instutil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FolderUtilsImpl implements FolderUtils {
    @Override
    public void createParentIfNecessary(File file) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            Files.createDirectories(parent.toPath());
        }
    }
}
