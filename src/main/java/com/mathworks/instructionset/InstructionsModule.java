/*
 * Guice module that wires the services of this package from the command-line arguments given to
 * the constructor. configure binds fixed implementations, and the @Provides @Singleton methods
 * build the rest. The arguments become a Properties object, which feeds the source path, the
 * native library directory and the proxy, security and file-I/O services, and those feed the
 * downloader. Each provided object is created once per injector and shared by everyone who asks
 * for its type.
 */
package com.mathworks.instructionset;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.name.Named;
import com.google.inject.name.Names;
import com.mathworks.install.InstallFlowControlHandler;
import com.mathworks.install.udc.NoOpUsageDataCollectorImpl;
import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.instutil.DefaultSecurityOverrideImpl;
import com.mathworks.instutil.Downloader;
import com.mathworks.instutil.FileIO;
import com.mathworks.instutil.FilePermissions;
import com.mathworks.instutil.FilePermissionsUtil;
import com.mathworks.instutil.FolderUtils;
import com.mathworks.instutil.FolderUtilsImpl;
import com.mathworks.instutil.IO;
import com.mathworks.instutil.InstUtilPropertyKey;
import com.mathworks.instutil.JNIException;
import com.mathworks.instutil.MacSecurityOverrideImpl;
import com.mathworks.instutil.Platform;
import com.mathworks.instutil.PlatformImpl;
import com.mathworks.instutil.ProcessExecutor;
import com.mathworks.instutil.ProcessExecutorImpl;
import com.mathworks.instutil.SecurityOverride;
import com.mathworks.instutil.URLConnectionFactory;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.instutil.logging.AppLoggerNoClasspath;
import com.mathworks.instutil.logging.LoggingFilterStrategy;
import com.mathworks.instutil.logging.PassThroughLoggingFilterStrategyImpl;
import com.mathworks.instutil.properties.ApplicationInputFileReader;
import com.mathworks.instutil.properties.ApplicationInputFileReaderImpl;
import com.mathworks.webproxy.ProxyAuthenticationUI;
import com.mathworks.webproxy.ProxyAuthenticator;
import com.mathworks.webproxy.ProxyConfiguration;
import com.mathworks.webproxy.SystemProxySettings;
import com.mathworks.webproxy.WebproxyFactory;
import com.mathworks.wizard.ArgumentsParser;
import com.mathworks.wizard.ArgumentsParserImpl;
import com.mathworks.wizard.PropertyKey;
import com.mathworks.wizard.SourcePathProvider;

