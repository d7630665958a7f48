/*
 * Immutable outcome of a registry version check: the status, the version found and the minimum
 * version that was asked for.
 */
package com.mathworks.instructionset.command;

public class RegistrySearchResult {
    
	/**
	 * RegistryVersionCheckCommand uses NOT_INSTALLED when no value is found and
	 * NON_COMPATIBLE_VERSION_INSTALLED when the found version compares below the minimum. Any
	 * other found version gets COMPATIBLE_VERSION_INSTALLED.
	 */
	public enum STATUS {
		NOT_INSTALLED,
		NON_COMPATIBLE_VERSION_INSTALLED,
		COMPATIBLE_VERSION_INSTALLED;
	}

	private final STATUS status;
	private final String installedVersion;
    private final String requiredVersion;
	
	RegistrySearchResult(STATUS status, String installedVersion, String requiredVersion) {
		this.status = status;
		this.installedVersion = installedVersion;
        this.requiredVersion = requiredVersion;
	}

	public STATUS getStatus() {
		return status;
	}

	public String getInstalledVersion() {
		return installedVersion;
	}

    public String getRequiredVersion() {
        return requiredVersion;
    }
}
