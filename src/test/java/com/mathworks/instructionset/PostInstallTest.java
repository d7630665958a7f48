/*
 * Exercises the post-install steps on sets built from XML text. PostInstallUtilities.copyFiles
 * reads copy entries whose $IS_ROOT_DIR prefix becomes the given root. The registration points
 * write one file per kind under a user root, combining all sets passed in a map from set to
 * install root. Register3pMatlabPath.readMatlabPathFromInstrSet resolves one set's Matlab paths.
 */
package com.mathworks.instructionset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.mathworks.instructionset.postinstall.PostInstallUtilities;
import com.mathworks.instructionset.registrationpoints.Register3pJavaClassPath;
import com.mathworks.instructionset.registrationpoints.Register3pMatlabPath;
import com.mathworks.instructionset.registrationpoints.RegisterEnvironmentVariables;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PostInstallTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Arguments come in source and destination pairs; an odd count makes srcAndDest[i + 1] throw
     * ArrayIndexOutOfBoundsException. Values go into the XML unescaped. Each call makes a new temp
     * file, so earlier sets stay in place.
     */
    private Path copySet(String... srcAndDest) throws IOException {
        StringBuilder xml = new StringBuilder("<instructions><copyFileList>");
        for (int i = 0; i < srcAndDest.length; i += 2) {
            xml.append("<copyFile><src>").append(srcAndDest[i]).append("</src><dest>").append(srcAndDest[i + 1]).append("</dest></copyFile>");
        }
        Path file = Files.createTempFile(temp.getRoot().toPath(), "copy", ".xml");
        Files.write(file, xml.append("</copyFileList></instructions>").toString().getBytes("UTF-8"));
        return file;
    }

    private static InstructionSet registrationSet(String lists) throws Exception {
        // An empty fragment gives a set with no lists at all, as the last part of the registration
        // test needs.
        return InstructionSet.loadStringWithOverride("root", "<instructions>" + lists + "</instructions>");
    }

    @Test
    public void copyFilesCopiesTreesAndFilesWithoutOverwriting() throws Exception {
        Path root = temp.newFolder("root").toPath();
        Files.createDirectories(root.resolve("payload/nested"));
        Files.write(root.resolve("payload/nested/deep.txt"), "deep".getBytes("UTF-8"));
        Files.write(root.resolve("single.txt"), "single".getBytes("UTF-8"));
        // A folder source copies its contents: payload/nested/deep.txt ends up at
        // out/tree/nested/deep.txt. A file source keeps its name inside the destination folder, as
        // out/files/single.txt.
        Path set = copySet("$IS_ROOT_DIR/payload", "$IS_ROOT_DIR/out/tree", "$IS_ROOT_DIR/single.txt", "$IS_ROOT_DIR/out/files");

        PostInstallUtilities.copyFiles("unused.config", root.toString(), set.toString());
        Files.write(root.resolve("out/files/single.txt"), "changed".getBytes("UTF-8"));
        // The second run finds out/files/single.txt already present, and "changed" surviving below
        // shows it is not overwritten.
        PostInstallUtilities.copyFiles("unused.config", root.toString(), set.toString());

        assertEquals("deep", Fixtures.read(root.resolve("out/tree/nested/deep.txt")));
        assertEquals("changed", Fixtures.read(root.resolve("out/files/single.txt")));
        try {
            PostInstallUtilities.copyFiles("unused.config", root.toString(), copySet("$IS_ROOT_DIR/none", "$IS_ROOT_DIR/out").toString());
            fail("missing source copied");
        } catch (FileNotFoundException expected) {
            // The message carries the source with $IS_ROOT_DIR already replaced by the root
            // folder.
            assertEquals("Source file does not exists: " + root.resolve("none"), expected.getMessage());
        }
        try {
            // The destination is an existing file, so copying into it as a folder is refused with
            // IOException.
            PostInstallUtilities.copyFiles("unused.config", root.toString(), copySet("$IS_ROOT_DIR/single.txt", "$IS_ROOT_DIR/single.txt").toString());
            fail("file taken as destination folder");
        } catch (IOException expected) {
            assertEquals("Destination should be a directory: " + root.resolve("single.txt"), expected.getMessage());
        }
    }

    @Test
    public void registrationFilesListEverySetsEntriesAndAreDeletedWhenNoneRemain() throws Exception {
        Path userRoot = temp.getRoot().toPath();
        // LinkedHashMap keeps insertion order, which the files must follow: set one's entries come
        // before set two's. Each value is the install root that replaces $IS_ROOT_DIR in that
        // set's entries.
        Map<InstructionSet, String> sets = new LinkedHashMap<>();
        sets.put(registrationSet("<envVariableList><envVariable><envVariableName>A</envVariableName>"
                + "<envVariableValue>$IS_ROOT_DIR/a</envVariableValue><append>true</append></envVariable></envVariableList>"
                + "<javaClassPathList><javaClassPath>$IS_ROOT_DIR/a.jar</javaClassPath></javaClassPathList>"
                + "<matlabPathList><matlabPath>$IS_ROOT_DIR/p</matlabPath><matlabPath>/fixed</matlabPath></matlabPathList>"), "/one");
        sets.put(registrationSet("<envVariableList><envVariable><envVariableName>B</envVariableName>"
                + "<envVariableValue>b</envVariableValue><append>false</append></envVariable></envVariableList>"
                + "<javaClassPathList><javaClassPath>$IS_ROOT_DIR/b.jar</javaClassPath></javaClassPathList>"), "/two");

        Register3pJavaClassPath.registerJavaClassPaths(userRoot.toString(), sets);
        RegisterEnvironmentVariables.registerEnvironmentVariables(userRoot.toString(), sets);

        List<String> classPath = Files.readAllLines(userRoot.resolve("javaClassPath"));
        List<String> env = Files.readAllLines(userRoot.resolve("envVariableList"));
        // Line zero of the class path file is skipped unchecked, and three header lines of the
        // variable file are skipped. Each variable entry is name|value|append, with $IS_ROOT_DIR
        // resolved, as in /one/a.
        assertEquals(Arrays.asList("#DO NOT MODIFY", "#", "/one/a.jar", "/two/b.jar"), classPath.subList(1, classPath.size()));
        assertEquals(Arrays.asList("A|/one/a|true", "B|b|false"), env.subList(3, env.size()));
        // With root /one, $IS_ROOT_DIR/p becomes /one/p while /fixed stays as written. A set is
        // returned, so order is not compared.
        assertEquals(new HashSet<>(Arrays.asList("/one/p", "/fixed")),
                Register3pMatlabPath.readMatlabPathFromInstrSet(sets.keySet().iterator().next(), "/one"));

        // A set with no entries leaves nothing to list, and both files are then removed rather
        // than left holding only headers.
        Map<InstructionSet, String> none = Collections.singletonMap(registrationSet(""), "/one");
        Register3pJavaClassPath.registerJavaClassPaths(userRoot.toString(), none);
        RegisterEnvironmentVariables.registerEnvironmentVariables(userRoot.toString(), none);
        assertFalse(Files.exists(userRoot.resolve("javaClassPath")));
        assertFalse(Files.exists(userRoot.resolve("envVariableList")));
    }
}
