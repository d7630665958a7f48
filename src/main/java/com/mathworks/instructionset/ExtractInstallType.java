package com.mathworks.instructionset;

import com.mathworks.instructionset.generated.ExtractInstruction;
import com.mathworks.instructionset.generated.Instructions;

/**
 * Extracts an archive into a specified folder when added to an
 * {@link Instructions}.
 */
public class ExtractInstallType implements InstallType {

    /**
     * The compression archive file to extract.
     */
    public enum ArchiveType {
        ZIP_ARCHIVE, GZIPPED_TAR_ARCHIVE, BZIP2_TAR_ARCHIVE
    }

    private String archiveName = TextPreprocessor.DOWNLOADED_FILE_KEY;
    private final ArchiveType archiveType;
    private final String destinationFolderName;

    /**
     * Creates an {@link ExtractInstallType} with an empty destination folder
     * name.
     *
     * @param archiveType The {@link ArchiveType} to extract the file.
     */
    public ExtractInstallType(ArchiveType archiveType) {
        this(archiveType, "");
    }

    /**
     * Creates an {@link ExtractInstallType} and extracts the specified
     * {@link ArchiveType} into the specified folder.
     *
     * @param archiveType           The {@link ArchiveType} to extract.
     * @param destinationFolderName The path in which to extract the
     *                              contents.
     */
    public ExtractInstallType(ArchiveType archiveType,
                              String destinationFolderName) {
        this.archiveType = archiveType;
        this.destinationFolderName = destinationFolderName;
    }

    /**
     * Sets the file name of the archive to extract. By default the
     * downloaded file is used.
     *
     * @param archiveName The file name of the compressed archive.
     */
    public void setArchiveName(String archiveName) {
        this.archiveName = archiveName;
    }

    /**
     * @return The {@link ArchiveType} of this {@link ExtractInstallType}.
     */
    public ArchiveType getArchiveType() {
        return this.archiveType;
    }

    /**
     * Adds an extract instruction to the specified {@link Instructions}
     *
     * @param instructions The {@link Instructions} object
     */
    @Override
    public void addToInstructions(Instructions instructions) {
        ExtractInstruction extractInstruction = new ExtractInstruction();
        extractInstruction.setArchiveType(this.getArchiveType().toString());
        extractInstruction.setArchiveName(this.archiveName);
        extractInstruction.setDestinationFolderName(this.destinationFolderName);

        instructions.getInstallInstructions().add(extractInstruction);
    }
}
