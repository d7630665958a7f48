/*
 * Value object describing one instruction set: the URL and file name to download, the install
 * type, a display name, a license URL, a checksum and whether the PC must restart afterwards.
 */
package com.mathworks.instructionset;

public class InstructionSetModel {
    private String downloadUrl;
    private String downloadFilename;
    private InstallType installType;

    private String displayName = "";
    private String licenseUrl = "";
    private String checksum = "";
    private boolean restartPCRequired = false;

    /**
     * Every field is set from the arguments exactly as given, so a null or empty argument is
     * stored unchanged and returned by its getter.
     */
    public InstructionSetModel(String downloadUrl, String downloadFilename, InstallType installType, String displayName, String licenseUrl, String checksum, boolean restartPCRequired) {
        this.downloadUrl = downloadUrl;
        this.downloadFilename = downloadFilename;
        this.installType = installType;
        this.displayName = displayName;
        this.licenseUrl = licenseUrl;
        this.checksum = checksum;
        this.restartPCRequired = restartPCRequired;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
    public String getDownloadFilename() {
        return downloadFilename;
    }
    public InstallType getInstallType() {
        return installType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getLicenseUrl() {
        return licenseUrl;
    }

    public String getChecksum() {
        return checksum;
    }

    /**
     * Reports the flag passed at construction.
     */
    public boolean isRestartPCRequired() {
        return restartPCRequired;
    }

}
