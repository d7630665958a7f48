/*
 * Replaces the $IS_* placeholders in strings with download and install locations and the platform
 * file separator. replaceCommandMacros handles all four keys for a list of commands;
 * replaceNameMacro handles only the downloaded-file key.
 */
package com.mathworks.instructionset;

import com.mathworks.instutil.Platform;
import com.mathworks.instutil.PlatformImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TextPreprocessor {

    // Keys within commands and check items strings that we will replace with appropriate values
    private static final String DOWNLOAD_DIR_KEY = "$IS_DOWNLOAD_DIR";
    static final String DOWNLOADED_FILE_KEY = "$IS_DOWNLOADED_FILE";
    private static final String ROOT_DIR_KEY = "$IS_ROOT_DIR";
    private static final String FILE_SEP_KEY = "$IS_FILE_SEP";

    private TextPreprocessor() {}

    /**
     * Returns a new list in the order of commands and leaves the input list unchanged. Every
     * argument must be non-null, since String.replace rejects a null replacement. Example on a
     * Unix-like system: "cd $IS_ROOT_DIR$IS_FILE_SEPbin" with rootDir "/opt/app" becomes "cd
     * /opt/app/bin".
     */
    public static List<String> replaceCommandMacros(final List<String> commands,
                                                    final String downloadedFileName,
                                                    final String downloadDir,
                                                    final String rootDir) {
        List<String> processed = new ArrayList<String>();
        // The Windows check is made once per call and decides whether the three values are used
        // exactly as passed in.
        Platform platform = new PlatformImpl();
        boolean isPc = platform.isWindows();
        for (String command : commands) {
            String dlFileName = downloadedFileName;
            String dlDir = downloadDir;
            String rtDir = rootDir;
            if (!isPc) {
                dlFileName = downloadedFileName.replaceAll(" ","\\ ");
                dlDir = downloadDir.replaceAll(" ","\\ ");
                rtDir = rootDir.replaceAll(" ","\\ ");
            }
            processed.add(command.replace(DOWNLOADED_FILE_KEY, dlFileName).
                replace(DOWNLOAD_DIR_KEY, dlDir).replace(ROOT_DIR_KEY, rtDir).replace(FILE_SEP_KEY, File.separator));
        }
        return processed;
    }

    /**
     * Replaces only the downloaded-file key; any other placeholder in text stays as it is.
     */
    static String replaceNameMacro(final String text, final String downloadedFileName) {
        return text.replace(DOWNLOADED_FILE_KEY, downloadedFileName);
    }

}
