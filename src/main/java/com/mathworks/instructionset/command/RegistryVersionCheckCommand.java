/*
 * Reads a version string from a registry value and classifies it against a minimum version. The
 * classification is kept as the result, and the status is recorded in usage data.
 */
package com.mathworks.instructionset.command;

import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.install.udc.UsageDataCollectorKey;
import com.mathworks.instructionset.command.RegistrySearchResult.STATUS;
import com.mathworks.instutil.Registry;
import com.mathworks.instutil.VersionUtils;

import java.io.IOException;

final class RegistryVersionCheckCommand implements CommandWithResult<RegistrySearchResult> {

	private final Registry registry;
	private final String key;
	private final String subKey;
	private final String versionName;
    private final String minimumVersion;
    private final UsageDataCollector usageDataCollector;

	/**
	 * execute replaces this object rather than modifying it.
	 */
	private RegistrySearchResult result;

	RegistryVersionCheckCommand(Registry registry, String key, String subKey, String versionName, String minimumVersion,
                                UsageDataCollector usageDataCollector) {
		this.registry = registry;
		this.key = key;
		this.subKey = subKey;
		this.versionName = versionName;
        this.minimumVersion = minimumVersion;
        this.usageDataCollector = usageDataCollector;
        // Before execute, or when the value is missing, the result is NOT_INSTALLED, and its
        // installed version holds the text NOT_INSTALLED rather than a version.
        result = new RegistrySearchResult(STATUS.NOT_INSTALLED, STATUS.NOT_INSTALLED.toString(), minimumVersion);
	}

	@Override
	public void execute() throws IOException, InterruptedException {
		String versionNumber = registry.getRegKeyValue(key, subKey, versionName);
		// A null read is treated as not installed and keeps the initial result.
		if(versionNumber == null){
            usageDataCollector.addData(UsageDataCollectorKey.INSTR_SET_DATA_REG_CHECK_STATUS, result.getStatus().toString());
            return;
		}

		// Only a version that compares strictly lower counts as incompatible. An installed version
		// equal to the minimum gives 0 and is reported as compatible.
		if (VersionUtils.compareVersionNumbers(versionNumber, minimumVersion) < 0) {
			result = new RegistrySearchResult(STATUS.NON_COMPATIBLE_VERSION_INSTALLED, versionNumber, minimumVersion);
		} else {
			result = new RegistrySearchResult(STATUS.COMPATIBLE_VERSION_INSTALLED, versionNumber, minimumVersion);
		}
        usageDataCollector.addData(UsageDataCollectorKey.INSTR_SET_DATA_REG_CHECK_STATUS, result.getStatus().toString());
	}

	@Override
	public RegistrySearchResult getResult() {
		return result;
	}
}
