/*
 * Serializable value object holding three strings for one instruction-set install: the path to its
 * XML, the install folder and the download folder.
 */
package com.mathworks.instructionset;

import java.io.Serializable;

public class InstructionSetInstallData implements Serializable{
    
    /**
     * A fixed serialVersionUID keeps already serialized instances readable; changing it makes them
     * fail to deserialize.
     */
    private static final long serialVersionUID = -7057047190983844451L;
    private final String pathToInstructionSetXML;
    private final String installFolder, downloadFolder;
    
    public InstructionSetInstallData(String pathToInstructionSetXML, String installFolder, String downloadFolder) {
        this.pathToInstructionSetXML = pathToInstructionSetXML;
        this.installFolder = installFolder;
        this.downloadFolder = downloadFolder;
    }

    public String getPathToInstructionSetXML() {
        return pathToInstructionSetXML;
    }

    public String getInstallFolder() {
        return installFolder;
    }

    public String getDownloadFolder() {
        return downloadFolder;
    }
}
