// Stand-in for the outside interface ProcessExecutor: the code only binds or constructs it and calls no member.
package com.mathworks.instutil;

public interface ProcessExecutor {
}
