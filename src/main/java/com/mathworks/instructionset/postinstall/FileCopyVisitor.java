/*
 * Mirrors a source tree into a destination directory while it is walked with Files.walkFileTree,
 * creating each missing subdirectory and copying each file that is not already there. Existing
 * files are left as they are, so a rerun only fills in what is missing.
 */
package com.mathworks.instructionset.postinstall;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

class FileCopyVisitor extends SimpleFileVisitor<Path> {

    private final Path source;
    private final Path destination;

    public FileCopyVisitor(Path source, Path destination) {
        this.source = source;
        this.destination = destination;
    }

    @Override
    public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs)
            throws IOException {

        // The walk root itself maps to the destination, which the caller creates, so only its
        // subdirectories are recreated here.
        if (!dir.toString().equals(source.toString())) {            
            Path newDir = destination.resolve(source.relativize(dir));
            if(!newDir.toFile().exists())
                Files.createDirectories(newDir);
        }

        return FileVisitResult.CONTINUE;
    }

    @Override
    public FileVisitResult visitFile(Path file, BasicFileAttributes attrs)
            throws IOException {

        if (!file.toFile().isDirectory()) {
            Path newFile = destination.resolve(source.relativize(file));

            // When the walked source is a single file, relativize gives an empty path and resolve
            // returns the destination itself, so the file name is appended: source /a/x.txt with
            // destination /d gives /d/x.txt.
            if (newFile.toString().equals(destination.toString()))
                newFile = newFile.resolve(file.getFileName());

            // Files already at the target are never overwritten, and NOFOLLOW_LINKS copies a
            // symbolic link as a link, not its target.
            if(!newFile.toFile().exists())
                Files.copy(file, newFile, LinkOption.NOFOLLOW_LINKS);
        }
        return FileVisitResult.CONTINUE;
    }
}
