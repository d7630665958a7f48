/*
 * A Guice module that exposes the command-line arguments, the decoded BridgeSettings and a merged
 * Properties to the install code it configures. The arguments are bound under the name
 * "Arguments", and ArgumentsParser is bound to its implementation.
 */
package com.mathworks.instructionset;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.name.Named;
import com.google.inject.name.Names;
import com.mathworks.wizard.ArgumentsParser;
import com.mathworks.wizard.ArgumentsParserImpl;

import java.util.Properties;

final class BridgeModule extends AbstractModule {
    private static final String ARGUMENTS = "Arguments";

    private final String[] arguments;
    private final BridgeSettings bridgeSettings;

    BridgeModule(String[] arguments, BridgeSettings bridgeSettings) {
        this.arguments = arguments;
        this.bridgeSettings = bridgeSettings;
    }

    @Override
    protected void configure() {
        bind(ArgumentsParser.class).to(ArgumentsParserImpl.class);
        bind(String[].class).annotatedWith(Names.named(ARGUMENTS)).toInstance(arguments);
        bind(BridgeSettings.class).toInstance(bridgeSettings);
    }

    /**
     * Parses the command-line arguments first and then puts in every settings property. When the
     * same key appears in both, the value from the settings wins. As a singleton, one Properties
     * object is shared within the injector.
     */
    @Provides
    @Singleton
    Properties provideProperties(ArgumentsParser parser, BridgeSettings bridgeSettings, @Named(ARGUMENTS) String[] arguments) {
        Properties result = parser.parse(arguments);
        result.putAll(bridgeSettings.getProperties());
        return result;
    }
}
