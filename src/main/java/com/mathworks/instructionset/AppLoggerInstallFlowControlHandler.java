/*
 * Adapts an AppLogger to the InstallFlowControlHandler interface so an install can run with no
 * user interaction. Alerts, exceptions and plain messages all go to the logger as one text line,
 * and any title is dropped. Retry requests and task-state checks always answer false, while info
 * dialogs and immediate-exit requests do nothing. Instances come only from the three static
 * factories, which either wrap a given logger or build one that writes to a file or to the
 * console.
 */
package com.mathworks.instructionset;

import com.mathworks.install.InstallFlowControlHandler;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.instutil.logging.AppLoggerImpl;

import java.io.File;
import java.io.IOException;

public class AppLoggerInstallFlowControlHandler implements InstallFlowControlHandler {
    private final AppLogger appLogger;
    
    /**
     * The log goes to the JVM temp directory as mathworks_<user.name>.log; for example, user
     * "alice" gets "<tmpdir>/mathworks_alice.log", so runs by the same user share one file.
     */
    public static AppLoggerInstallFlowControlHandler createWithNewFileAppLogger() throws IOException {
        AppLogger newAppLogger = new AppLoggerImpl();
        String fileName = "mathworks_" + System.getProperty("user.name") + ".log";
        newAppLogger.enableFileLogging(new File(System.getProperty("java.io.tmpdir"), fileName).getAbsolutePath());
        return new AppLoggerInstallFlowControlHandler(newAppLogger);
    }
    
    public static AppLoggerInstallFlowControlHandler createWithNewConsoleAppLogger() {
        AppLogger newAppLogger = new AppLoggerImpl();
        newAppLogger.enableConsoleLogging();
        return new AppLoggerInstallFlowControlHandler(newAppLogger);
    }
    
    public static AppLoggerInstallFlowControlHandler createWithExistingAppLogger(AppLogger existingAppLogger) {
        return new AppLoggerInstallFlowControlHandler(existingAppLogger);
    }

    private AppLoggerInstallFlowControlHandler(AppLogger appLogger) {
        this.appLogger = appLogger;
    }

    /**
     * Returning false means a failed step is never offered a retry, so the failure goes straight
     * back to the caller.
     */
    @Override
    public boolean shouldRetry(String title, String message, String detail, Throwable throwable) {
        return false;
    }
    
    @Override
    public boolean checkTaskState() throws InterruptedException {
        return false;
    }

    @Override
    public void alert(String message) {
        appLogger.logMsg(message);
    }

    @Override
    public void showInfoMessage(String title, String message) throws InterruptedException {
    }

    /**
     * Only the throwable's message text is logged, so the stack trace and the exception type are
     * not recorded.
     */
    @Override
    public void exception(Throwable throwable) {
        appLogger.logMsg(throwable.getMessage());
    }

    @Override
    public void alert(String title, String message) {
        appLogger.logMsg(message);
    }

    @Override
    public void alert(Exception e) {
        appLogger.logMsg(e.getMessage());
    }

    @Override
    public void logMsg(String message) {
        appLogger.logMsg(message);
    }

    @Override
    public void exitImmediately(Throwable throwable) throws InterruptedException {

    }
}
