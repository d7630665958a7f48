// Stand-in for the outside interface ArchiveFileExtractor: unpacks one archive file into a folder.
package com.mathworks.install.archive;

import com.mathworks.install.InstallFlowControlHandler;
import com.mathworks.install.status.InstallStatusObserver;

import java.io.File;
import java.io.IOException;

public interface ArchiveFileExtractor {
    void extract(File archive, File destFolder, InstallFlowControlHandler installFlowControlHandler,
                 InstallStatusObserver[] observers) throws IOException, InterruptedException;
}
