// Stand-in for the outside class AppLoggerNoClasspath: the logger variant that needs nothing on the
// class path beyond the JDK; it behaves as AppLoggerImpl.
package com.mathworks.instutil.logging;

public class AppLoggerNoClasspath extends AppLoggerImpl {
}
