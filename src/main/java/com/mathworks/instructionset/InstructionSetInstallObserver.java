/*
 * Callback interface told the outcome of an installer run and of an archive extraction; either
 * callback may throw IOException.
 */
package com.mathworks.instructionset;

import java.io.IOException;

public interface InstructionSetInstallObserver {

    void installedResult(int result, boolean passes, String message) throws IOException;
    
    void extractedResult(boolean pass, String message) throws IOException;
}
