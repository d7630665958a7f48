/*
 * Runs BatchInstructionSetInstall.main end to end. Each test encodes a BridgeSettings that holds
 * one or more instruction sets into a settings file, then passes that file and three output paths
 * to main as command-line flags. Afterwards it reads back what the batch wrote: the return-code
 * text, the restart flag, the serialized usage data and the serialized exception. Before each
 * test, the fixture method puts a zip archive and a shell script into the downloads folder, so
 * each set finds its archive there.
 */
package com.mathworks.instructionset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mathworks.instructionset.udc.InstrSetUdcSerializable;

import java.io.File;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BatchInstructionSetInstallTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private Path downloads;
    private Path install;
    private File returnCodes;
    private File udcFile;
    private File restartFile;
    private File exceptionFile;

    @Before
    public void files() throws Exception {
        downloads = temp.newFolder("downloads").toPath();
        install = temp.newFolder("install").toPath();
        returnCodes = new File(temp.getRoot(), "returnCodes.txt");
        udcFile = temp.newFile("udc.bin");
        restartFile = temp.newFile("restart.txt");
        // This file is only a path and is not created. The passing test asserts that it still does
        // not exist afterwards, so a batch in which every set passes must not write it.
        exceptionFile = new File(temp.getRoot(), "exception.bin");
        Files.write(downloads.resolve("a.zip"), Fixtures.zip("top.txt", "zip"));
        // The script exits with its first argument, so the number a set puts into its command line
        // decides the installer's exit code.
        Files.write(downloads.resolve("setup.sh"), "#!/bin/sh\nexit $1\n".getBytes("UTF-8"));
    }

    private InstructionSetInstallData zipSet() throws Exception {
        Path xml = Fixtures.writeSet(temp.getRoot().toPath(), Fixtures.model("http://127.0.0.1:9/a.zip", "a.zip",
                new ExtractInstallType(ExtractInstallType.ArchiveType.ZIP_ARCHIVE, "zipped"), new byte[0]));
        return new InstructionSetInstallData(xml.toString(), install.toString(), downloads.toString());
    }

    private InstructionSetInstallData scriptSet(int exitCode) throws Exception {
        // $IS_DOWNLOADED_FILE becomes the path of setup.sh in downloads, as the expanded commands
        // asserted in the first test show. The exit code is passed as the script's only argument.
        InstallationInstallType installer = new InstallationInstallType(new String[]{"$IS_DOWNLOADED_FILE", String.valueOf(exitCode)});
        // Only 0 passes, so scriptSet(5) builds a set that fails. The message registered for the
        // chosen code is the last line of that set's return-code block.
        installer.setPassingReturnCodes(new Integer[]{0});
        installer.addReturnCodeMessage(exitCode, "message for " + exitCode);
        Path xml = Fixtures.writeSet(temp.getRoot().toPath(), Fixtures.model("http://127.0.0.1:9/setup.sh", "setup.sh", installer, new byte[0]));
        return new InstructionSetInstallData(xml.toString(), install.toString(), downloads.toString());
    }

    private void runBatch(InstructionSetInstallData... sets) throws Exception {
        Path settings = temp.getRoot().toPath().resolve("settings.txt");
        // The settings reach main only as a file path given with -instructionSetArgs. The file
        // holds the text that CommandLineArgumentEncryptor produces from the BridgeSettings,
        // written as UTF-8.
        Files.write(settings, CommandLineArgumentEncryptor.encodeArgumentObject(
                new BridgeSettings(install.toString(), returnCodes.getPath(), new Properties(), sets)).getBytes("UTF-8"));
        BatchInstructionSetInstall.main(new String[]{"-instructionSetArgs", settings.toString(),
                "-udcResponseFilename", udcFile.getPath(), "-pcRestartFilename", restartFile.getPath(),
                "-exceptionFilename", exceptionFile.getPath()});
    }

    /**
     * Reads a single Java-serialized object. Both the usage list and the exception are read back
     * this way.
     */
    private static Object readObject(File file) throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file.toPath()))) {
            return in.readObject();
        }
    }

    @Test
    public void batchInstallsEachSetAndWritesTheOutputFiles() throws Exception {
        // The zip set runs first and the passing script second, and their blocks appear in that
        // order in the return-code file.
        runBatch(zipSet(), scriptSet(0));

        // An extract block is four lines: kind, code, pass flag and destination folder. An install
        // block is also four lines: kind, code, pass flag and the message registered for that
        // code.
        assertEquals("extracted\n0\ntrue\n" + install.resolve("zipped") + "\ninstalled\n0\ntrue\nmessage for 0\n",
                Fixtures.read(returnCodes.toPath()));
        assertEquals("zip", Fixtures.read(install.resolve("zipped/top.txt")));
        // When every set passes, the restart file holds the text "false".
        assertEquals("false", Fixtures.read(restartFile.toPath()));
        @SuppressWarnings("unchecked")
        List<InstrSetUdcSerializable> usage = (List<InstrSetUdcSerializable>) readObject(udcFile);
        // There is one usage record for the whole batch. It carries the zip's destination and the
        // script's expanded command line, which is the script path followed by "0".
        assertEquals(1, usage.size());
        assertEquals(install.resolve("zipped").toString(), usage.get(0).getExtractDestination());
        assertEquals(Arrays.asList(Arrays.asList(downloads.resolve("setup.sh").toString(), "0")), usage.get(0).getExpandedCommands());
        assertTrue(!exceptionFile.exists());
    }

    @Test
    public void failingSetIsWrittenToTheExceptionFile() throws Exception {
        InstructionSetInstallData failing = scriptSet(5);

        runBatch(zipSet(), failing);

        // A failing set is serialized as an InstructionSetException that carries the set's XML
        // path and its display name. Its cause is the installer exception holding the actual exit
        // code, here 5.
        InstructionSetException exception = (InstructionSetException) readObject(exceptionFile);
        assertEquals(failing.getPathToInstructionSetXML(), exception.getInstructionSetFilename());
        assertEquals("Test set", exception.getInstructionSetDisplayName());
        assertEquals(5, ((InstructionSetInstallTypeException) exception.getCause()).getActualReturnCode());
        // The failing set still writes its own return-code block, with pass flag false. The
        // restart file, by contrast, stays empty instead of reading "false".
        assertTrue(Fixtures.read(returnCodes.toPath()).endsWith("installed\n5\nfalse\nmessage for 5\n"));
        assertEquals("", Fixtures.read(restartFile.toPath()));
    }
}
