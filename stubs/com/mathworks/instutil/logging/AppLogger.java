// Stand-in for the outside interface AppLogger: a logger writing to the console and/or a log file.
package com.mathworks.instutil.logging;

import java.io.IOException;

public interface AppLogger {
    void logMsg(String message);

    void enableConsoleLogging();

    void enableFileLogging(String path) throws IOException;

    void enableDefaultFileLogging();

    void disableFileLogging();

    /**
     * The open log file, or null when file logging is off.
     */
    String getPath();

    void close();
}
