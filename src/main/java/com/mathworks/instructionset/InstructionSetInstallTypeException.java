/*
 * Exception raised when an installer exits with a code outside its accepted set; it keeps the
 * display name, the actual code and the accepted codes, and builds its message from them.
 */
package com.mathworks.instructionset;

import java.util.Arrays;

public class InstructionSetInstallTypeException extends Exception {

    private final String displayName;
    private final int returnCodeReceived;
    private final Integer[] passingReturnCodes;
    
    InstructionSetInstallTypeException(final String displayName, final int returnCodeReceived, final Integer[] passingReturnCodes) {
        this.displayName = displayName;
        this.returnCodeReceived = returnCodeReceived;
        // The array is copied here and again in getExpectedReturnCodes, so neither the caller's
        // array nor a getter result can change the stored codes.
        this.passingReturnCodes = Arrays.copyOf(passingReturnCodes, passingReturnCodes.length);
    }
    
    public int getActualReturnCode() {
        return returnCodeReceived;
    }
    
    public Integer[] getExpectedReturnCodes() {
        return Arrays.copyOf(passingReturnCodes, passingReturnCodes.length);
    }
    
    public String getDisplayName() {
        return displayName;
    }
    
    @Override
    public String getMessage() {
        // For example, display name Setup, code 3 and accepted codes {0, 3010} give "Setup
        // returned non-passing exit code: 3. Expected one of the following: 0 3010"; the codes
        // appear in array order.
        StringBuilder sb = new StringBuilder(displayName).append(" returned non-passing exit code: ").append(returnCodeReceived).append(". Expected one of the following: ");
        for (Integer i : passingReturnCodes) {
            sb.append(i.intValue()).append(" ");
        }
        // trim drops the space left after the last code.
        return sb.toString().trim();
    }
}
