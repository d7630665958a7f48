/*
 * Creates the install commands, with one factory method per step: download, extract, run
 * installer, registry version check and download size lookup. Callers pass only the values for
 * that step, and the implementation supplies the shared services.
 */
package com.mathworks.instructionset.command;

import com.mathworks.instutil.Downloader;
import com.mathworks.instutil.IOObserver;
import com.mathworks.webproxy.ProxyConfiguration;

import java.io.File;
import java.util.List;

public interface InstructionSetCommandFactory {
	CommandWithResult<Long> createDownloadCommand(Downloader downloader, String downloadUrl, String archiveName, File destinationDir, ProxyConfiguration proxyConfiguration, IOObserver... ioObservers);
	Command createExtractCommand(String type, String workingDir, String archiveName, File destinationFolder);
	CommandWithResult<Integer> createInstallerCommand(String type, List<String> commandList);
	CommandWithResult<RegistrySearchResult> createRegistryVersionCheckCommand(String key, String subKeyName, String valueName, String minimumVersion);
	CommandWithResult<Long> createGetDownloadSizeCommand(String downloadUrl, ProxyConfiguration proxyConfiguration);
}
