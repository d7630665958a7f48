/*
 * Runs instruction sets end to end. It covers download from a local Fixtures.Server, the checksum
 * check, extraction, and a command install with no download. It also covers registry prechecks
 * deciding whether a compatible version is installed and whether a download is needed. Registry
 * values come from a file named by the instutil.registry.file system property, which is set per
 * test and cleared after each one.
 */
package com.mathworks.instructionset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mathworks.install.udc.UsageDataCollectorKey;
import com.mathworks.instructionset.udc.InstructionSetUsageDataCollectorImpl;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RunTest {
    private static final String REGISTRY_FILE = "instutil.registry.file";

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @After
    public void forgetRegistry() {
        // System properties are shared by the whole JVM, so a path left set here would feed the
        // registry file into later tests.
        System.clearProperty(REGISTRY_FILE);
    }

    private Path setFile(InstructionSetModel model, PreCheckType... preChecks) throws Exception {
        return Fixtures.writeSet(temp.getRoot().toPath(), model, preChecks);
    }

    /**
     * Every check reads under HKEY_LOCAL_MACHINE\Software\Tool; only the value name and the
     * minimum version change.
     */
    private static RegistryCheckType versionCheck(String valueName, String minimumVersion) {
        return new RegistryCheckType(RegistryCheckType.KEY.HKEY_LOCAL_MACHINE, "Software\\Tool", valueName, minimumVersion);
    }

    @Test
    public void runDownloadsVerifiesTheChecksumAndInstalls() throws Exception {
        byte[] zip = Fixtures.zip("top.txt", "zip");
        Path downloads = temp.newFolder("downloads").toPath();
        Path install = temp.newFolder("install").toPath();
        Path wrongInstall = temp.newFolder("wrong").toPath();
        ExtractInstallType extract = new ExtractInstallType(ExtractInstallType.ArchiveType.ZIP_ARCHIVE);
        try (Fixtures.Server server = new Fixtures.Server()) {
            server.files.put("a.zip", zip);
            InstructionSet set = InstructionSet.load("root", setFile(Fixtures.model(server.url("a.zip"), "a.zip", extract, zip)).toString());
            // This set differs only in the one-byte array passed where the first passes the
            // archive bytes; the test expects its checksum check to fail.
            InstructionSet wrong = InstructionSet.load("root", setFile(Fixtures.model(server.url("a.zip"), "a.zip", extract, new byte[1])).toString());

            String out = Fixtures.captureOut(() -> set.run(downloads.toString(), install.toString()));
            String wrongOut = Fixtures.captureOut(() -> {
                try {
                    wrong.run(downloads.toString(), wrongInstall.toString());
                    fail("a wrong checksum passed");
                } catch (IOException expected) {
                    assertEquals("Checksum of the downloaded archive does not match author checksum", expected.getMessage());
                }
            });

            // indexOf comparison requires the download start message to be printed before the 100
            // % progress line.
            assertTrue(out, out.indexOf("Starting Download Process ... ") < out.indexOf("Download progress: 100 %")
                    && out.contains("Checksum of the downloaded archive matches author checksum")
                    && out.contains("Starting Install Process ... ")
                    && out.contains("Extracted result: true " + install));
            assertEquals("zip", Fixtures.read(install.resolve("top.txt")));
            assertTrue(wrongOut, wrongOut.contains("Checksum of the downloaded archive does not match author checksum")
                    && wrongOut.contains("Author checksum : " + wrong.getChecksum()));
            assertFalse(wrongOut, wrongOut.contains("Starting Install Process"));
            // The failed checksum stops the run before installing, so this folder stays empty.
            assertEquals(0, wrongInstall.toFile().list().length);
        }
    }

    @Test
    public void runWithoutADownloadInstalls() throws Exception {
        Path install = temp.newFolder("install").toPath();
        // Null url and archive leave the set without a download. Both run arguments are the same
        // folder, so ran.txt lands there whichever one $IS_ROOT_DIR takes.
        InstallationInstallType installer = new InstallationInstallType(new String[]{"touch", "$IS_ROOT_DIR/ran.txt"});
        installer.setPassingReturnCodes(new Integer[]{0});
        InstructionSet set = InstructionSet.load("root", setFile(Fixtures.model(null, null, installer, new byte[0])).toString());

        set.run(install.toString(), install.toString());

        assertTrue(install.resolve("ran.txt").toFile().exists());
    }

    @Test
    public void registryVersionDecidesWhetherACompatibleVersionIsInstalled() throws Exception {
        Path registry = temp.newFile("registry.properties").toPath();
        Files.write(registry, "HKEY_LOCAL_MACHINE\\\\Software\\\\Tool\\\\Version=1.10\n".getBytes("UTF-8"));
        System.setProperty(REGISTRY_FILE, registry.toString());
        InstructionSetModel model = Fixtures.model("http://127.0.0.1:9/a.zip", "a.zip", null, new byte[0]);
        // Installed version is 1.10. Minimum 1.9 is met, so parts compare as numbers: 10 is above
        // 9, though the text "1.10" sorts before "1.9". 1.10.0 counts as equal to 1.10. 1.11 is
        // above 1.10, so the installed version is not compatible. Value name Other is absent,
        // giving NOT_INSTALLED.
        String[][] cases = {
                {"Version", "1.9", "COMPATIBLE_VERSION_INSTALLED"},
                {"Version", "1.10.0", "COMPATIBLE_VERSION_INSTALLED"},
                {"Version", "1.11", "NON_COMPATIBLE_VERSION_INSTALLED"},
                {"Other", "1.0", "NOT_INSTALLED"}};
        for (String[] c : cases) {
            // A new module for each case, so the status read below is never left over from an
            // earlier case.
            InstrSetUdcModule udcModule = new InstrSetUdcModule(null);
            InstructionSet set = InstructionSet.loadWithOverride("root", setFile(model, versionCheck(c[0], c[1])).toString(), udcModule);
            InstructionSetUsageDataCollectorImpl udc = udcModule.getDataCollector();

            boolean compatible = set.checkCompatibleVersionInstalled();

            assertEquals(c[1], c[2], udc.getData(UsageDataCollectorKey.INSTR_SET_DATA_REG_CHECK_STATUS));
            assertEquals(c[1], c[2].startsWith("COMPATIBLE"), compatible);
            // For every case a download is required exactly when no compatible version was found.
            assertEquals(c[1], !compatible, set.isDownloadRequired(temp.getRoot().toString(), false));
        }
    }

    @Test
    public void compatibleVersionInstalledSkipsDownloadAndInstall() throws Exception {
        Path registry = temp.newFile("registry.properties").toPath();
        Files.write(registry, "HKEY_LOCAL_MACHINE\\\\Software\\\\Tool\\\\Version=2\n".getBytes("UTF-8"));
        System.setProperty(REGISTRY_FILE, registry.toString());
        Path downloads = temp.newFolder("downloads").toPath();
        // The first check names a value the file lacks, and the second is met by 2 against 2.0.
        // Skipping the download shows one met check is enough, even after one that finds nothing.
        InstructionSet set = InstructionSet.load("root", setFile(Fixtures.model("http://127.0.0.1:9/a.zip", "a.zip",
                new ExtractInstallType(ExtractInstallType.ArchiveType.ZIP_ARCHIVE), new byte[0]),
                versionCheck("Missing", "1"), versionCheck("Version", "2.0")).toString());

        String out = Fixtures.captureOut(() -> set.run(downloads.toString(), downloads.toString()));

        assertFalse(out, out.contains("Starting Download Process"));
        // Nothing was downloaded or extracted into the folder.
        assertEquals(0, downloads.toFile().list().length);
    }
}
