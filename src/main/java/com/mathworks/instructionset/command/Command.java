/*
 * A single action run through execute, which may block and throw I/O or interruption errors.
 */
package com.mathworks.instructionset.command;

import java.io.IOException;

public interface Command {
	void execute() throws IOException, InterruptedException;
}
