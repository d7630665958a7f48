package com.mathworks.instructionset;

import com.mathworks.instructionset.command.CommandWithResult;
import com.mathworks.instructionset.command.InstructionSetCommandFactory;
import com.mathworks.instructionset.command.RegistrySearchResult;
import com.mathworks.instructionset.generated.DownloadInstruction;
import com.mathworks.instructionset.generated.ExtractInstruction;
import com.mathworks.instructionset.generated.InstallInstruction;
import com.mathworks.instructionset.generated.InstallationInstruction;
import com.mathworks.instructionset.generated.Instructions;
import com.mathworks.instructionset.generated.PreCheckList;
import com.mathworks.instructionset.generated.RegVersionCheck;
import com.mathworks.instructionset.generated.ReturnCodeMessage;
import com.mathworks.instutil.Downloader;
import com.mathworks.instutil.IOObserver;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.webproxy.ProxyConfiguration;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class InstructionSetProcessor {
	
	private static final String EMPTY_STRING = "";
	private final Downloader downloader;
    private final AppLogger appLogger;
	private final InstructionSetCommandFactory instructionSetCommandFactory;
	private final ProxyConfiguration proxyConfiguration;
	private final String displayName;
	
	/**
	 * 
	 * @param downloader
	 * @param instructionSetCommandFactory
	 * @param proxyConfiguration 
	 * @param appLogger
	 * @param displayName
	 */
	InstructionSetProcessor(final Downloader downloader, final InstructionSetCommandFactory instructionSetCommandFactory, final ProxyConfiguration proxyConfiguration, final AppLogger appLogger, final String displayName) {
		this.downloader = downloader;
		this.instructionSetCommandFactory = instructionSetCommandFactory;
		this.proxyConfiguration = proxyConfiguration;
        this.appLogger = appLogger;
		this.displayName = displayName;
	}
	
	/**
	 * Returns COMPATIBLE_VERSION_INSTALLED as soon as one registry check finds it, skipping the
	 * remaining checks.
	 */
	RegistrySearchResult.STATUS processPreChecks(final Instructions instructions) throws IOException, InterruptedException {
	    final PreCheckList preCheckList = instructions.getPreChecklist();
	    if(preCheckList != null) {
	        for (RegVersionCheck requirement: preCheckList.getRegistryVersionCheck()) {
	            appLogger.logMsg("Reg check: " + requirement.getKey() + " " + requirement.getSubkey() + " " + requirement.getName());
	            final CommandWithResult<RegistrySearchResult> command = instructionSetCommandFactory.createRegistryVersionCheckCommand(requirement.getKey(), requirement.getSubkey(), requirement.getName(), requirement.getMinimumVersion());
	            command.execute();
	            appLogger.logMsg("Result: " + command.getResult().getStatus());
	            RegistrySearchResult.STATUS status = command.getResult().getStatus();
	            if(status.equals(RegistrySearchResult.STATUS.COMPATIBLE_VERSION_INSTALLED)) {
	                return status;
	            }
	        }
	    }
        // Also reached when there is no pre-check list, the list is empty, or every check reports
        // any other status.
        return RegistrySearchResult.STATUS.NOT_INSTALLED;
	}
	
    
	/**
	 * Iterates over the list and executes the instruction based on the type.
	 * 
	 * @param downloadedFileName 
	 * 
	 * @param archiveLocation
	 * @param extractPath
	 * @param installInstructions
	 * @param observers
	 * @throws IOException 
	 * @throws InterruptedException 
     * @throws InstructionSetInstallTypeException 
	 */
	void processInstructionsList(final String downloadedFileName, final String archiveLocation, final String extractPath, final List<InstallInstruction> installInstructions, final InstructionSetInstallObserver ... observers) throws IOException,InterruptedException, InstructionSetInstallTypeException  {
		// Instructions run in list order, and the first exception stops the rest. Types other than
		// extract and installation are skipped.
		for (final InstallInstruction instruction : installInstructions) {
			if (instruction instanceof ExtractInstruction) {
				processExtractInstructions((ExtractInstruction)instruction, downloadedFileName, archiveLocation, extractPath, observers);
			}
			else if (instruction instanceof InstallationInstruction) {
				processInstallationInstruction((InstallationInstruction)instruction, downloadedFileName, archiveLocation, extractPath, observers);
			}
		}
	}
	
	
	/**
	 * Handles the InstallationInstruction node using the factory to get the installerCommand and compare the return code to list of passing return code numbers
	 * Also, passes the message of the return code node whose code number was encountered to the observers
	 * 
	 * @param installationInstruction
	 * @param downloadedFileName 
	 * @param archiveLocation 
	 * @param extractPath 
	 * @param observers 
	 * @throws InterruptedException 
	 * @throws IOException 
     * @throws InstructionSetInstallTypeException if the return code is not a passing one
	 */
	void processInstallationInstruction(final InstallationInstruction installationInstruction, final String downloadedFileName, final String archiveLocation, final String extractPath, final InstructionSetInstallObserver ... observers) throws IOException, InterruptedException, InstructionSetInstallTypeException {
		// A null instruction does nothing and reports nothing.
		if (installationInstruction != null) {
			// Using the file name to fill in %FILE% macro
			final File installerInputFilePath = new File(archiveLocation, downloadedFileName);
			
		     //Example command: %FILE%//-s//-f1//c:\temp\setup\msft1.iss
		    List<String> command = TextPreprocessor.replaceCommandMacros(installationInstruction.getCommand(), installerInputFilePath.getAbsolutePath(), archiveLocation, extractPath);
		    final CommandWithResult<Integer> installerCommand = instructionSetCommandFactory.createInstallerCommand(installerInputFilePath.getAbsolutePath(), command);
			installerCommand.execute();
			int result = installerCommand.getResult();// result maps to return code below
			// A set, so duplicate passing codes collapse and lookup ignores their order.
			final Set<Integer> passingReturnCodesList = new HashSet<>(installationInstruction.getPassingReturnCodes().getCodes());
			String message= EMPTY_STRING;
			// No break, so if several nodes share the code, the last one's message is used; with
			// no match the message stays empty.
			for (ReturnCodeMessage messageNode: installationInstruction.getReturnCodeChecks()) {
				if(result == messageNode.getCode()) {
					message = messageNode.getMessage();
				}
			}
			for (InstructionSetInstallObserver observer : observers) {
			    // On a non-passing code the current observer is told before the exception is
			    // thrown, so observers after it are not notified.
			    if (!passingReturnCodesList.contains(result)) {
                    observer.installedResult(result, false, message);
                    break;
                }
                else{
                    observer.installedResult(result, true, message);
                }
            }
			// The one throw for a non-passing code, reached with or without observers.
			if (!passingReturnCodesList.contains(result))
				throw new InstructionSetInstallTypeException(displayName, result, passingReturnCodesList.toArray(new Integer[passingReturnCodesList.size()]));
		}
	}

	/**
     * Replaces the name macro in the archive name with the downloaded file name, extracts the archive
     * and reports the result to the observers.
     * 
     * @param extractInstruction
     * @param downloadedFileName
     * @param archiveLocation
     * @param extractPath
     * @param observers
     * @throws InterruptedException
     * @throws IOException
     */
	void processExtractInstructions(final ExtractInstruction extractInstruction, final String downloadedFileName, final String archiveLocation, final String extractPath, final InstructionSetInstallObserver ... observers) throws IOException, InterruptedException {
		// A null instruction is ignored, and observers are not called.
		if (extractInstruction != null) {
			try {
			    String archiveName = extractInstruction.getArchiveName();
				archiveName = TextPreprocessor.replaceNameMacro(archiveName, downloadedFileName);
				final File extractLocation = getExtractLocation(extractInstruction, extractPath);
				// The command gets the folder resolved by getExtractLocation, not the raw
				// extractPath.
				instructionSetCommandFactory.createExtractCommand(extractInstruction.getArchiveType(), archiveLocation, archiveName, extractLocation).execute();
				
                final String successMessage = "Extracted " + archiveLocation + File.separator + archiveName + " to " + extractPath;
                appLogger.logMsg(successMessage);
				
				for (InstructionSetInstallObserver observer : observers) {
			        // Observers get the resolved absolute folder, which includes the destination
			        // subfolder if one is set.
			        observer.extractedResult(true, extractLocation.getAbsolutePath());
		        }
			}
			catch (IOException | InterruptedException e) {
				for (InstructionSetInstallObserver observer : observers) {
			        observer.extractedResult(false, e.getMessage());
		        }
				throw e;
			}
		}
	}
	
	/**
	 * Handles the DownloadInstruction node using factory to get the download command
	 * @param downloadInstruction
	 * @param downloadFolder 
	 * @return total size downloaded
	 * @throws InterruptedException 
	 * @throws IOException 
	 */
	Long processDownloadInstruction(final DownloadInstruction downloadInstruction, final String downloadFolder, final IOObserver... observers) throws IOException, InterruptedException,  RuntimeException  {

        final CommandWithResult<Long> downloadCommand = instructionSetCommandFactory.createDownloadCommand(downloader,
                downloadInstruction.getDownloadUrl(),
                downloadInstruction.getArchive(),
                new File(downloadFolder),
                proxyConfiguration,
                observers);
        downloadCommand.execute();
        return downloadCommand.getResult();

	}
	
	/**
     * Gets the download size of the download instruction's url, or 0 if there is no url.
     * 
     */
	Long getDownloadSize(Instructions instructions) throws IOException, InterruptedException {
	    Long downloadSize = 0L;
	    String downloadUrl = EMPTY_STRING;
	    DownloadInstruction downloadInstruction = instructions.getDownloadInstruction();
        if(downloadInstruction != null) {
            downloadUrl = downloadInstruction.getDownloadUrl();
        }
        // No download instruction, or a null or empty URL, gives 0 without any network request.
        if (downloadUrl != null && !downloadUrl.equals(EMPTY_STRING)) {
            final CommandWithResult<Long> command = instructionSetCommandFactory.createGetDownloadSizeCommand(downloadUrl, proxyConfiguration);
            command.execute();
            downloadSize = command.getResult();
        }
        return downloadSize ;

    }
		
	
	/****** PRIVATE METHODs *******/
    
	
	/**
	 * Returns a new File object with the destination folder name if present in the extractInstruction, 
	 * otherwise return a File object with just extractPath used as path 
	 * @param extractInstruction
	 * @param extractPath 
	 * @return the extract location
	 */
	private File getExtractLocation(final ExtractInstruction extractInstruction, String extractPath) {
		File installerLocation = null;
		// Example: extractPath "out" with destination "pkg" gives out/pkg; with no destination the
		// result is out itself.
		if (extractInstruction.getDestinationFolderName() != null) {
			installerLocation = new File(extractPath, extractInstruction.getDestinationFolderName());
		} else {
			installerLocation = new File(extractPath);
		}
		return installerLocation;
	}

    /**
     * Both URL tests only build an InstructionSetUrlTest from the instruction's URL and the stored
     * proxy configuration.
     */
    public void testURL(DownloadInstruction downloadInstruction) {
       String urlString = downloadInstruction.getDownloadUrl();
       new InstructionSetUrlTest(urlString, proxyConfiguration).testURLWithoutRoute();
    }
    
    public void testURLWithRoute(DownloadInstruction downloadInstruction) {
        String urlString = downloadInstruction.getDownloadUrl();
        new InstructionSetUrlTest(urlString, proxyConfiguration).testURLWithRoute();
    }
	
}
