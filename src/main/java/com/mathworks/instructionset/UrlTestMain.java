/*
 * Command-line checker that loads one XML instruction-set file, or every matching file found by a
 * recursive walk of a directory, and runs the routed URL test on each. main validates the two
 * arguments and the path, then hands each file and the install root to testURL. testURL parses the
 * file and runs its test, printing any error so that one bad file does not stop the rest.
 */
package com.mathworks.instructionset;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.filefilter.DirectoryFileFilter;
import org.apache.commons.io.filefilter.RegexFileFilter;

public class UrlTestMain {
    public static void main (String argv[]) {
        if ( argv.length != 2 ) {
            System.out.println("Usage: com.mathworks.instructionset.UrlTestMain <MATLABROOT> <File/Directory_path_to_instruction_set_XMLs>");
            return;
        }

        final String matlabLocation = argv[0];
        String fileOrDirPath = argv[1];
        File file = new File(fileOrDirPath);
        if ( !file.exists() ) {
            System.out.println("Specified path does not exist. Please specify a valid path.");
            return;
        }

        if (file.isFile()) {
            String extension = FilenameUtils.getExtension(file.getAbsolutePath());
            // getExtension returns the text after the last dot, and equals is case-sensitive, so a
            // name ending in .XML is rejected here.
            if ( extension.equals("xml") ) {
                  testURL(matlabLocation, file);
            } else {
                System.out.println("Specified file does not have an XML extension.");
            }
        } else if (file.isDirectory()) {
            // Passing DirectoryFileFilter.DIRECTORY as the directory filter makes listFiles
            // descend into every subdirectory, not just the top level.
            Collection<File> listOfXmlFiles = FileUtils.listFiles(file, new RegexFileFilter(".*.xml"), DirectoryFileFilter.DIRECTORY);
            for (File aFile : listOfXmlFiles) {
                testURL(matlabLocation, aFile);
            }
        } else {
            System.out.println("Path specified should either be a file or a directory.");
            return;
        }
    }

    private static void testURL(String matlabLocation, File aFile) {
        InstructionSet instructionSet = null;
        try {
            instructionSet = InstructionSet.load(matlabLocation, aFile.getAbsolutePath());
        } catch (Exception e) {
            System.out.println("Unable to parse file : " + aFile.getAbsolutePath());
            e.printStackTrace();
            // A file that fails to load is skipped, and its start and end banners are never
            // printed.
            return;
        }

        System.out.println("Testing start for file : " + aFile.getAbsolutePath());

        try {
            instructionSet.testURLWithRoute();
        } catch (InstructionSetInstallTypeException | IOException | InterruptedException e) {
            e.printStackTrace();
        }

        System.out.println("Testing end for file : " + aFile.getAbsolutePath());
        System.out.println("\n\n");
    }
}
