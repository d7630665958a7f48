// Stand-in for the outside interface InstallFlowControlHandler: the callbacks an install step uses to report and ask.
package com.mathworks.install;

public interface InstallFlowControlHandler {
    boolean shouldRetry(String title, String message, String detail, Throwable throwable);

    boolean checkTaskState() throws InterruptedException;

    void alert(String message);

    void alert(String title, String message);

    void alert(Exception exception);

    void showInfoMessage(String title, String message) throws InterruptedException;

    void exception(Throwable throwable);

    void logMsg(String message);

    void exitImmediately(Throwable throwable) throws InterruptedException;
}
