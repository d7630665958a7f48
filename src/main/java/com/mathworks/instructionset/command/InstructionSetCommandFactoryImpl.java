/*
 * Builds each command with the services held by this factory, so callers supply only the step's
 * own values such as URLs, paths and registry names. The extract step chooses among three
 * extractors by comparing the type string with the archive type names, while the other methods
 * create their command directly. The logger, flow control handler, permissions helper, registry,
 * connection factory and usage data collector are handed to whichever commands use them.
 */
package com.mathworks.instructionset.command;

import com.mathworks.install.InstallFlowControlHandler;
import com.mathworks.install.archive.ArchiveFileExtractor;
import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.instructionset.ExtractInstallType;
import com.mathworks.instutil.Downloader;
import com.mathworks.instutil.FilePermissions;
import com.mathworks.instutil.IOObserver;
import com.mathworks.instutil.Registry;
import com.mathworks.instutil.URLConnectionFactory;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.webproxy.ProxyConfiguration;

import java.io.File;
import java.util.List;

class InstructionSetCommandFactoryImpl implements InstructionSetCommandFactory {

    /**
     * One extractor per supported archive format, chosen in createExtractCommand.
     */
    private final ArchiveFileExtractor zipArchiveFileExtractor;
    private final ArchiveFileExtractor bzipTwoArchiveFileExtractor;
    private final ArchiveFileExtractor gzipTarArchiveFileExtractor;
    private final InstallFlowControlHandler installFlowControlHandler;
    private final AppLogger appLogger;
    private final FilePermissions filePermissions;
    private final Registry registry;
    private final URLConnectionFactory urlConnectionFactory;
    private final UsageDataCollector usageDataCollector;

    /**
     * The gzip extractor comes second and the bzip2 extractor third. Both share the
     * ArchiveFileExtractor type, so swapping the arguments would still compile but would extract
     * with the wrong format.
     */
    InstructionSetCommandFactoryImpl(ArchiveFileExtractor zipArchiveFileExtractor,
                                            ArchiveFileExtractor gzipTarArchiveFileExtractor,
                                            ArchiveFileExtractor bzipTwoArchiveFileExtractor,
                                            InstallFlowControlHandler installFlowControlHandler,
                                            AppLogger appLogger,
                                            FilePermissions filePermissions,
                                            Registry registry,
                                            URLConnectionFactory urlConnectionFactory,
                                            UsageDataCollector usageDataCollector) {
        this.zipArchiveFileExtractor = zipArchiveFileExtractor;
        this.bzipTwoArchiveFileExtractor = bzipTwoArchiveFileExtractor;
        this.gzipTarArchiveFileExtractor = gzipTarArchiveFileExtractor;
        this.installFlowControlHandler = installFlowControlHandler;
        this.appLogger = appLogger;
        this.filePermissions = filePermissions;
        this.registry = registry;
        this.urlConnectionFactory = urlConnectionFactory;
        this.usageDataCollector = usageDataCollector;
    }

    @Override
    public CommandWithResult<Long> createDownloadCommand(Downloader downloader, String downloadUrl,
                                                         String archiveName, File destinationFolder,
                                                         ProxyConfiguration proxyConfiguration,
                                                         IOObserver... ioObservers) {
        // The logger and usage data collector come from this factory, while the downloader and
        // proxy configuration are passed through as given.
        return new DownloadCommand(downloader, downloadUrl, archiveName, destinationFolder,
                proxyConfiguration, appLogger, usageDataCollector, ioObservers);
    }

    @Override
    public Command createExtractCommand(String archiveTypeString, String workingDir, String archiveName, File destinationFolder) {
        // Matching is exact and case-sensitive against each enum constant's toString, so the
        // string equal to ZIP_ARCHIVE.toString() picks the zip extractor. A null type string
        // throws NullPointerException at this call.
        if(archiveTypeString.equals(ExtractInstallType.ArchiveType.ZIP_ARCHIVE.toString())){
            return new ExtractCommand(workingDir, archiveName, zipArchiveFileExtractor,
                                    destinationFolder, installFlowControlHandler, usageDataCollector);
        } else if (archiveTypeString.equals(ExtractInstallType.ArchiveType.GZIPPED_TAR_ARCHIVE.toString())){
            return new ExtractCommand(workingDir, archiveName, gzipTarArchiveFileExtractor,
            		destinationFolder, installFlowControlHandler, usageDataCollector);
        } else if (archiveTypeString.equals(ExtractInstallType.ArchiveType.BZIP2_TAR_ARCHIVE.toString())) {
            return new ExtractCommand(workingDir, archiveName, bzipTwoArchiveFileExtractor,
            		destinationFolder, installFlowControlHandler, usageDataCollector);
        }

        // Reached only when no archive type name matched, so an unknown type fails before any
        // extraction starts.
        throw new UnsupportedOperationException("Unsupported extract type.");
    }

    @Override
    public CommandWithResult<Integer> createInstallerCommand(String installerPath, List<String> commandList) {
        // installerPath only has its permissions changed; the process is started from commandList
        // alone.
        return new InstallerCommand(installerPath, commandList, appLogger, installFlowControlHandler,
                                    filePermissions, usageDataCollector);
    }

	@Override
	public CommandWithResult<RegistrySearchResult> createRegistryVersionCheckCommand(String key, String subKeyName, String valueName, String minimumVersion) {
		// subKeyName and valueName become the command's subKey and versionName arguments, in that
		// order.
		return new RegistryVersionCheckCommand(registry, key, subKeyName, valueName, minimumVersion, usageDataCollector);
	}

	@Override
	public CommandWithResult<Long> createGetDownloadSizeCommand(String downloadURL, ProxyConfiguration proxyConfiguration) {
        // Only the connection factory is shared; each call makes a fresh command whose size stays
        // 0 until it is executed.
        return new GetDownloadSizeCommand(downloadURL, proxyConfiguration, urlConnectionFactory);
    }
}
