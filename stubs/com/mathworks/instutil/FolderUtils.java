// Stand-in for the outside interface FolderUtils: folder helpers.
package com.mathworks.instutil;

import java.io.File;
import java.io.IOException;

public interface FolderUtils {
    void createParentIfNecessary(File file) throws IOException;
}
