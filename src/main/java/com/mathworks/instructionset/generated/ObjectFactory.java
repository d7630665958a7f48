package com.mathworks.instructionset.generated;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB loads this registry when a context is built from the package name and starts from the types
 * its create methods return.
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * A public no-argument constructor lets JAXB instantiate the registry.
     */
    public ObjectFactory() {
    }

    /**
     * Create a new Instructions object.
     * 
     */
    public Instructions createInstructions() {
       // Every create method returns a new, unshared instance holding only its field defaults;
       // required elements stay null until assigned.
       return new Instructions();
    }

    /**
     * Create a new PreCheckList object.
     * 
     */
    public PreCheckList createPreCheckList() {
       return new PreCheckList();
    }

    /**
     * Create a new DownloadInstruction object.
     * 
     */
    public DownloadInstruction createDownloadInstruction() {
       return new DownloadInstruction();
    }

    /**
     * Create a new EnvVariableList object.
     * 
     */
    public EnvVariableList createEnvVariableList() {
       return new EnvVariableList();
    }

    /**
     * Create a new CopyFileList object.
     * 
     */
    public CopyFileList createCopyFileList() {
       return new CopyFileList();
    }

    /**
     * Create a new JavaClassPathList object.
     * 
     */
    public JavaClassPathList createJavaClassPathList() {
       return new JavaClassPathList();
    }

    /**
     * Create a new ExtractInstruction object.
     * 
     */
    public ExtractInstruction createExtractInstruction() {
       return new ExtractInstruction();
    }

    /**
     * Create a new CopyFile object.
     * 
     */
    public CopyFile createCopyFile() {
       return new CopyFile();
    }

    /**
     * Create a new PassingReturnCodes object.
     * 
     */
    public PassingReturnCodes createPassingReturnCodes() {
       return new PassingReturnCodes();
    }

    /**
     * Create a new ReturnCodeMessage object.
     * 
     */
    public ReturnCodeMessage createReturnCodeMessage() {
       return new ReturnCodeMessage();
    }

    /**
     * Create a new InstallationInstruction object.
     * 
     */
    public InstallationInstruction createInstallationInstruction() {
       return new InstallationInstruction();
    }

    /**
     * Create a new EnvVariable object.
     * 
     */
    public EnvVariable createEnvVariable() {
       return new EnvVariable();
    }

    /**
     * Create a new RegVersionCheck object.
     * 
     */
    public RegVersionCheck createRegVersionCheck() {
       return new RegVersionCheck();
    }

    /**
     * Create a new RegCheck object.
     * 
     */
    public RegCheck createRegCheck() {
       return new RegCheck();
    }

}
