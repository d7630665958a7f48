/*
 * Expands each third-party MATLAB path in an instruction set with command macro replacement
 * against the given root and returns the results as a set.
 */
package com.mathworks.instructionset.registrationpoints;

import com.mathworks.instructionset.InstructionSet;
import com.mathworks.instructionset.TextPreprocessor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Register3pMatlabPath {

    public static Set<String> readMatlabPathFromInstrSet( InstructionSet instructionSet, String from ) {
        // A HashSet drops paths that expand to the same string, and it keeps no order.
        Set< String > matlabPath = new HashSet<>();

        List<String>filePathMacr;

        for( String filePath : instructionSet.get3PMatlabPath() ) {
            // run the path through the command macro replacement.
            filePathMacr = new ArrayList<>();
            filePathMacr.add(filePath);
            String filePathMacro = TextPreprocessor.replaceCommandMacros(filePathMacr, " ", " ", from ).get(0);
            matlabPath.add(filePathMacro);
        }
        return matlabPath;
    }
}
