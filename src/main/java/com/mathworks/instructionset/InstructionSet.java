/*
 * Wraps a parsed instruction document (download URL, archive name, checksum, install steps,
 * prechecks and path lists) and runs it as a download, verify and install sequence. Instances come
 * from load and loadString, which unmarshal XML and may apply runtime overrides to the download
 * instruction, or from Builder, which writes a model to XML and reads it back. The constructor
 * builds a Guice injector, sets the default proxy authenticator and creates one
 * InstructionSetProcessor that every download, URL test, precheck and install call goes through.
 * run checks for a compatible installed version, downloads, compares the archive's MD5 with the
 * author checksum and installs only on a match. The logger and the usage data collector are shared
 * by all of these calls.
 */
package com.mathworks.instructionset;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;
import com.google.inject.util.Modules;
import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.install.udc.UsageDataCollectorKey;
import com.mathworks.install_impl.archive.zip.commonscompress.CommonsCompressModule;
import com.mathworks.instructionset.command.InstructionSetCommandFactory;
import com.mathworks.instructionset.command.InstructionSetCommandModule;
import com.mathworks.instructionset.command.RegistrySearchResult;
import com.mathworks.instructionset.generated.CopyFile;
import com.mathworks.instructionset.generated.CopyFileList;
import com.mathworks.instructionset.generated.DownloadInstruction;
import com.mathworks.instructionset.generated.EnvVariable;
import com.mathworks.instructionset.generated.EnvVariableList;
import com.mathworks.instructionset.generated.ExtractInstruction;
import com.mathworks.instructionset.generated.InstallInstruction;
import com.mathworks.instructionset.generated.InstallationInstruction;
import com.mathworks.instructionset.generated.Instructions;
import com.mathworks.instructionset.generated.JavaClassPathList;
import com.mathworks.instructionset.generated.MatlabPathList;
import com.mathworks.instructionset.generated.PreCheckList;
import com.mathworks.instutil.Arch;
import com.mathworks.instutil.Downloader;
import com.mathworks.instutil.IOObserver;
import com.mathworks.instutil.PlatformImpl;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.webproxy.ProxyAuthenticationUI;
import com.mathworks.webproxy.ProxyAuthenticator;
import com.mathworks.webproxy.ProxyConfiguration;
import com.mathworks.wizard.PropertyKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.xml.bind.JAXBException;

import org.apache.commons.codec.binary.Hex;

/**
 * API for instruction set based Tasks.
 */
public final class InstructionSet {

    public static final String ADDITIONAL_PROPERTIES = "ADDITIONAL_PROPERTIES";

    private static final String EMPTY_STRING = "";
    private static final File TEMP_FOLDER = new File(System.getProperty("java.io.tmpdir"));
    /**
     * A dash is put before the root directory property key to form a command-line style flag; the
     * constructor passes it to InstructionsModule followed by the root folder value.
     */
    private static final String ROOT_PROP_NAME = "-" + PropertyKey.ROOTDIR.get();
    /**
     * Cache for getDownloadSize; it stays null until the first call asks the processor for the
     * size.
     */
    private Long downloadSize = null;


    private final Instructions instructions;
    private final AppLogger appLogger;
    private final UsageDataCollector usageDataCollector;
    private final InstructionSetProcessor instructionSetProcessor;


    /**
     * Collects values from an InstructionSetModel plus any prechecks, then produces an
     * InstructionSet by writing them to XML and unmarshalling that file again.
     */
    public static class Builder {
        private final String root;
        private final String downloadUrl;
        private final String downloadFilename;
        private final InstallType installType;
        /**
         * Kept in the order addPreCheck was called; output adds them to the precheck list in that
         * same order.
         */
        private final List<PreCheckType> preChecks;
        private String displayName;
        private String licenseUrl;
        private String checksum;
        /**
         * Copied from the model; output writes it into the instructions only when it is true, so a
         * false value leaves the element unset.
         */
        private boolean pcRestartFlagFromInstrSetXML;

