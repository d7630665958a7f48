// Stand-in for the outside interface LoggingFilterStrategy: the code only binds or constructs it and calls no member.
package com.mathworks.instutil.logging;

public interface LoggingFilterStrategy {
}
