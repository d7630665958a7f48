package com.mathworks.instructionset;

import com.mathworks.instructionset.generated.Instructions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Contains a list of {@link InstallType} classes each to be added to an
 * {@link Instructions} in sequence.
 */
public class CompoundInstallType implements InstallType {

    private List<InstallType> installTypeList;

    /**
     * Constructs a {@link CompoundInstallType} from a list of
     * {@link InstallType}
     *
     * @param installTypes The {@link InstallType} classes to fold into a
     *                     compound install type.
     */
    public CompoundInstallType(InstallType... installTypes) {
        this.installTypeList = new ArrayList<>(Arrays.asList(installTypes));
    }

    /**
     * Adds the {@link InstallType}s to an {@link Instructions} in sequence.
     *
     * @param instructions instructions object
     */
    @Override
    public void addToInstructions(Instructions instructions) {
        for (InstallType installType : installTypeList) {
            installType.addToInstructions(instructions);
        }
    }
}