        private Builder(String rootFolder, InstructionSetModel inputInstrsetModel) {
            root = rootFolder;
            downloadUrl = inputInstrsetModel.getDownloadUrl();
            downloadFilename = inputInstrsetModel.getDownloadFilename();
            installType = inputInstrsetModel.getInstallType();
            displayName = inputInstrsetModel.getDisplayName();
            licenseUrl = inputInstrsetModel.getLicenseUrl();
            checksum = inputInstrsetModel.getChecksum();
            pcRestartFlagFromInstrSetXML = inputInstrsetModel.isRestartPCRequired();
            preChecks = new ArrayList<PreCheckType>();
        }

        public Builder addPreCheck(PreCheckType preCheck) {
            preChecks.add(preCheck);
            return this;
        }

        /**
         * The instructions pass through a temporary XML file, so the result is built from the same
         * unmarshalled form that load produces. The file is deleted once it has been read back.
         */
        public InstructionSet build() throws IOException, JAXBException {
            Path tempFile = Files.createTempFile("instructions", ".xml");
            output(tempFile.toAbsolutePath().toString());
            Instructions builderInstrs = InstructionSetTransformer.unmarshal(tempFile.toFile());
            Files.delete(tempFile);

            return new InstructionSet(builderInstrs, root);
        }

        /**
         * Each optional value is set only when it is non-null, and the precheck list is added only
         * when at least one precheck exists. This keeps unused elements out of the written XML.
         */
        void output(final String instrsOutputFile) throws JAXBException {
            File f = new File(instrsOutputFile);
            Instructions instrs = new Instructions();
            if (displayName != null)
                instrs.setDisplayName(displayName);
            if (licenseUrl != null)
                instrs.setLicenseUrl(licenseUrl);
            if (checksum != null)
                instrs.setChecksum(checksum);
            // downloadFilename is not checked here; a URL with a null filename still produces a
            // download instruction, which isEmptyDownload later treats as empty.
            if (downloadUrl != null) {
                DownloadInstruction dl = createDownloadInstruction(downloadUrl, downloadFilename);
                instrs.setDownloadInstruction(dl);
            }

            // The install type adds its own install instructions to instrs.
            if (installType != null)
                installType.addToInstructions(instrs);
            if (!preChecks.isEmpty()) {
                PreCheckList plist = new PreCheckList();
                for (PreCheckType preCheck : preChecks)
                    preCheck.addToRegistryCheckList(plist);
                instrs.setPreChecklist(plist);
            }
            if (pcRestartFlagFromInstrSetXML)
                instrs.setRestartPCRequired(pcRestartFlagFromInstrSetXML);

            marshallInstructions(instrs, f);

        }

        private DownloadInstruction createDownloadInstruction(String url, String archiveFile) {
            DownloadInstruction downloadInstr = new DownloadInstruction();
            downloadInstr.setDownloadUrl(url);
            downloadInstr.setArchive(archiveFile);
            return downloadInstr;
        }
    }

    /**
     * Download observer that stops a transfer by throwing InterruptedException once the shared
     * cancel flag is set. A null flag means the download is never canceled.
     */
    class CancelAdapter implements IOObserver {
        private final AtomicBoolean isCanceled;

        CancelAdapter(final AtomicBoolean inputIsCanceled) {
            isCanceled = inputIsCanceled;
        }

        public boolean updateBytes(long downloadBytes) throws InterruptedException {
            if (isCanceled != null && isCanceled.get())
                throw new InterruptedException("Canceled");
            return false;
        }
    }

    private static void marshallInstructions(Instructions instrs, File f) throws JAXBException {
        InstructionSetTransformer.marshal(instrs, f);
    }

    public static Builder makeBuilder(String rootFolder, InstructionSetModel inputInstrsetModel) {
        return new Builder(rootFolder, inputInstrsetModel);
    }

    /**
     * Test modules given here replace matching bindings in the default modules, because the
     * constructor applies them through Modules.override.
     */
    public static InstructionSet loadWithOverride(final String rootFolder, final String instrsInputFile, final Module... testModules) throws JAXBException {
        // load pre-defined instructions
        Instructions preDefinedInstrs = InstructionSetTransformer.unmarshal(new File(instrsInputFile));

        return new InstructionSet(preDefinedInstrs, rootFolder, testModules);
    }

