package com.mathworks.instructionset.registrationpoints;

import com.mathworks.instructionset.InstructionSet;
import com.mathworks.instructionset.TextPreprocessor;
import com.mathworks.instructionset.generated.EnvVariable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;

/**
 * Class that is used to store Environmental Variable information in a file
 * so that MATLAB can read it.
 *
 * Each variable is written as one line of the form name|value|append.
 */
public class RegisterEnvironmentVariables {

    /**
     * Static-only utility; not meant to be instantiated.
     */
    private RegisterEnvironmentVariables() {
    }

    /**
     * Only the value is macro-expanded; the name is written as given. For example, name FOO,
     * expanded value /opt/foo and append true give "FOO|/opt/foo|true" followed by the line
     * separator. An empty list returns "".
     */
    public static String getEnvVariableValues(List<EnvVariable> envVars, String from) {
        StringBuilder os = new StringBuilder("");
        for(EnvVariable envVar : envVars) {
            // run the value through the command macro replacement.
            List<String> filePathMacr = new ArrayList<>();
            filePathMacr.add(envVar.getEnvVariableValue());
            List<String> localFilePaths = TextPreprocessor.replaceCommandMacros(filePathMacr, " ", " ", from);
            os.append(envVar.getEnvVariableName());
            os.append('|');
            os.append(localFilePaths.get(0));
            os.append('|');
            os.append(envVar.isAppend());
            os.append(System.lineSeparator());
        }
        return os.toString();
    }

    /**
     * Creates a file that holds information on Environmental variables from all installed support softwares.
     * The "envVariableList" file is located in the given user root.
     * @param userRoot - The taget user root
     * @param instructionSets - The map of all of the instruction sets being installed and their respective fromRoot.
     * @throws Exception - thrown if we are not able to write the file contents.
     */
    public static void registerEnvironmentVariables(String userRoot, Map< InstructionSet, String> instructionSets) throws Exception {
        File outputFile = new File(userRoot, RegistrationPointConstants.ENV_VARIABLE_LIST_FILE);
        // mark this file writable for all users.
        outputFile.setWritable(true, false);

        StringBuilder stringBuilder = new StringBuilder();

        for (Map.Entry< InstructionSet, String> entry : instructionSets.entrySet()) {
            InstructionSet instructionSet = entry.getKey();
            String fromRoot = entry.getValue();

            List<EnvVariable> envVariableList = instructionSet.getEnvironmentVariableList();

            if(!envVariableList.isEmpty()) {
                stringBuilder.append(getEnvVariableValues(envVariableList, fromRoot));
            }
        }

        // The header is prepended only when there is at least one variable line.
        if( stringBuilder.length() > 0 ) {
            stringBuilder.insert(0, RegistrationPointConstants.getFileHeaderInfo());
            // No charset is passed, so the platform default encoding is used.
            FileUtils.writeStringToFile( outputFile, stringBuilder.toString() );
        } else {
            // delete the file.
            outputFile.delete();
        }
    }
}
