/*
 * An install observer that records results by appending text records to a file, for another
 * process to read. Each callback writes a four-line record: the tag "installed" or "extracted", a
 * return code, the boolean result and the message.
 */
package com.mathworks.instructionset;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

class CachedInstructionSetInstallObserver implements InstructionSetInstallObserver {
    private final String tempFileName;

    CachedInstructionSetInstallObserver(String tempFileName) {
        this.tempFileName = tempFileName;
    }

    @Override
    public void installedResult(int rc, boolean result, String message) throws IOException {
        StringBuilder resultContent = new StringBuilder();
        resultContent.append("installed").append('\n');
        resultContent.append(String.valueOf(rc)).append('\n');
        resultContent.append(String.valueOf(result)).append('\n');
        resultContent.append(message).append('\n');

        writeResult(resultContent.toString());
    }

    @Override
    public void extractedResult(boolean result, String message) throws IOException {
        StringBuilder resultContent = new StringBuilder();
        resultContent.append("extracted").append('\n');
        // Extract results have no return code of their own, so 0 is written to keep the four-line
        // record layout.
        resultContent.append(String.valueOf(0)).append('\n');
        resultContent.append(String.valueOf(result)).append('\n');
        resultContent.append(message).append('\n');

        writeResult(resultContent.toString());
    }

    private void writeResult(String resultContent) throws IOException {
        // FileWriter in append mode adds each record after the earlier ones instead of overwriting
        // them, and try-with-resources closes the file after each record.
        try (PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(tempFileName, true)))) {
            out.write(resultContent);
            out.flush();
        }
    }
}
