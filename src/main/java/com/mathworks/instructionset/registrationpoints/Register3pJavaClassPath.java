package com.mathworks.instructionset.registrationpoints;

import com.mathworks.instructionset.InstructionSet;
import com.mathworks.instructionset.TextPreprocessor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;

public class Register3pJavaClassPath {

    /**
     * Accepts the java class paths from the instruction set and converts to a string value so
     * it can be written to a file.
     * @param javaClassPaths The java class paths defined by the plugin.
     * @param toRoot The build root used by ordsinstall.
     * @return the processed class paths, one per line.
     */
    private static String getJavaClassPaths( List<String> javaClassPaths, String toRoot ) {
        StringBuilder classPathLines = new StringBuilder("");
        for( String str : javaClassPaths ) {
            // run the path through the command macro replacement.
            List<String> filePathMacr = new ArrayList<>();
            filePathMacr.add(str);
            String filePathMacro = TextPreprocessor.replaceCommandMacros(filePathMacr, " ", " ", toRoot ).get(0);

            classPathLines.append(filePathMacro);
            classPathLines.append(System.lineSeparator());
        }
        return classPathLines.toString();
    }

    /**
     * Creates a file that holds java class path information for MATLAB to read.
     * @param userRoot The user's MATLAB preference directory (userPath)
     * @param instructionSets  A map of all of the instruction set registration files located by MATLAB, keyed by the InstructionSet
     * class, and with the associated fromRoot as the value.
     * @throws Exception
     */
    public static void  registerJavaClassPaths(String userRoot, Map< InstructionSet, String > instructionSets) throws  Exception {
        File outputFile = new File( userRoot, RegistrationPointConstants.JAVA_CLASS_PATH_FILE );
        // mark this file writable for all users.
        outputFile.setWritable(true, false);

        StringBuilder sb = new StringBuilder("");

        for (Map.Entry< InstructionSet, String > entry : instructionSets.entrySet()) {
            InstructionSet instructionSet = entry.getKey();
            String fromRoot = entry.getValue();

            List<String> javaClassPath = instructionSet.get3PJavaClassPath();

            if(!javaClassPath.isEmpty()) {
                sb.append(getJavaClassPaths(javaClassPath, fromRoot));
            }
        }

        // The header is prepended only when at least one path was collected, so an existing file
        // never holds just the header.
        if( sb.length() > 0 ) {
            sb.insert(0, RegistrationPointConstants.getFileHeaderInfo());
            // No charset is passed, so Commons IO writes with the platform default encoding.
            FileUtils.writeStringToFile( outputFile, sb.toString() );
        } else {
            // delete the file.
            outputFile.delete();
        }
    }
}
