/*
 * Checks how instruction sets move between XML and objects. A model built in code is written by
 * Fixtures, loaded back, output again and compared as text. A hand-written document is read
 * through the list getters. Download overrides replace the url and archive of a loaded set.
 * Unbalanced XML is refused with JAXBException. Each test writes only into its own
 * TemporaryFolder.
 */
package com.mathworks.instructionset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mathworks.instructionset.generated.EnvVariable;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InstructionSetXmlTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Fills every list element once: two variables with opposite append flags, two copy entries,
     * one class path and two Matlab paths. The single install instruction's xsi:type attribute
     * picks the extract subtype. Its download url and archive are the values the override test
     * expects to see replaced or kept.
     */
    private static final String HAND_WRITTEN = "<instructions>"
            + "<downloadInstruction><downloadUrl>http://127.0.0.1/a.zip</downloadUrl><archive>a.zip</archive></downloadInstruction>"
            + "<installInstructions xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xsi:type='ExtractInstruction'>"
            + "<archiveType>ZIP_ARCHIVE</archiveType><archiveName>$IS_DOWNLOADED_FILE</archiveName></installInstructions>"
            + "<envVariableList><envVariable><envVariableName>A</envVariableName><envVariableValue>1</envVariableValue><append>true</append></envVariable>"
            + "<envVariable><envVariableName>B</envVariableName><envVariableValue>2</envVariableValue><append>false</append></envVariable></envVariableList>"
            + "<copyFileList><copyFile><src>s1</src><dest>d1</dest></copyFile><copyFile><src>s2</src><dest>d2</dest></copyFile></copyFileList>"
            + "<displayName>Hand</displayName><interactive3pInstaller>true</interactive3pInstaller>"
            + "<javaClassPathList><javaClassPath>x.jar</javaClassPath></javaClassPathList>"
            + "<matlabPathList><matlabPath>p1</matlabPath><matlabPath>p2</matlabPath></matlabPathList>"
            + "</instructions>";

    @Test
    public void builtSetIsWrittenAndLoadsBackWithTheSameContent() throws Exception {
        // Accepting 3010 next to 0, and giving it a message, is why the written XML must hold a
        // codes element with 3010.
        InstallationInstallType installer = new InstallationInstallType(new String[]{"$IS_DOWNLOADED_FILE", "-s"});
        installer.setPassingReturnCodes(new Integer[]{0, 3010});
        installer.addReturnCodeMessage(3010, "restart");
        // The install is a compound of an extract into folder "sub" followed by the installer. The
        // final true is the flag that getElevationRequiredFlag returns after loading.
        InstructionSetModel model = new InstructionSetModel("http://127.0.0.1/a.tgz", "a.tgz",
                new CompoundInstallType(new ExtractInstallType(ExtractInstallType.ArchiveType.GZIPPED_TAR_ARCHIVE, "sub"), installer),
                "Tool", "http://license", "0123", true);
        // The HKEY_CURRENT_USER check asserted below comes only from the second precheck, so it
        // shows every precheck is written, not just the first.
        Path written = Fixtures.writeSet(temp.getRoot().toPath(), model,
                new RegistryCheckType(RegistryCheckType.KEY.HKEY_LOCAL_MACHINE, "Soft\\Tool", "Version", "1.9"),
                new RegistryCheckType(RegistryCheckType.KEY.HKEY_CURRENT_USER, "Soft\\Tool", "Version", "2.0"));

        InstructionSet loaded = InstructionSet.load("root", written.toString());
        Path rewritten = temp.getRoot().toPath().resolve("again.xml");
        loaded.output(rewritten.toString());

        // Output of the loaded set must match the written file exactly, so any field dropped or
        // reordered by load or output fails here.
        assertEquals(Fixtures.read(written), Fixtures.read(rewritten));
        String xml = Fixtures.read(written);
        assertTrue(xml, xml.contains("<destinationFolderName>sub</destinationFolderName>")
                && xml.contains("<codes>3010</codes>") && xml.contains("<key>HKEY_CURRENT_USER</key>"));
        assertEquals("Tool", loaded.getDisplayName());
        assertEquals("http://license", loaded.getLicenseUrl());
        assertEquals("0123", loaded.getChecksum());
        assertEquals("a.tgz", loaded.getDownloadInstruction().getArchive());
        assertTrue(loaded.getElevationRequiredFlag());
    }

    @Test
    public void handWrittenSetGivesItsListsThroughTheGetters() throws Exception {
        InstructionSet set = InstructionSet.loadStringWithOverride("root", HAND_WRITTEN);

        List<EnvVariable> env = set.getEnvironmentVariableList();
        assertEquals(2, env.size());
        assertEquals("A", env.get(0).getEnvVariableName());
        assertTrue(env.get(0).isAppend());
        assertFalse(env.get(1).isAppend());
        Map<String, String> copies = new HashMap<>();
        copies.put("s1", "d1");
        copies.put("s2", "d2");
        // getCopyFileList is a Map keyed by source, so this compares pairs regardless of order.
        assertEquals(copies, set.getCopyFileList());
        assertEquals(Collections.singletonList("x.jar"), set.get3PJavaClassPath());
        assertEquals(Arrays.asList("p1", "p2"), set.get3PMatlabPath());
        assertTrue(set.isInteractive3PInstaller());
        // Only an extract instruction: no elevation, although the element defaults to true.
        assertFalse(set.getElevationRequiredFlag());
    }

    @Test
    public void overridesReplaceUrlAndArchiveOfTheDownloadInstruction() throws Exception {
        Map<String, String> overrides = new HashMap<>();
        overrides.put("downloadUrl", "http://127.0.0.1/other.zip");
        overrides.put("archive", "other.zip");
        Path file = temp.newFile("set.xml").toPath();
        Files.write(file, HAND_WRITTEN.getBytes("UTF-8"));

        InstructionSet fromFile = InstructionSet.load("root", file.toString(), overrides);
        // This call overrides only the archive, so its url keeps the document's value. Only the
        // keys present in the map are replaced.
        InstructionSet fromString = InstructionSet.loadStringWithOverride("root", HAND_WRITTEN,
                Collections.singletonMap("archive", "only.zip"));

        assertEquals("http://127.0.0.1/other.zip", fromFile.getDownloadInstruction().getDownloadUrl());
        assertEquals("other.zip", fromFile.getDownloadInstruction().getArchive());
        assertEquals("http://127.0.0.1/a.zip", fromString.getDownloadInstruction().getDownloadUrl());
        assertEquals("only.zip", fromString.getDownloadInstruction().getArchive());
    }

    @Test(expected = JAXBException.class)
    public void malformedXmlIsRefused() throws Exception {
        // The instructions element closes while displayName is still open, so the text is not
        // well-formed XML.
        InstructionSet.loadStringWithOverride("root", "<instructions><displayName>x</instructions>");
    }
}