    /**
     * Overrides are applied to the unmarshalled instructions before the constructor runs, so the
     * processor and getDisplayName see the overridden download values.
     */
    public static InstructionSet loadWithOverride(final String rootFolder, final String instrsInputFile, final Map<String, String> runtimeOverrides, final Module... testModules) throws JAXBException {
        // load pre-defined instructions
        Instructions preDefinedInstrs = InstructionSetTransformer.unmarshal(new File(instrsInputFile));
        updateInstructionsWithOverride(preDefinedInstrs, runtimeOverrides);
        return new InstructionSet(preDefinedInstrs, rootFolder, testModules);
    }

    public static InstructionSet load(final String rootFolder, final String instrsInputFile) throws JAXBException {
        return loadWithOverride(rootFolder, instrsInputFile);
    }

    public static InstructionSet load(final String rootFolder, final String instrsInputFile, final Map<String, String> runtimeOverrides) throws JAXBException {
        return loadWithOverride(rootFolder, instrsInputFile, runtimeOverrides);
    }

    /**
     * Same as loadWithOverride, but the XML comes from a string instead of a file.
     */
    public static InstructionSet loadStringWithOverride(final String rootFolder, final String instrsXMLString, final Module... testModules) throws JAXBException {
        // load pre-defined instructions
        Instructions preDefinedInstrs = InstructionSetTransformer.unmarshal(instrsXMLString);

        return new InstructionSet(preDefinedInstrs, rootFolder, testModules);
    }

    public static InstructionSet loadStringWithOverride(final String rootFolder, final String instrsXMLString, final Map<String, String> runtimeOverrides, final Module... testModules) throws JAXBException {
        // load pre-defined instructions
        Instructions preDefinedInstrs = InstructionSetTransformer.unmarshal(instrsXMLString);
        updateInstructionsWithOverride(preDefinedInstrs, runtimeOverrides);
        return new InstructionSet(preDefinedInstrs, rootFolder, testModules);
    }

    /**
     * The instructions field is assigned first because getDisplayName, called at the end for usage
     * data, reads it.
     */
    InstructionSet(final Instructions insts, final String rootFolder, final Module... testModules) {

        instructions = insts;
        List<String> argList = new ArrayList<String>();
        argList.add(ROOT_PROP_NAME);
        argList.add(rootFolder);
        String[] args = argList.toArray(new String[argList.size()]);
        // Modules.override makes any binding in testModules replace the same binding from
        // InstructionsModule, InstructionSetCommandModule or CommonsCompressModule.
        Injector injector = Guice.createInjector(
                Modules.override(new InstructionsModule(rootFolder, args),
                        new InstructionSetCommandModule(),
                        new CommonsCompressModule()).with(testModules));
        ProxyAuthenticator proxyAuthenticator = injector
                .getInstance(ProxyAuthenticator.class);
        ProxyConfiguration proxyConfig = injector
                .getInstance(ProxyConfiguration.class);
        // set the ProxyConfiguration object as default
        proxyAuthenticator.setAsDefault(
                proxyConfig,
                injector.getInstance(ProxyAuthenticationUI.class));
        Downloader downloader = injector.getInstance(Downloader.class);

        InstructionSetCommandFactory commandFactory = injector.getInstance(InstructionSetCommandFactory.class);
        appLogger = injector.getInstance(AppLogger.class);
        // The processor receives the raw display name, which may be null, while usage data below
        // gets getDisplayName's empty-string fallback.
        instructionSetProcessor = new InstructionSetProcessor(downloader, commandFactory, proxyConfig, appLogger, instructions.getDisplayName());

        usageDataCollector = injector.getInstance(UsageDataCollector.class);

        usageDataCollector.addData(UsageDataCollectorKey.INSTR_SET_DATA_DISPLAY_NAME, getDisplayName());
    }


    /**
     * Writes the current instructions, including any runtime overrides already applied, back to
     * XML.
     */
    public void output(String fileName) throws JAXBException {
        marshallInstructions(instructions, new File(fileName));
    }

