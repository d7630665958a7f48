package com.mathworks.instructionset;

import com.mathworks.instructionset.generated.Instructions;

/**
 * A kind of installation step that can add itself to an
 * {@link Instructions} object.
 */
public interface InstallType {
    /**
     * Adds this install type's instructions to the {@link Instructions}.
     *
     * @param instructions instructions object
     */
    void addToInstructions(Instructions instructions);
}
