/*
 * Unpacks the archive at workingDir/archiveName into a destination folder, using whichever
 * extractor the factory chose for the archive type. The destination is recorded in usage data
 * before extraction starts. The flow control handler is passed to the extractor, and no status
 * observers are given, only an empty array.
 */
package com.mathworks.instructionset.command;

import com.mathworks.install.InstallFlowControlHandler;
import com.mathworks.install.archive.ArchiveFileExtractor;
import com.mathworks.install.status.InstallStatusObserver;
import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.install.udc.UsageDataCollectorKey;

import java.io.File;
import java.io.IOException;

class ExtractCommand implements Command {

	private final String workingDir;
	private final String archiveName;
	private final ArchiveFileExtractor extractor;
	private final File destinationFolder;
	private final InstallFlowControlHandler installFlowControlHandler;
	private final UsageDataCollector usageDataCollector;

	ExtractCommand(String workingDir, String archiveName, ArchiveFileExtractor extractor, File destinationFolder,
				   InstallFlowControlHandler installFlowControlHandler, UsageDataCollector usageDataCollector) {
		this.workingDir = workingDir;
		this.archiveName = archiveName;
		this.extractor = extractor;
		this.destinationFolder = destinationFolder;
		this.installFlowControlHandler = installFlowControlHandler;
		this.usageDataCollector = usageDataCollector;
	}

	@Override
	public void execute() throws IOException, InterruptedException {
		usageDataCollector.addData(UsageDataCollectorKey.INSTR_SET_DATA_EXTRACT_DEST, destinationFolder.toString());
		// The archive path is rebuilt from workingDir and archiveName, so it must match where the
		// download step wrote the file.
		extractor.extract(new File(workingDir, archiveName), destinationFolder, installFlowControlHandler, new InstallStatusObserver[0]);
	}
}
