// Stand-in for the outside class DefaultSecurityOverrideImpl: the code only binds or constructs it and calls no member.
package com.mathworks.instutil;

public class DefaultSecurityOverrideImpl implements SecurityOverride {
}
