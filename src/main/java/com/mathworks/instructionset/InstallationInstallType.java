package com.mathworks.instructionset;

import com.mathworks.instructionset.generated.InstallationInstruction;
import com.mathworks.instructionset.generated.Instructions;
import com.mathworks.instructionset.generated.PassingReturnCodes;
import com.mathworks.instructionset.generated.ReturnCodeMessage;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Maps to a single {@link InstallationInstruction}
 */
public class InstallationInstallType implements InstallType {
    private final List<String> commandList;
    private List<Integer> passingReturnCodesList;
    private List<Map.Entry<Integer, String>> returnCodeMessages;

    /**
     * Constructs with an {@link InstallationInstruction} based on the
     * provided command parts.
     *
     * @param commandParts An array of command strings.
     */
    public InstallationInstallType(String[] commandParts) {
        this.commandList = Arrays.asList(commandParts);
        this.passingReturnCodesList = new ArrayList<>();
        this.returnCodeMessages = new ArrayList<>();
    }

    /**
     * Sets the {@link Integer} list of {@link InstallationInstruction} return
     * codes which are acceptable as passing installations.
     *
     * @param codes An array of {@link Integer}s.
     */
    public void setPassingReturnCodes(Integer[] codes) {
        this.passingReturnCodesList = Arrays.asList(codes);
    }

    /**
     * Adds a return code to the return code checks of the
     * {@link InstallationInstruction}.
     *
     * @param returnCode The {@link Integer} return code for which to add.
     * @param message    The accompanying message
     */
    public void addReturnCodeMessage(int returnCode, String message) {
        this.returnCodeMessages
                .add(new AbstractMap.SimpleEntry<>(returnCode, message));
    }

    /**
     * Adds an {@link InstallationInstruction} to the {@link Instructions}.
     *
     * @param instructions instructions object
     */
    @Override
    public void addToInstructions(Instructions instructions) {
        InstallationInstruction instruction = new InstallationInstruction();
        instruction.getCommand().addAll(this.commandList);

        PassingReturnCodes passingReturnCodes = new PassingReturnCodes();
        passingReturnCodes.getCodes().addAll(this.passingReturnCodesList);
        instruction.setPassingReturnCodes(passingReturnCodes);

        for (Map.Entry<Integer, String> entry : this.returnCodeMessages) {
            ReturnCodeMessage codeMessage = new ReturnCodeMessage();
            codeMessage.setCode(entry.getKey());
            codeMessage.setMessage(entry.getValue());
            instruction.getReturnCodeChecks().add(codeMessage);
        }
        instructions.getInstallInstructions().add(instruction);
    }
}
