// Stand-in for the outside class PassThroughLoggingFilterStrategyImpl: the code only binds or constructs it and calls no member.
package com.mathworks.instutil.logging;

public class PassThroughLoggingFilterStrategyImpl implements LoggingFilterStrategy {
}
