/*
 * A serializable value object that holds everything the batch install process needs: the root, the
 * return-code file path, the properties and the install data for each instruction set. The getters
 * return the stored references themselves.
 */
package com.mathworks.instructionset;

import java.io.Serializable;
import java.util.Properties;

public class BridgeSettings implements Serializable {
    private final String root;
    private final String returnCodeFile;
    private final Properties properties;
    private final InstructionSetInstallData[] instructionSetInstallDataArray;
    /**
     * The encoding and decoding sides must agree on this value, or deserializing the settings
     * fails with an InvalidClassException.
     */
    static final long serialVersionUID = -7670085688074270713L;

    public BridgeSettings(String root, String returnCodeFile, Properties properties,
                          InstructionSetInstallData[] instructionSetInstallDataArray) {
        this.root = root;
        this.returnCodeFile = returnCodeFile;
        this.properties = properties;
        this.instructionSetInstallDataArray = instructionSetInstallDataArray;
    }
    
    public String getRoot() {
        return root;
    }

    public InstructionSetInstallData[] getInstructionSetsInstallDataArray() {
        return instructionSetInstallDataArray;
    }

    public String getReturnCodeFile() {
        return returnCodeFile;
    }

    public Properties getProperties() {
        return properties;
    }
}