    /**
     * Uses the JVM temporary directory both as the download folder and as the install folder.
     */
    public void run() throws IOException, InterruptedException, InstructionSetInstallTypeException {
        run(TEMP_FOLDER.getAbsolutePath(), TEMP_FOLDER.getAbsolutePath());
    }

    /**
     * Nothing is downloaded or installed when a compatible version is already present. An archive
     * must hash to the author checksum (compared ignoring case) before install; a mismatch throws
     * IOException. Without an archive name, install runs straight away. The logger is closed in
     * every case.
     */
    public void run(String downloadFolder, String installFolder) throws IOException, InterruptedException, InstructionSetInstallTypeException {
        try {
            appLogger.enableConsoleLogging();
            if (!checkCompatibleVersionInstalled()) {
                appLogger.logMsg("Starting Download Process ... ");
                downloadToFolder(downloadFolder, new DefaultInstructionSetDownloadObserver());
                // Null when there is no download instruction, so the install-only branch below
                // handles that case as well.
                String archive = instructions.getDownloadInstruction() == null ? null : instructions.getDownloadInstruction().getArchive();
                if (archive != null && !archive.isEmpty()) {
                    Path destFile = Paths.get(downloadFolder, archive);
                    if (destFile != null && destFile.toFile().exists()) {
                        String md5Hex = md5Hex(destFile);
                        if (md5Hex != null && !md5Hex.isEmpty()) {
                            String checksum = instructions.getChecksum();
                            if (!md5Hex.equalsIgnoreCase(checksum)) {
                                appLogger.logMsg("Checksum of the downloaded archive does not match author checksum");
                                appLogger.logMsg("Computed checksum : " + md5Hex);
                                appLogger.logMsg("Author checksum : " + checksum);
                                throw new IOException("Checksum of the downloaded archive does not match author checksum");
                            } else {
                                appLogger.logMsg("Checksum of the downloaded archive matches author checksum");
                                appLogger.logMsg("Starting Install Process ... ");
                                installFromFolder(downloadFolder, installFolder, new DefaultInstructionSetInstallObserver());
                            }
                        }
                    }
                } else {
                    appLogger.logMsg("Starting Install Process ... ");
                    installFromFolder(downloadFolder, installFolder, new DefaultInstructionSetInstallObserver());
                }
            }
        } finally {
            appLogger.close();
        }
    }

    /**
     * Prints a message to standard output instead of testing when isEmptyDownload reports no URL
     * or archive.
     */
    public void testURL() throws IOException, InterruptedException, InstructionSetInstallTypeException {
        if (!isEmptyDownload()) {
            DownloadInstruction dl = instructions.getDownloadInstruction();
            instructionSetProcessor.testURL(dl);
        } else
            System.out.println("Empty Download URL or Archive Name.");

    }

    public void testURLWithRoute() throws IOException, InterruptedException, InstructionSetInstallTypeException {
        if (!isEmptyDownload()) {
            DownloadInstruction dl = instructions.getDownloadInstruction();
            instructionSetProcessor.testURLWithRoute(dl);
        } else
            System.out.println("Empty Download URL or Archive Name.");
    }

    /**
     * File logging lasts only for this call and is turned off in the finally block even when the
     * download throws. An empty download does nothing.
     */
    public void downloadToFolder(String downloadFolder, InstructionSetDownloadObserver progress) throws IOException, InterruptedException, RuntimeException {
        try {
            enableFileLogging();
            if (!isEmptyDownload()) {
                DownloadInstruction dl = instructions.getDownloadInstruction();
                Long size = getDownloadSize();
                List<IOObserver> observers = new ArrayList<IOObserver>(2);
                observers.add(new ObserverAdapter(progress, size));
                // Only a background task has a cancel flag, so only then is a CancelAdapter added,
                // sharing the task's AtomicBoolean.
                if (progress instanceof InstructionSetBackgroundTask) {
                    InstructionSetBackgroundTask task = (InstructionSetBackgroundTask) progress;
                    observers.add(new CancelAdapter(task.isCanceled()));
                }
                Long downloadSizeReturned = instructionSetProcessor.processDownloadInstruction(dl, downloadFolder, observers.toArray(new IOObserver[observers.size()]));
                // Records success as the returned byte count equaling the expected size; for
                // example, 5000 returned against 5000 expected records true.
                usageDataCollector.addData(UsageDataCollectorKey.INSTR_SET_DATA_DOWNLOAD_SUCCESS, downloadSizeReturned.longValue() == size.longValue());
            }
        } finally {
            disableFileLogging();
        }
    }

