// Stand-in for the outside interface ArgumentsParser: turns command-line arguments into properties.
package com.mathworks.wizard;

import java.util.Properties;

public interface ArgumentsParser {
    Properties parse(String[] arguments);
}
