// Stand-in for the outside class ApplicationInputFileReaderImpl: the code only binds or constructs it and calls no member.
package com.mathworks.instutil.properties;

public class ApplicationInputFileReaderImpl implements ApplicationInputFileReader {
}
