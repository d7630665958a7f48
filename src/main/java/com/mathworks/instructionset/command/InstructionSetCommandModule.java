/*
 * Guice module that binds the Registry interface to RegistryImpl and provides one
 * InstructionSetCommandFactory built from injected services. The three archive extractors share
 * one type and are told apart only by their @Named keys, so each of those names needs a binding in
 * the injector before the factory can be created.
 */
package com.mathworks.instructionset.command;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.name.Named;
import com.mathworks.install.InstallFlowControlHandler;
import com.mathworks.install.archive.ArchiveFileExtractor;
import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.instutil.FilePermissions;
import com.mathworks.instutil.Registry;
import com.mathworks.instutil.RegistryImpl;
import com.mathworks.instutil.URLConnectionFactory;
import com.mathworks.instutil.logging.AppLogger;

public class InstructionSetCommandModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(Registry.class).to(RegistryImpl.class);
    }

    @Provides @Singleton
    InstructionSetCommandFactory provideSSICommandFactory(@Named("ZipArchiveFileExtractor") ArchiveFileExtractor zipArchiveFileExtractor,
                                                          @Named("GzipTarArchiveFileExtractor") ArchiveFileExtractor gzipTarArchiveFileExtractor,
                                                          @Named("BZ2TarArchiveFileExtractor") ArchiveFileExtractor bzipTwoArchiveFileExtractor,
                                                          AppLogger appLogger,
                                                          InstallFlowControlHandler installFlowControlHandler,
                                                          FilePermissions filePermissions,
                                                          Registry registry,
                                                          URLConnectionFactory urlConnectionFactory,
                                                          UsageDataCollector usageDataCollector) {

        // The argument order here follows the constructor: zip, gzip tar, bzip2 tar, then the flow
        // control handler before the logger. This differs from this method's own parameter order.
        return new InstructionSetCommandFactoryImpl(zipArchiveFileExtractor, gzipTarArchiveFileExtractor,
                bzipTwoArchiveFileExtractor, installFlowControlHandler, appLogger, filePermissions,
                registry, urlConnectionFactory, usageDataCollector);
    }

}
