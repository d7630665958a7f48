/*
 * Holds the usage data recorded for one instruction set run as a serializable value object. The
 * add method routes a key and value to the matching setter, and toString renders every field as
 * tab-indented lines for logging.
 */
package com.mathworks.instructionset.udc;

import com.mathworks.install.udc.UsageDataCollectorKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is responsible to hold the usage data of one instruction set run.
 * A list of these objects is serialized to a file by InstructionSetUsageDataCollectorImpl.
 */
public class InstrSetUdcSerializable implements Serializable {
    /**
     * Keeping this value fixed lets files written earlier still be read back, and changing it
     * makes them fail to deserialize.
     */
    private static final long serialVersionUID = 3318589774827344513L;
    
    /**
     * String fields start empty, so toString prints blanks and not null for keys that were never
     * added.
     */
    private String displayName = "";
    private String registryCheckStatus = "";
    /**
     * Numeric and boolean fields default to zero or false when their key never arrives.
     */
    private long downloadSize;
    private long downloadTime;
    private boolean downloadSuccess;
    private String downloadURL = "";
    private String extractDestination = "";
    /**
     * Each inner list holds the tokens of one command, in order.
     */
    private List<List<String>> expandedCommands = new ArrayList<>();
    private int processExitValue;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getRegistryCheckStatus() {
        return registryCheckStatus;
    }

    public void setRegistryCheckStatus(String registryCheckStatus) {
        this.registryCheckStatus = registryCheckStatus;
    }


    public boolean isDownloadSuccess() {
        return downloadSuccess;
    }

    public void setDownloadSuccess(boolean downloadSuccess) {
        this.downloadSuccess = downloadSuccess;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    public String getExtractDestination() {
        return extractDestination;
    }

    public void setExtractDestination(String extractDestination) {
        this.extractDestination = extractDestination;
    }

    public List<List<String>> getExpandedCommands() {
        return expandedCommands;
    }

    public void setExpandedCommands(List<List<String>> expandedCommands) {
        this.expandedCommands = expandedCommands;
    }

    public int getProcessExitValue() {
        return processExitValue;
    }

    public void setProcessExitValue(int processExitValue) {
        this.processExitValue = processExitValue;
    }


    /**
     * Use to update the object with the values from the map
     * @param dataCollectorKey UsageDataCollector enum
     * @param value values for enum
     */
    public void add(UsageDataCollectorKey dataCollectorKey, Object value) {
        // Each value must have the type its key expects: a wrong type throws ClassCastException,
        // and a null for a size, time, success or exit key throws NullPointerException on
        // unboxing.
        switch (dataCollectorKey) {
            case INSTR_SET_DATA_DISPLAY_NAME:
                setDisplayName((String)value);
                break;
            case INSTR_SET_DATA_REG_CHECK_STATUS:
                setRegistryCheckStatus((String)value);
                break;
            case INSTR_SET_DATA_DOWNLOAD_SIZE:
                // Casting an Object to long needs a boxed Long, so an Integer here throws
                // ClassCastException.
                setDownloadSize((long)value);
                break;
            case INSTR_SET_DATA_DOWNLOAD_TIME:
                setDownloadTime((long)value);
                break;
            case INSTR_SET_DATA_DOWNLOAD_SUCCESS:
                setDownloadSuccess((boolean)value);
                break;
            case INSTR_SET_DATA_DOWNLOAD_URL:
                setDownloadURL((String)value);
                break;
            case INSTR_SET_DATA_EXTRACT_DEST:
                setExtractDestination((String)value);
                break;
            case INSTR_SET_DATA_EXPANDED_COMMAND:
                // The list is stored by reference, so later changes made by the caller show up
                // here.
                setExpandedCommands((List<List<String>>)value);
                break;
            case INSTR_SET_DATA_PROCESS_EXIT:
                // The Integer is unboxed into the int field.
                setProcessExitValue ((Integer)value);
                break;
            // Keys that do not belong to instruction set data are ignored.
            default:
                break;
        }
    }

    @Override
    public String toString() {
        StringBuilder os = new StringBuilder();
        // The first line gets no leading newline, and each later field starts on its own
        // tab-indented line.
        os.append("\tDisplay Name: ").append(displayName);
        os.append("\n\tRegistry Check Status: ").append(registryCheckStatus);
        os.append("\n\tDownload Size: ").append(downloadSize);
        os.append("\n\tDownload Time: ").append(downloadTime);
        os.append("\n\tDownload Success: ").append(downloadSuccess);
        os.append("\n\tDownload URL: ").append(downloadURL);
        os.append("\n\tExtract Destination: ").append(extractDestination);
        os.append("\n\tExpanded Command: ");
        // Each command is wrapped in opening and closing command markers, and every token is
        // followed by a space, so tokens a and b print as "a b " between them.
        for (List<String> expandedCommand: expandedCommands) {
            os.append("<command>");
            for (String str: expandedCommand) os.append(str+" ");
            os.append("</command>");
        }
        os.append("\n\tProcess Exit Value: ").append(processExitValue);
        return os.toString();
    }
}
