/*
 * Runs as a separate process that installs a batch of instruction sets described by an encoded
 * settings file. main reads the settings path, decodes a BridgeSettings from it and builds the
 * Guice modules. It then installs each set in order while an observer appends results to the
 * return-code file. Usage data is sent whether or not the install succeeds, and whether a restart
 * is needed is written to a restart file. Any exception is serialized to the file named by
 * -exceptionFilename when that option is given.
 */
package com.mathworks.instructionset;

import com.google.inject.Module;
import com.mathworks.instructionset.udc.InstructionSetUsageDataCollectorImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;

import javax.xml.bind.JAXBException;

import org.apache.commons.io.FileUtils;

public class BatchInstructionSetInstall {
    private static final String INSTRUCTION_SET_ARGS = "-instructionSetArgs";
    private static final String EXCEPTION_FILENAME = "-exceptionFilename";
    private static final String UDC_RESPONSE_FILENAME = "-udcResponseFilename";
    private static final String PC_RESTART_FILENAME = "-pcRestartFilename";
    
    /**
     * Loads, installs and closes the logging of each set in array order, and the first failure
     * stops the batch, so the later sets are never loaded. The method returns true if at least one
     * install reported that a restart is needed.
     */
    static boolean batchInstallInstructionSets(String root, InstructionSetInstallData[] instructionSetInstallDataArray,
                                               InstructionSetInstallObserver observer, Module bridgeModule, Module udcModule) throws InstructionSetException, JAXBException {
        boolean restartRequired = false;
        for (InstructionSetInstallData instructionSetInstallData : instructionSetInstallDataArray) {
            String instructionSetXML = instructionSetInstallData.getPathToInstructionSetXML();
            InstructionSet instructionSet = InstructionSet.loadWithOverride(root, instructionSetXML, bridgeModule, udcModule);
            instructionSet.enableFileLogging();
            try {
                boolean installResult = instructionSet.installFromFolder(instructionSetInstallData.getDownloadFolder()
                        , instructionSetInstallData.getInstallFolder(), observer);
                // Once restartRequired is true it stays true, so a later install that returns
                // false cannot clear it.
                if (!restartRequired && installResult)
                    restartRequired = true;
            } catch (Exception e) {
                // The wrapper carries the XML path and the display name, so the caller can tell
                // which set failed.
                throw new InstructionSetException(instructionSetXML, instructionSet.getDisplayName(), e);
            } finally {
                instructionSet.disableLogging();
            }
        }
        return restartRequired;
    }

    /**
     * Returns the argument that follows the first one starting with key. For example,
     * {"-pcRestartFilename", "r.txt"} gives "r.txt". Because startsWith is used,
     * "-pcRestartFilenameX" also matches. A key in last place yields null, because poll on an
     * empty queue returns null, and a key that is missing also yields null.
     */
    private static String getArgumentValue(String[] args, String key) {
        Queue<String> argumentQueue = new LinkedList<>(Arrays.asList(args));
        while (!argumentQueue.isEmpty()) {
            if (argumentQueue.poll().startsWith(key)) {
                return argumentQueue.poll();
            }
        }
        return null;
    }

    public static void main(String[] args) {
        try {
            String settingsLocation = getArgumentValue(args, INSTRUCTION_SET_ARGS);
            if (settingsLocation != null) {
                String base64EncryptedSettings = FileUtils.readFileToString(new File(settingsLocation));
                BridgeSettings bridgeSettings = CommandLineArgumentEncryptor.decodeArgumentObject(base64EncryptedSettings);

                BridgeModule bridgeModule = new BridgeModule(args, bridgeSettings);

                boolean restartRequired;
                String udcResponseFilename = getArgumentValue(args, UDC_RESPONSE_FILENAME);
                InstrSetUdcModule instructionSetUdcModule = new InstrSetUdcModule(udcResponseFilename);
                InstructionSetUsageDataCollectorImpl udc = instructionSetUdcModule.getDataCollector();
                CachedInstructionSetInstallObserver cachedInstallObserver =
                        new CachedInstructionSetInstallObserver(bridgeSettings.getReturnCodeFile());

                InstructionSetInstallData[] instructionSetsInstallDataArray = bridgeSettings.getInstructionSetsInstallDataArray();

                try {
                    restartRequired = batchInstallInstructionSets(bridgeSettings.getRoot(), instructionSetsInstallDataArray
                            , cachedInstallObserver, bridgeModule, instructionSetUdcModule);
                } finally {
                    // This runs in finally, so usage data is prepared and sent even when the batch
                    // throws, and the exception then still reaches the outer catch.
                    udc.prepareDataForTransmission("unused");
                    udc.transmitData();
                }

                String pcRestartFilename = getArgumentValue(args, PC_RESTART_FILENAME);
                File pcRestartFile = new File(pcRestartFilename);
                // The restart flag is written only into a file that already exists and can be
                // written; otherwise nothing is written.
                if (pcRestartFile.exists() && pcRestartFile.canWrite()) {
                    FileUtils.writeStringToFile(pcRestartFile, String.valueOf(restartRequired));
                }
            }
        } catch (Exception ex) {
            // Without -exceptionFilename the exception is swallowed and main ends normally, and a
            // failure while writing the exception file is ignored as well.
            String exceptionFilename = getArgumentValue(args, EXCEPTION_FILENAME);
            if (exceptionFilename != null) { // Store the exception in the given file
                try (
                        FileOutputStream fileOutputStream = new FileOutputStream(exceptionFilename);
                        ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream)
                ) {
                    objectOutputStream.writeObject(ex);
                    objectOutputStream.flush();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