    /**
     * Returns true only when the instructions require a restart and the platform is WIN64. When a
     * compatible version is already installed, no steps run and the result is false.
     */
    public boolean installFromFolder(String downloadFolder, String installFolder, InstructionSetInstallObserver installProgress) throws IOException, InterruptedException, InstructionSetInstallTypeException {
        boolean isRestartPCRequired = false;
        String logCategoryMsg = this.getDisplayName(); 
        appLogger.logMsg("Starting install of " + logCategoryMsg);
        if (!checkCompatibleVersionInstalled()) {
            // An empty archive name is passed when there is no usable download instruction, so
            // install steps that do not need an archive can still run.
            String archive = EMPTY_STRING;
            if (!isEmptyDownload())
                archive = instructions.getDownloadInstruction().getArchive();
            if (!isEmptyCommands())
                instructionSetProcessor.processInstructionsList(archive, downloadFolder, installFolder, instructions.getInstallInstructions(), installProgress);
            boolean is64bitPlatform = (new PlatformImpl()).getArch().equals(Arch.WIN64);
            if (instructions.isRestartPCRequired()) {
                if(is64bitPlatform) {
                    isRestartPCRequired = true;
                    appLogger.logMsg("Post Install Action of PC Restart is Required for " + logCategoryMsg + "value " + instructions.isRestartPCRequired());
                }
            }
        }

        appLogger.logMsg("Finished install of " + logCategoryMsg);
        return isRestartPCRequired;
    }


    /**
     * The size is computed once from the instructions and then reused, for example by every
     * downloadToFolder call.
     */
    public Long getDownloadSize() throws IOException, InterruptedException {
        if(null == downloadSize) {
            synchronized(this) {
                downloadSize = instructionSetProcessor.getDownloadSize(instructions);
            }
        }
        return downloadSize;
    }

    /**
     * True only when the processor's precheck result is COMPATIBLE_VERSION_INSTALLED; every other
     * status counts as not installed.
     */
    public boolean checkCompatibleVersionInstalled() throws IOException, InterruptedException {
        return instructionSetProcessor.processPreChecks(instructions).equals(RegistrySearchResult.STATUS.COMPATIBLE_VERSION_INSTALLED);
    }

    /**
     * Defaults to checking only whether the archive is already present, ignoring installed
     * versions.
     */
    public boolean isDownloadRequired(final String destFolder) throws IOException, InterruptedException {
        return isDownloadRequired(destFolder, true);
    }

    /**
     * Returns false when there is no download. Otherwise, with downloadArchiveOnly it returns true
     * when the archive is missing or fails the checksum. Without that flag it also returns false
     * when a compatible version is installed.
     */
    public boolean isDownloadRequired(final String destFolder, boolean downloadArchiveOnly) throws IOException, InterruptedException {
        if(isEmptyDownload()) {
            return false;
        } else {
            boolean alreadyDownloaded = alreadyDownloaded(destFolder);
            if(downloadArchiveOnly) {
                return !alreadyDownloaded;
            } else {
                boolean compatibleInstalled = checkCompatibleVersionInstalled();
                return !compatibleInstalled && !alreadyDownloaded;
            }
        }
    }

    /**
     * Returns an empty string instead of null when the instructions have no display name.
     */
    public String getDisplayName() {
        String displayName = EMPTY_STRING;
        if (!isEmptyDisplayName())
            displayName = instructions.getDisplayName();
        return displayName;
    }

