// Stand-in for the outside interface SecurityOverride: the code only binds or constructs it and calls no member.
package com.mathworks.instutil;

public interface SecurityOverride {
}
