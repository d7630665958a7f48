// Stand-in for the outside class FileIO: the code only binds or constructs it and calls no member.
package com.mathworks.instutil;

public class FileIO implements IO {

    public FileIO(FilePermissions filePermissions, SecurityOverride securityOverride) {
    }
}