    /**
     * Returns an empty string instead of null when no license URL is set.
     */
    public String getLicenseUrl() {
        String licenseUrl = EMPTY_STRING;
        if (!isEmptyLicenseUrl())
            licenseUrl = instructions.getLicenseUrl();
        return licenseUrl;
    }

    /**
     * When no list is present, a fresh empty list is returned, so callers never receive null.
     */
    public List<EnvVariable> getEnvironmentVariableList() {
        EnvVariableList envVarList = instructions.getEnvVariableList();
        if (envVarList != null)
            return envVarList.getEnvVariable();
        else
            return new ArrayList<EnvVariable>();
    }

    // True when no installation type instruction is present; elevation is then never required.
    private boolean isExtractInstruction() {
        // Starts true, so an empty instruction list also counts as extract-only.
        boolean isExtractInstruction = true;
        List<InstallInstruction> installInstructions = instructions.getInstallInstructions();
        for (InstallInstruction instruction: installInstructions) {
            if (instruction instanceof InstallationInstruction) {
                isExtractInstruction = false;
                break;
            }
        }
        return isExtractInstruction;
    }

    /**
     * The document's elevation flag applies only when at least one InstallationInstruction is
     * present.
     */
    public boolean getElevationRequiredFlag() {
        if(isExtractInstruction()) {
            return false;
        } else {
            return instructions.isElevationRequired();
        }
    }

    public void enableFileLogging() {
        appLogger.enableDefaultFileLogging();
    }

    public void disableFileLogging() {
        appLogger.disableFileLogging();
    }

    public void disableLogging() {
        appLogger.close();
    }

    /**
     * Returns an empty string instead of null when no checksum is set.
     */
    public String getChecksum() {
        String checkSum = EMPTY_STRING;
        if (instructions.getChecksum() != null)
            checkSum = instructions.getChecksum();
        return checkSum;
    }

    /**
     * Returns the live download instruction object, which may be null, not a copy.
     */
    public DownloadInstruction getDownloadInstruction() {
        return instructions.getDownloadInstruction();
    }

    /**
     * Returns the archive type of the first ExtractInstruction in list order, or an empty string
     * when the list is null or empty or has none.
     */
    private static String getArchiveType(final Instructions instrs) {
        List<InstallInstruction> instrList = instrs.getInstallInstructions();
        String archiveType = "";
        if (instrList != null && !instrList.isEmpty()) {
            for (InstallInstruction instr : instrList) {
                if (instr instanceof ExtractInstruction) {
                    ExtractInstruction itemExtractInstruction = (ExtractInstruction) instr;
                    archiveType = itemExtractInstruction.getArchiveType();
                    break;
                }
            }
        }
        return archiveType;
    }

    /**
     * A download counts as empty when the instruction is missing or when either its URL or its
     * archive name is null or an empty string.
     */
    public boolean isEmptyDownload() {
        DownloadInstruction dl = instructions.getDownloadInstruction();
        boolean emptyDownload = false;
        if (dl == null)
            emptyDownload = true;
        else {
            String downUrl = dl.getDownloadUrl();
            String archive = dl.getArchive();
            if (downUrl == null || downUrl.equals(EMPTY_STRING) ||
                    archive == null || archive.equals(EMPTY_STRING)
                    )
                emptyDownload = true;
        }
        return emptyDownload;

    }

    /**
     * Expects a download instruction to be present; isDownloadRequired calls this only after
     * isEmptyDownload is false. True only when the archive exists in the folder and its MD5
     * matches the checksum, ignoring case.
     */
    public boolean alreadyDownloaded(String downloadFolder) throws IOException {
        boolean downloaded = false;
        String archive = instructions.getDownloadInstruction().getArchive();
        Path destFile = Paths.get(downloadFolder, archive);
        if (destFile != null && destFile.toFile().exists()) {
            String md5Hex = md5Hex(destFile);
            if (md5Hex != null && !md5Hex.isEmpty()) {
                String checksum = instructions.getChecksum();
                downloaded = md5Hex.equalsIgnoreCase(checksum);
            }
        }
        return downloaded;
    }

