// Stand-in for the outside interface ApplicationInputFileReader: the code only binds or constructs it and calls no member.
package com.mathworks.instutil.properties;

public interface ApplicationInputFileReader {
}
