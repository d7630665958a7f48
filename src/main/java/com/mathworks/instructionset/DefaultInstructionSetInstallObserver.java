/*
 * An install observer that prints each install or extract result as one line to a PrintStream,
 * which is System.out by default. An install line has the form "Install return code: <rc> Result:
 * <result> <message>", and an extract line has the form "Extracted result: <result> <message>".
 */
package com.mathworks.instructionset;

import java.io.IOException;
import java.io.PrintStream;

public class DefaultInstructionSetInstallObserver implements InstructionSetInstallObserver {
    private PrintStream stream;

    public DefaultInstructionSetInstallObserver() {
        this(System.out);
    }

    public DefaultInstructionSetInstallObserver(PrintStream stream) {
        this.stream = stream;
    }

    @Override
    public void installedResult(int rc, boolean result, String message)
            throws IOException {
        String installedResultMessage =
                "Install return code: " + rc + " Result: " + result + " "
                        + message;
        stream.println(installedResultMessage);
    }

    @Override
    public void extractedResult(boolean result, String message)
            throws IOException {
        String extractedResultMessage =
                "Extracted result: " + result + " " + message;
        stream.println(extractedResultMessage);
    }
}
