package com.mathworks.instructionset.generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element instructions with an anonymous type. Children are marshalled exactly in propOrder
 * order, and every bound field must appear there under its field name or building the JAXBContext
 * fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "name",
    "preChecklist",
    "downloadInstruction",
    "installInstructions",
    "envVariableList",
    "copyFileList",
    "displayName",
    "licenseUrl",
    "checksum",
    "restartPCRequired",
    "interactive3PInstaller",
    "javaClassPathList",
    "matlabPathList",
    "elevationRequired"
})
@XmlRootElement(name = "instructions")
public class Instructions {

    // required marks these elements as mandatory in the mapping only; the Java fields start as
    // null and the setters accept null.
    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected PreCheckList preChecklist;
    @XmlElement(required = true)
    protected DownloadInstruction downloadInstruction;
    // The declared element type is the abstract InstallInstruction, so each entry must be a
    // concrete subclass known through XmlSeeAlso.
    @XmlElement(required = true)
    protected List<InstallInstruction> installInstructions;
    @XmlElement(required = true)
    protected EnvVariableList envVariableList;
    @XmlElement(required = true)
    protected CopyFileList copyFileList;
    @XmlElement(required = true)
    protected String displayName;
    // Held as a plain String; nothing here checks that the text is a well-formed URL.
    @XmlElement(required = true)
    protected String licenseUrl;
    // Stored as given, with no check on format or length.
    @XmlElement(required = true)
    protected String checksum;
    // A primitive boolean is never null: an absent element leaves false, and the value is always
    // written on marshal.
    protected boolean restartPCRequired;
    // The XML element spells the p in lower case; renaming the field or the accessors does not
    // change that name.
    @XmlElement(name = "interactive3pInstaller")
    protected boolean interactive3PInstaller;
    @XmlElement(required = true)
    protected JavaClassPathList javaClassPathList;
    @XmlElement(required = true)
    protected MatlabPathList matlabPathList;
    // Initialized to true, so an instance made by the constructor or ObjectFactory, or read from a
    // document with no elevationRequired element, reports true.
    protected boolean elevationRequired = true;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the preChecklist property.
     * 
     * @return
     *     possible object is
     *     {@link PreCheckList }
     *     
     */
    public PreCheckList getPreChecklist() {
        return preChecklist;
    }

    /**
     * Sets the value of the preChecklist property.
     * 
     * @param value
     *     allowed object is
     *     {@link PreCheckList }
     *     
     */
    public void setPreChecklist(PreCheckList value) {
        this.preChecklist = value;
    }

    /**
     * Gets the value of the downloadInstruction property.
     * 
     * @return
     *     possible object is
     *     {@link DownloadInstruction }
     *     
     */
    public DownloadInstruction getDownloadInstruction() {
        // Single-object getters return null when the element is missing; nothing supplies a
        // default object.
        return downloadInstruction;
    }

    /**
     * Sets the value of the downloadInstruction property.
     * 
     * @param value
     *     allowed object is
     *     {@link DownloadInstruction }
     *     
     */
    public void setDownloadInstruction(DownloadInstruction value) {
        this.downloadInstruction = value;
    }

    /**
     * Gets the value of the installInstructions property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the installInstructions property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getInstallInstructions().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link InstallInstruction }
     * 
     * 
     */
    public List<InstallInstruction> getInstallInstructions() {
        // Never returns null; an empty list is created on the first call and kept, so later
        // additions are marshalled.
        if (installInstructions == null) {
            installInstructions = new ArrayList<InstallInstruction>();
        }
        return this.installInstructions;
    }

    /**
     * Gets the value of the envVariableList property.
     * 
     * @return
     *     possible object is
     *     {@link EnvVariableList }
     *     
     */
    public EnvVariableList getEnvVariableList() {
        return envVariableList;
    }

    /**
     * Sets the value of the envVariableList property.
     * 
     * @param value
     *     allowed object is
     *     {@link EnvVariableList }
     *     
     */
    public void setEnvVariableList(EnvVariableList value) {
        this.envVariableList = value;
    }

    /**
     * Gets the value of the copyFileList property.
     * 
     * @return
     *     possible object is
     *     {@link CopyFileList }
     *     
     */
    public CopyFileList getCopyFileList() {
        return copyFileList;
    }

    /**
     * Sets the value of the copyFileList property.
     * 
     * @param value
     *     allowed object is
     *     {@link CopyFileList }
     *     
     */
    public void setCopyFileList(CopyFileList value) {
        this.copyFileList = value;
    }

    /**
     * Gets the value of the displayName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Sets the value of the displayName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDisplayName(String value) {
        this.displayName = value;
    }

    /**
     * Gets the value of the licenseUrl property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLicenseUrl() {
        return licenseUrl;
    }

    /**
     * Sets the value of the licenseUrl property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLicenseUrl(String value) {
        this.licenseUrl = value;
    }

    /**
     * Gets the value of the checksum property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getChecksum() {
        return checksum;
    }

    /**
     * Sets the value of the checksum property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setChecksum(String value) {
        this.checksum = value;
    }

    /**
     * Gets the value of the restartPCRequired property.
     * 
     */
    public boolean isRestartPCRequired() {
        return restartPCRequired;
    }

    /**
     * Sets the value of the restartPCRequired property.
     * 
     */
    public void setRestartPCRequired(boolean value) {
        this.restartPCRequired = value;
    }

    /**
     * Gets the value of the interactive3PInstaller property.
     * 
     */
    public boolean isInteractive3PInstaller() {
        return interactive3PInstaller;
    }

    /**
     * Sets the value of the interactive3PInstaller property.
     * 
     */
    public void setInteractive3PInstaller(boolean value) {
        this.interactive3PInstaller = value;
    }

    /**
     * Gets the value of the javaClassPathList property.
     * 
     * @return
     *     possible object is
     *     {@link JavaClassPathList }
     *     
     */
    public JavaClassPathList getJavaClassPathList() {
        return javaClassPathList;
    }

    /**
     * Sets the value of the javaClassPathList property.
     * 
     * @param value
     *     allowed object is
     *     {@link JavaClassPathList }
     *     
     */
    public void setJavaClassPathList(JavaClassPathList value) {
        this.javaClassPathList = value;
    }

    /**
     * Gets the value of the matlabPathList property.
     * 
     * @return
     *     possible object is
     *     {@link MatlabPathList }
     *     
     */
    public MatlabPathList getMatlabPathList() {
        return matlabPathList;
    }

    /**
     * Sets the value of the matlabPathList property.
     * 
     * @param value
     *     allowed object is
     *     {@link MatlabPathList }
     *     
     */
    public void setMatlabPathList(MatlabPathList value) {
        this.matlabPathList = value;
    }

    /**
     * Gets the value of the elevationRequired property.
     * 
     */
    public boolean isElevationRequired() {
        return elevationRequired;
    }

    /**
     * Sets the value of the elevationRequired property.
     * 
     */
    public void setElevationRequired(boolean value) {
        this.elevationRequired = value;
    }

}