    /**
     * Null and empty instruction lists are both treated as having no commands, so
     * installFromFolder skips the processor.
     */
    private boolean isEmptyCommands() {
        List<InstallInstruction> commands = instructions.getInstallInstructions();
        return (commands == null || commands.isEmpty());

    }

    private boolean isEmptyDisplayName() {
        return (instructions.getDisplayName() == null);
    }

    private boolean isEmptyLicenseUrl() {
        return (instructions.getLicenseUrl() == null);
    }

    /**
     * Reads the file in 1024-byte chunks into an MD5 digest and returns the 16 digest bytes as 32
     * lowercase hex characters. IOException propagates; any other failure, such as a missing
     * algorithm, yields an empty string.
     */
    public static String md5Hex(Path f) throws IOException {
        String md5Hex = EMPTY_STRING;
        try (FileInputStream fis = new FileInputStream(f.toFile())) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] dataBytes = new byte[1024];
            int nread = 0;
            // read returns -1 at end of stream, which ends the loop; a zero-length read adds
            // nothing to the digest.
            while ((nread = fis.read(dataBytes, 0, 1024)) > -1) {
                md.update(dataBytes, 0, nread);
            }

            byte[] mdbytes = md.digest();
            md5Hex = String.valueOf(Hex.encodeHex(mdbytes));
        } catch (IOException ioExc) {
            throw ioExc;
        } catch (Throwable e) {
            md5Hex = EMPTY_STRING;
        }

        return md5Hex;
    }

    /**
     * A key replaces a value only when the document already has that value; for example,
     * {"downloadUrl": "u"} against a document without a URL changes nothing. The archive is
     * handled the same way with the "archive" key.
     */
    private static void updateInstructionsWithOverride(Instructions instrs, Map<String, String> runtimeOverrides) {
        final DownloadInstruction downInstr = instrs.getDownloadInstruction();
        if (downInstr != null && runtimeOverrides != null) {
            if(downInstr.getDownloadUrl() != null && runtimeOverrides.containsKey("downloadUrl"))
                downInstr.setDownloadUrl(runtimeOverrides.get("downloadUrl"));
            if(downInstr.getArchive() != null && runtimeOverrides.containsKey("archive"))
                downInstr.setArchive(runtimeOverrides.get("archive"));
            instrs.setDownloadInstruction(downInstr);
        }
    }

    /**
     * Maps each copy entry's source to its destination. When two entries share a source, the later
     * one wins because of HashMap.put. Returns an empty map when no list exists.
     */
    public Map<String, String> getCopyFileList() {
        final CopyFileList copyFileList = instructions.getCopyFileList();
        Map<String, String> copySrcDest = new HashMap<String, String>();
        if(copyFileList != null) {
            for (CopyFile cpFile: copyFileList.getCopyFile()) {
                String src = cpFile.getSrc();
                String dest = cpFile.getDest();
                copySrcDest.put(src, dest);
            }

        }
        return copySrcDest;
    }

    public boolean isInteractive3PInstaller() {
        return instructions.isInteractive3PInstaller();
    }

    /**
     * Returns the generated list itself when present, otherwise a new empty list.
     */
    public List<String> get3PJavaClassPath() {
        final JavaClassPathList javaClassPathList = instructions.getJavaClassPathList();
        List<String> thirdPartyJavaClassPath;
        if (null != javaClassPathList) {
            thirdPartyJavaClassPath = javaClassPathList.getJavaClassPath();
        } else {
            thirdPartyJavaClassPath = new ArrayList<String>();
        }
        return thirdPartyJavaClassPath;
    }

    /**
     * Returns the generated list itself when present, otherwise a new empty list.
     */
    public List<String> get3PMatlabPath() {
        final MatlabPathList matlabPathList = instructions.getMatlabPathList();
        List<String> thirdPartyMatlabPath;
        if (null != matlabPathList) {
            thirdPartyMatlabPath = matlabPathList.getMatlabPath();
        } else {
            thirdPartyMatlabPath = new ArrayList<String>();
        }
        return thirdPartyMatlabPath;
    }
}
