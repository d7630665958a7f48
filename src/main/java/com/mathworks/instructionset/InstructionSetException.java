/*
 * Exception that wraps the failure behind an instruction-set operation and adds the
 * instruction-set file name and display name, which callers read back through the getters.
 */
package com.mathworks.instructionset;

public class InstructionSetException extends Exception {

    private final String instructionSetFilename;
    private final String displayName;
    /**
     * 
     * @param instructionSetFilename
     * @param displayName
     * @param e
     */
    InstructionSetException(String instructionSetFilename, String displayName, Exception e) {
        // Passing the cause to super keeps it as getCause() and makes the default message the
        // cause's toString().
        super(e);
        this.instructionSetFilename = instructionSetFilename;
        this.displayName = displayName;
    }

    public String getInstructionSetFilename() {
        return instructionSetFilename;
    }

    public String getInstructionSetDisplayName() { return this.displayName; };

}
