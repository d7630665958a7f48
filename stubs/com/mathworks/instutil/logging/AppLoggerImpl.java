// Stand-in for the outside class AppLoggerImpl: writes timestamped lines to standard output while
// console logging is on, and appends them to a file while file logging is on.
package com.mathworks.instutil.logging;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class AppLoggerImpl implements AppLogger {
    private static final DateTimeFormatter TIMESTAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");
    private static final String DEFAULT_FILE = new File(System.getProperty("java.io.tmpdir"),
            "instructionset_" + System.getProperty("user.name") + ".log").getAbsolutePath();

    private boolean console;
    private PrintWriter file;
    private String path;

    @Override
    public synchronized void logMsg(String message) {
        String line = LocalDateTime.now().format(TIMESTAMP) + " " + message;
        if (console) {
            System.out.println(line);
        }
        if (file != null) {
            file.println(line);
            file.flush();
        }
    }

    @Override
    public synchronized void enableConsoleLogging() {
        console = true;
    }

    @Override
    public synchronized void enableFileLogging(String logPath) throws IOException {
        disableFileLogging();
        file = new PrintWriter(new FileWriter(logPath, true));
        path = logPath;
    }

    /**
     * Logs to a file in java.io.tmpdir.
     */
    @Override
    public void enableDefaultFileLogging() {
        try {
            enableFileLogging(DEFAULT_FILE);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public synchronized void disableFileLogging() {
        if (file != null) {
            file.close();
        }
        file = null;
        path = null;
    }

    @Override
    public synchronized String getPath() {
        return path;
    }

    /**
     * Ends console and file logging; either can be enabled again later.
     */
    @Override
    public synchronized void close() {
        console = false;
        disableFileLogging();
    }
}