import java.io.File;
import java.net.PasswordAuthentication;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class InstructionsModule extends AbstractModule {
    private final String matlabRoot;
    /**
     * Raw command-line arguments, parsed only when the Properties singleton is first requested.
     */
    private final String[] arguments;
    /**
     * Static, so every instance of this module binds the same logger object.
     */
    private static final AppLogger appLogger = new AppLoggerNoClasspath();

    InstructionsModule(String matlabRoot, String... arguments) {
        this.matlabRoot = matlabRoot;
        this.arguments = arguments;
    }

    @Override
    protected void configure() {
        bind(AppLogger.class).toInstance(appLogger);
        bind(Platform.class).toInstance(new PlatformImpl());
        bind(LoggingFilterStrategy.class).to(PassThroughLoggingFilterStrategyImpl.class);
        bind(ApplicationInputFileReader.class).toInstance(new ApplicationInputFileReaderImpl());
        bind(ArgumentsParser.class).to(ArgumentsParserImpl.class);
        bind(FolderUtils.class).to(FolderUtilsImpl.class);
        // One cached thread pool is created per configure call and bound as an instance, so every
        // injection of ExecutorService shares it.
        bind(ExecutorService.class).toInstance(Executors.newCachedThreadPool());
        bind(ProcessExecutor.class).to(ProcessExecutorImpl.class);
        // Bound empty here; provideProperties puts these after the parsed arguments, so a key
        // present in both takes the value from this object.
        bind(Properties.class).annotatedWith(Names.named("ADDITIONAL_PROPERTIES")).toInstance(new Properties());
        bind(UsageDataCollector.class).to(NoOpUsageDataCollectorImpl.class);
    }

    @Provides
    @Singleton
    InstallFlowControlHandler providesInstallFlowControlHandler(AppLogger appLogger) {
        return AppLoggerInstallFlowControlHandler.createWithExistingAppLogger(appLogger);
    }

    @Provides
    @Singleton
    FilePermissions provideFilePermissions(File path) throws JNIException {
        return new FilePermissionsUtil(path.getAbsolutePath());
    }

    @Provides
    @Singleton
    static File provideLibDirectory(SourcePathProvider sourcePathProvider,
                                    Properties props,
                                    Platform platform) {
        // LIBDIR from the properties takes precedence; when it is absent, the ROOTDIR-based source
        // path is used, and either way Platform turns it into the native library path.
        // proxySystemProxySettings and provideSecurityOverride repeat the same lookup, so the
        // three agree only while they are changed together.
        String srcRootPath = props.getProperty(InstUtilPropertyKey.LIBDIR.get());
        if (srcRootPath == null) {
            srcRootPath = sourcePathProvider.getSourcePath();
        }
        return new File(platform.getNativeLibraryPath(srcRootPath));
    }

    @Provides
    @Singleton
    Properties provideProperties(ArgumentsParser argumentsParser,
                                 @Named("ADDITIONAL_PROPERTIES")Properties additionalProperties) {
        // A fresh object is filled, so the parser's own result is never modified by the putAll
        // calls below.
        final Properties props = new Properties();
        props.putAll(argumentsParser.parse(arguments));   // Always apply command line arguments
        props.putAll(additionalProperties);               // Apply additional properties if specified
        return props;
    }

    @Provides
    @Singleton
    static SourcePathProvider provideSourcePathProvider(final Properties props) {
        // Reads ROOTDIR from the shared Properties on every call rather than once, and returns
        // null when the key is absent.
        return new SourcePathProvider() {
            @Override
            public String getSourcePath() {
                return props.getProperty(PropertyKey.ROOTDIR.get());
            }
        };
    }

    @Provides
    @Singleton
    static ProxyAuthenticator provideProxyAuthenticator() {
        return WebproxyFactory.createProxyAuthenticator();
    }

    @Provides
    @Singleton
    static SystemProxySettings proxySystemProxySettings(final Properties props,
                                                        final SourcePathProvider sourcePathProvider,
                                                        final Platform platform) {
        String srcRootPath = props.getProperty(InstUtilPropertyKey.LIBDIR.get());
        if (srcRootPath == null) {
            srcRootPath = sourcePathProvider.getSourcePath();
        }
        return WebproxyFactory.createSystemProxySettings(platform.getNativeLibraryPath(srcRootPath));
    }

    @Provides
    @Singleton
    static ProxyConfiguration provideProxyConfiguration(final SystemProxySettings settings,
                                                        final Properties props) {
        // The global flag is set before the configuration is created. Boolean.parseBoolean is true
        // only for "true" in any case, so an absent key means true and any other value, even
        // "yes", means false.
        WebproxyFactory.setUseSystemProxiesEnabled(
            Boolean.parseBoolean(props.getProperty(PropertyKey.USE_SYSTEM_PROXIES.get(), "true")));
        return WebproxyFactory.createDefaultProxyConfiguration(settings);
    }

    @Provides
    @Singleton
    static SecurityOverride provideSecurityOverride(final SourcePathProvider sourcePathProvider,
                                                    final Platform platform,
                                                    final Properties props) throws JNIException {
        final SecurityOverride securityOverride;
        // Only a Mac outside silent mode loads MacSecurityOverrideImpl from the native library
        // path; every other case, including silent mode on a Mac, gets
        // DefaultSecurityOverrideImpl. MODE is compared ignoring case and defaults to
        // "interactive".
        if (platform.isMac()) {
            // In silent mode use the no-op implementation instead of the security overrides
            if (props.getProperty(PropertyKey.MODE.get(), "interactive").equalsIgnoreCase("silent")) {
                securityOverride = new DefaultSecurityOverrideImpl();
            } else {
                String srcRootPath = props.getProperty(InstUtilPropertyKey.LIBDIR.get());
                if (srcRootPath == null) {
                    srcRootPath = sourcePathProvider.getSourcePath();
                }
                securityOverride = new MacSecurityOverrideImpl(platform.getNativeLibraryPath(srcRootPath));
            }
        } else {
            securityOverride = new DefaultSecurityOverrideImpl();
        }

        return securityOverride;
    }

    @Provides
    @Singleton
    static IO provideIO(final FilePermissions filePermissions, final SecurityOverride securityOverride) throws JNIException {
        // Requesting IO pulls in provideFilePermissions, and through it provideLibDirectory, as
        // well as provideSecurityOverride.
        return new FileIO(filePermissions, securityOverride);
    }

    @Provides
    @Singleton
    URLConnectionFactory provideURLConnectionFactory(final AppLogger appLogger, final UsageDataCollector usageDataCollector) {
        // The factory and the downloader built on it share the same logger and the usage-data
        // collector bound in configure, which is the no-op implementation.
        return new InstructionSetUrlConnectionFactoryImpl(appLogger, usageDataCollector);
    }

    @Provides
    @Singleton
    static Downloader provideDownloader(final URLConnectionFactory urlConnectionFactory,
                                        final FolderUtils folderUtils,
                                        final AppLogger appLogger,
                                        final UsageDataCollector udcImpl) {
        return new InstructionSetDownloaderImpl(urlConnectionFactory, folderUtils, appLogger, udcImpl);
    }

    @Provides
    @Singleton
    static ProxyAuthenticationUI provideProxyAuthenticationUI() {
        // Answers every proxy credential prompt with null without asking the user.
        return new ProxyAuthenticationUI() {
            @Override
            public PasswordAuthentication promptForPasswordAuthentication(String realm, String host,
                                                                          PasswordAuthentication invalidAuth) {
                return null;
            }
        };
    }
}
