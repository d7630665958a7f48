// Stand-in for the outside class ArgumentsParserImpl: each "-name value" pair becomes name=value.
package com.mathworks.wizard;

import java.util.Properties;

public class ArgumentsParserImpl implements ArgumentsParser {
    @Override
    public Properties parse(String[] arguments) {
        Properties properties = new Properties();
        for (int i = 0; i + 1 < arguments.length; i++) {
            String name = arguments[i];
            if (name != null && name.startsWith("-") && arguments[i + 1] != null) {
                properties.setProperty(name.substring(1), arguments[++i]);
            }
        }
        return properties;
    }
}
