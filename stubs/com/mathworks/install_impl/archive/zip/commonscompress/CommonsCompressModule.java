// Stand-in for the outside Guice module CommonsCompressModule: binds the zip, tar.gz and tar.bz2
// extractors by name. The extractors hand on to commons-compress.
package com.mathworks.install_impl.archive.zip.commonscompress;

import com.google.inject.AbstractModule;
import com.google.inject.name.Names;
import com.mathworks.install.InstallFlowControlHandler;
import com.mathworks.install.archive.ArchiveFileExtractor;
import com.mathworks.install.status.InstallStatusObserver;
import com.mathworks.instutil.FolderUtilsImpl;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipFile;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;

public class CommonsCompressModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(ArchiveFileExtractor.class).annotatedWith(Names.named("ZipArchiveFileExtractor"))
                .toInstance(CommonsCompressModule::extractZip);
        bind(ArchiveFileExtractor.class).annotatedWith(Names.named("GzipTarArchiveFileExtractor"))
                .toInstance(tarExtractor(GzipCompressorInputStream::new));
        bind(ArchiveFileExtractor.class).annotatedWith(Names.named("BZ2TarArchiveFileExtractor"))
                .toInstance(tarExtractor(BZip2CompressorInputStream::new));
    }

    private interface Decompressor {
        InputStream open(InputStream in) throws IOException;
    }

    private static void extractZip(File archive, File destFolder, InstallFlowControlHandler handler,
                                   InstallStatusObserver[] observers) throws IOException {
        try (ZipFile zipFile = new ZipFile(archive)) {
            for (Enumeration<ZipArchiveEntry> entries = zipFile.getEntries(); entries.hasMoreElements(); ) {
                ZipArchiveEntry entry = entries.nextElement();
                try (InputStream in = zipFile.getInputStream(entry)) {
                    write(in, new File(destFolder, entry.getName()), entry.isDirectory());
                }
            }
        }
    }

    private static ArchiveFileExtractor tarExtractor(final Decompressor decompressor) {
        return (archive, destFolder, handler, observers) -> {
            try (TarArchiveInputStream tar = new TarArchiveInputStream(decompressor.open(
                    new BufferedInputStream(Files.newInputStream(archive.toPath()))))) {
                for (TarArchiveEntry entry; (entry = tar.getNextTarEntry()) != null; ) {
                    File target = new File(destFolder, entry.getName());
                    write(tar, target, entry.isDirectory());
                    if ((entry.getMode() & 0111) != 0) {
                        target.setExecutable(true, false);
                    }
                }
            }
        };
    }

    private static void write(InputStream in, File target, boolean isDirectory) throws IOException {
        if (isDirectory) {
            Files.createDirectories(target.toPath());
        } else {
            new FolderUtilsImpl().createParentIfNecessary(target);
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
