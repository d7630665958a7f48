// Stand-in for the outside class ProcessExecutorImpl: the code only binds or constructs it and calls no member.
package com.mathworks.instutil;

public class ProcessExecutorImpl implements ProcessExecutor {
}
