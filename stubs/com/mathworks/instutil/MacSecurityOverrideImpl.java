// Stand-in for the outside class MacSecurityOverrideImpl: the code only binds or constructs it and calls no member.
package com.mathworks.instutil;

public class MacSecurityOverrideImpl implements SecurityOverride {

    public MacSecurityOverrideImpl(String nativeLibraryPath) {
    }
}
