/*
 * Runs an external installer as a child process, waits for it to finish and keeps its exit code as
 * the result. execute first sets permissions on the installer file and records the command. It
 * then starts the process, sending its output to the application log when a log path exists.
 * Failures while starting or waiting are logged and passed to the flow control handler instead of
 * being thrown.
 */
package com.mathworks.instructionset.command;

import com.mathworks.install.InstallFlowControlHandler;
import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.install.udc.UsageDataCollectorKey;
import com.mathworks.instutil.FilePermissions;
import com.mathworks.instutil.logging.AppLogger;

import java.io.File;
import java.io.IOException;
import java.util.List;

class InstallerCommand implements CommandWithResult<Integer> {

    private final String installerPath;
    private final List<String> commandList;

    private final AppLogger             appLogger;
    private final InstallFlowControlHandler installFlowControlHandler;
    private final FilePermissions       filePermissions;
    private final UsageDataCollector    usageDataCollector;

    /**
     * Integer.MIN_VALUE marks that no exit code was obtained, because the process never started or
     * waitFor was interrupted.
     */
    private int returnValue = Integer.MIN_VALUE;

    InstallerCommand(String installerPath, List<String> commandList, AppLogger appLogger,
                     InstallFlowControlHandler installFlowControlHandler, FilePermissions filePermissions,
                     UsageDataCollector usageDataCollector) {
        this.appLogger = appLogger;
        this.installFlowControlHandler = installFlowControlHandler;
        this.filePermissions = filePermissions;
        this.commandList = commandList;
        this.installerPath = installerPath;
        this.usageDataCollector = usageDataCollector;
    }

    @Override
    public void execute() throws IOException, InterruptedException {
        // This runs outside the try, so an IOException here propagates to the caller, and no exit
        // code is recorded in usage data.
        filePermissions.setFilePermissions(installerPath, 0555);
        usageDataCollector.addData(UsageDataCollectorKey.INSTR_SET_DATA_EXPANDED_COMMAND, commandList);

        try {
            final ProcessBuilder processBuilder = new ProcessBuilder(commandList);
            processBuilder.redirectErrorStream(true);
            // inheritIO sends all streams to the parent, but with redirectErrorStream set,
            // standard error is merged into standard output, so the log redirect below captures
            // both.
            processBuilder.inheritIO();
            final String logFilePath = appLogger.getPath();
            if (logFilePath != null) {
                File logFile = new File(logFilePath);
                processBuilder.redirectOutput(ProcessBuilder.Redirect.appendTo(logFile));
            }

            appLogger.logMsg("Executing command: " + commandList);
            Process process = processBuilder.start();
            returnValue = process.waitFor();
            appLogger.logMsg("Process returned exit value of '" + returnValue + "'");
        } catch (final Exception e) {
            appLogger.logMsg("An exception occurred in while processing command " + commandList + "\n" + e.getMessage());
            installFlowControlHandler.alert(e);
        } finally {
            usageDataCollector.addData(UsageDataCollectorKey.INSTR_SET_DATA_PROCESS_EXIT, returnValue);
        }

    }

    @Override
    public Integer getResult() {
        return returnValue;
    }

}
