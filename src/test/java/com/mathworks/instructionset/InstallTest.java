/*
 * Tests installing a loaded instruction set from a downloads folder. The tests cover extracting
 * zip and gzip or bzip2 tar archives into folders under the install root, and running a downloaded
 * shell script as the installer. They also cover the failures: non-passing exit codes, a program
 * that cannot start, a truncated archive and an unknown archive type. Every report the set makes
 * passes through the observer into results, so the tests check the order and text of the reports
 * as well as the files left on disk. The last test checks the console and temp-file logging of the
 * flow-control handlers.
 */
package com.mathworks.instructionset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.mathworks.install_impl.archive.zip.commonscompress.CommonsCompressModule;
import com.mathworks.instructionset.command.InstructionSetCommandFactory;
import com.mathworks.instructionset.command.InstructionSetCommandModule;
import com.mathworks.instructionset.generated.Instructions;
import com.mathworks.instutil.logging.AppLogger;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorOutputStream;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InstallTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private Path downloads;
    private Path install;
    /**
     * Filled by the observer in call order, and compared as a whole list by each test.
     */
    private final List<String> results = new ArrayList<>();
    private final InstructionSetInstallObserver observer = new InstructionSetInstallObserver() {
        public void installedResult(int result, boolean passes, String message) {
            results.add("installed " + result + " " + passes + " " + message);
        }

        public void extractedResult(boolean pass, String message) {
            results.add("extracted " + pass + " " + message);
        }
    };

    @Before
    public void folders() throws IOException {
        downloads = temp.newFolder("downloads").toPath();
        install = temp.newFolder("install").toPath();
    }

    /**
     * The set is loaded with the install folder as its root. Each test writes the archives into
     * downloads itself, and the model's checksum is that of empty content.
     */
    private InstructionSet set(String archive, InstallType installType) throws Exception {
        return InstructionSet.load(install.toString(), Fixtures.writeSet(temp.getRoot().toPath(),
                Fixtures.model("http://127.0.0.1:9/" + archive, archive, installType, new byte[0])).toString());
    }

    /**
     * Each extract step in a compound set names its own archive file in downloads.
     */
    private static ExtractInstallType extract(ExtractInstallType.ArchiveType type, String destination, String archive) {
        ExtractInstallType extract = new ExtractInstallType(type, destination);
        extract.setArchiveName(archive);
        return extract;
    }

    /** An installer that runs the downloaded script with the root folder as its argument. */
    private InstallationInstallType script(String body, int passing, int messageCode, String message) throws IOException {
        // The script must start with the sh shebang because $IS_DOWNLOADED_FILE makes it the
        // program that runs. Through $IS_ROOT_DIR it receives the root folder as $1.
        Files.write(downloads.resolve("setup.sh"), ("#!/bin/sh\n" + body + "\n").getBytes("UTF-8"));
        InstallationInstallType installer = new InstallationInstallType(new String[]{"$IS_DOWNLOADED_FILE", "$IS_ROOT_DIR"});
        installer.setPassingReturnCodes(new Integer[]{passing});
        // The message code may differ from the passing code. This lets a test attach a message to
        // a failing exit code.
        installer.addReturnCodeMessage(messageCode, message);
        return installer;
    }

    @Test
    public void archivesAreExtractedAndTheInstallerRun() throws Exception {
        Files.write(downloads.resolve("a.zip"), Fixtures.zip("top.txt", "zip", "nested/", "", "nested/deep.txt", "deep"));
        Files.write(downloads.resolve("b.tar.gz"), Fixtures.tar(GzipCompressorOutputStream::new, "run.sh", "gz", "nested/deep.txt", "deep"));
        Files.write(downloads.resolve("c.tar.bz2"), Fixtures.tar(BZip2CompressorOutputStream::new, "bz.txt", "bz"));
        // The steps are reported in the order given. An empty destination extracts straight into
        // the install root, as the paths of nested/deep.txt and run.sh below show.
        InstructionSet set = set("setup.sh", new CompoundInstallType(
                extract(ExtractInstallType.ArchiveType.ZIP_ARCHIVE, "zipped", "a.zip"),
                extract(ExtractInstallType.ArchiveType.GZIPPED_TAR_ARCHIVE, "", "b.tar.gz"),
                extract(ExtractInstallType.ArchiveType.BZIP2_TAR_ARCHIVE, "bz", "c.tar.bz2"),
                script("echo ran > \"$1/installed.txt\"", 0, 0, "done")));

        // For this run, in which every step passes, the result must be false.
        assertFalse(set.installFromFolder(downloads.toString(), install.toString(), observer));

        // Each extract report carries its destination folder as the message. The install report
        // carries the message registered for code 0.
        assertEquals(Arrays.asList("extracted true " + install.resolve("zipped"), "extracted true " + install,
                "extracted true " + install.resolve("bz"), "installed 0 true done"), results);
        assertEquals("deep", Fixtures.read(install.resolve("zipped/nested/deep.txt")));
        assertEquals("zip", Fixtures.read(install.resolve("zipped/top.txt")));
        assertEquals("deep", Fixtures.read(install.resolve("nested/deep.txt")));
        // The 0755 mode written into the tar survives extraction as an executable file.
        assertTrue(install.resolve("run.sh").toFile().canExecute());
        assertEquals("bz", Fixtures.read(install.resolve("bz/bz.txt")));
        assertEquals("ran\n", Fixtures.read(install.resolve("installed.txt")));
    }

    @Test
    public void nonPassingExitCodeIsReportedWithItsMessageAndThrown() throws Exception {
        // Only 0 passes, so exit code 3 fails. Because a message is registered for code 3, the
        // observer still receives "needs a restart" before the exception is thrown.
        InstructionSet set = set("setup.sh", script("exit 3", 0, 3, "needs a restart"));
        try {
            set.installFromFolder(downloads.toString(), install.toString(), observer);
            fail("exit code 3 passed");
        } catch (InstructionSetInstallTypeException e) {
            assertEquals("Test set returned non-passing exit code: 3. Expected one of the following: 0", e.getMessage());
        }
        assertEquals(Arrays.asList("installed 3 false needs a restart"), results);
        Instructions instructions = new Instructions();
        script("exit 3", 0, 3, "needs a restart").addToInstructions(instructions);
        Injector injector = Guice.createInjector(new InstructionsModule(install.toString()), new InstructionSetCommandModule(), new CommonsCompressModule());
        // The same instructions run directly through InstructionSetProcessor, built from the Guice
        // modules, with null as its first and third arguments. This shows that a failing exit code
        // is thrown even when no observer is attached.
        InstructionSetProcessor processor = new InstructionSetProcessor(null, injector.getInstance(InstructionSetCommandFactory.class), null, injector.getInstance(AppLogger.class), "Test set");
        try {
            processor.processInstructionsList("setup.sh", downloads.toString(), install.toString(), instructions.getInstallInstructions());
            fail("exit code 3 passed without observers");
        } catch (InstructionSetInstallTypeException e) {
            assertEquals(3, e.getActualReturnCode());
        }
    }

    @Test
    public void commandThatCannotStartIsLoggedAndCountsAsMinValue() throws Exception {
        // An empty setup.sh gives the step a downloaded file, while the command itself names a
        // program that does not exist.
        Files.write(downloads.resolve("setup.sh"), new byte[0]);
        InstallationInstallType installer = new InstallationInstallType(new String[]{"/no/such/program"});
        installer.setPassingReturnCodes(new Integer[]{0});
        InstructionSet set = set("setup.sh", installer);
        // File logging writes to instructionset_<user name>.log in the temp folder, where the
        // start failure is looked for below.
        set.enableFileLogging();
        try {
            set.installFromFolder(downloads.toString(), install.toString(), observer);
            fail("missing program passed");
        } catch (InstructionSetInstallTypeException e) {
            // A command that cannot start is reported as Integer.MIN_VALUE. No message is
            // registered for that code, so the report ends with an empty message.
            assertEquals(Integer.MIN_VALUE, e.getActualReturnCode());
        } finally {
            // Disabled in finally so file logging does not carry over into other tests.
            set.disableLogging();
        }
        assertEquals(Arrays.asList("installed " + Integer.MIN_VALUE + " false "), results);
        File log = new File(System.getProperty("java.io.tmpdir"), "instructionset_" + System.getProperty("user.name") + ".log");
        assertTrue(Fixtures.read(log.toPath()).contains("Cannot run program \"/no/such/program\""));
    }

    @Test
    public void brokenArchiveAndUnknownArchiveTypeFail() throws Exception {
        byte[] zip = Fixtures.zip("top.txt", "some text that makes the archive longer than its cut");
        // Keeping only the first half of the zip's bytes cuts the archive, so extraction must end
        // in an IOException.
        Files.write(downloads.resolve("a.zip"), Arrays.copyOf(zip, zip.length / 2));
        InstructionSet broken = set("a.zip", new ExtractInstallType(ExtractInstallType.ArchiveType.ZIP_ARCHIVE));
        // Loading raw XML lets the test name RAR_ARCHIVE as the archive type. Extraction must
        // reject that type with UnsupportedOperationException and the message "Unsupported extract
        // type."
        InstructionSet unknown = InstructionSet.loadStringWithOverride(install.toString(), "<instructions>"
                + "<installInstructions xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xsi:type='ExtractInstruction'>"
                + "<archiveType>RAR_ARCHIVE</archiveType><archiveName>a.rar</archiveName></installInstructions></instructions>");

        try {
            broken.installFromFolder(downloads.toString(), install.toString(), observer);
            fail("broken archive extracted");
        } catch (IOException expected) {
            // The failed extract is still reported, with pass false and the exception's own
            // message.
            assertEquals(Arrays.asList("extracted false " + expected.getMessage()), results);
        }
        try {
            unknown.installFromFolder(downloads.toString(), install.toString(), observer);
            fail("unknown archive type extracted");
        } catch (UnsupportedOperationException expected) {
            assertEquals("Unsupported extract type.", expected.getMessage());
        }
    }

    @Test
    public void flowControlHandlersLogToConsoleAndTempFile() throws Exception {
        // System.nanoTime makes the line unique, so an older entry in the shared temp log cannot
        // satisfy the check.
        String line = "handler line " + System.nanoTime();
        String console = Fixtures.captureOut(() -> AppLoggerInstallFlowControlHandler.createWithNewConsoleAppLogger().alert("title", line));
        AppLoggerInstallFlowControlHandler.createWithNewFileAppLogger().alert(new Exception(line));

        // Only the end of the trimmed console output is compared, because the logger may put text
        // before the line.
        assertTrue(console, console.trim().endsWith(line));
        // The file logger writes to mathworks_<user name>.log in the temp folder.
        File log = new File(System.getProperty("java.io.tmpdir"), "mathworks_" + System.getProperty("user.name") + ".log");
        assertTrue(Fixtures.read(log.toPath()).contains(line));
    }
}
