/*
 * Copies the files listed in a plugin's instruction set into place after installation. Each source
 * and destination path is first run through command macro replacement against the install root.
 * Then FileCopyVisitor walks the source into the destination, which must be a directory. A missing
 * source stops the run with an exception.
 */
package com.mathworks.instructionset.postinstall;

import com.mathworks.instructionset.InstructionSet;
import com.mathworks.instructionset.TextPreprocessor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBException;

import org.apache.commons.io.FileUtils;

public class PostInstallUtilities {

    /**
     * Reads the instruction set file and copy the files
     * @param stringReplacementConfigurationFile Configuration file for ordsinstall
     * @param ordsinstallRoot Base directory for plugin installation.
     * @param instructionSetFile Instruction set file for plugin
     * @throws JAXBException
     * @throws IOException
     */
    public static void copyFiles(String stringReplacementConfigurationFile, String ordsinstallRoot, String instructionSetFile) throws JAXBException, IOException {
        // The copy list comes from the instruction set loaded with any override found under the
        // install root.
        InstructionSet instructionSet = InstructionSet.loadWithOverride(ordsinstallRoot, instructionSetFile);
        // Each key is a source path and its value is the destination directory, both possibly
        // holding macros.
        Map<String, String> copyMap = instructionSet.getCopyFileList();

        // Copy the files if needed, replacing all with macros
        if (!copyMap.isEmpty()) {

            for (Map.Entry<String, String> entry : copyMap.entrySet()) {
                // replaceCommandMacros takes a list, so each path is wrapped in a one-element list
                // and only the first result is kept.
                List<String> tempList = new ArrayList<>();
                tempList.add(entry.getKey());
                String sourceLoc = TextPreprocessor.replaceCommandMacros(tempList, " ", "", ordsinstallRoot).get(0);
                
                tempList = new ArrayList<>();
                tempList.add(entry.getValue());
                String destinationLoc = TextPreprocessor.replaceCommandMacros(tempList, "", "", ordsinstallRoot).get(0);

                File src = new File(sourceLoc);
                File dst = new File(destinationLoc);

                // The destination is created with any missing parents, but an existing plain file
                // there fails with an IOException instead of being replaced.
                if(src.exists()) {
                    if(!dst.exists())
                        FileUtils.forceMkdir(dst);
                    else if(!dst.isDirectory())
                        throw new IOException("Destination should be a directory: "+dst.toString());

                    Path source = src.toPath();
                    Path target = dst.toPath();
                    FileCopyVisitor visitor = new FileCopyVisitor(source, target);
                    // The source may be a single file or a directory, since the visitor handles
                    // both.
                    Files.walkFileTree(source, visitor);
                }
                else {
                    // Entries handled before a missing source stay copied, and the remaining
                    // entries are not processed.
                    throw new FileNotFoundException("Source file does not exists: "+src.toString());
                }
            }
        }
    }
}
