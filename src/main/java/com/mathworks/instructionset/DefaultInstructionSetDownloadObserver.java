/*
 * Prints download progress lines to a PrintStream, which is System.out by default. The boolean
 * constructor can turn the printing off.
 */
package com.mathworks.instructionset;

import java.io.PrintStream;

public class DefaultInstructionSetDownloadObserver implements InstructionSetDownloadObserver {
    private PrintStream stream;
    private long downloadedSoFar = 0;
    private static final String BYTES = " bytes.";
    private boolean printStatus = true;

    public DefaultInstructionSetDownloadObserver() {
        this(System.out);
    }

    public DefaultInstructionSetDownloadObserver(PrintStream stream) {
        this.stream = stream;
    }
    
    public DefaultInstructionSetDownloadObserver(boolean printStatus) {
        this(System.out);
        this.printStatus = printStatus;
    }

    @Override
    public synchronized void updateDownloadUnits(long downloaded, long total) {
        // Only the downloaded value is printed, followed by " %". The total argument is not used.
        if (printStatus) {
            final String downloadStatus = "Download progress: " + downloaded + " %";
            stream.println(downloadStatus);
        }
    }
}
