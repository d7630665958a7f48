/*
 * A command whose outcome is read through getResult after execute has run.
 */
package com.mathworks.instructionset.command;

public interface CommandWithResult<T> extends Command {
	T getResult();
}
