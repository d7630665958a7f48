// Stand-in for the outside interface IO: the code only binds or constructs it and calls no member.
package com.mathworks.instutil;

public interface IO {
}
