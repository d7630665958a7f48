package com.mathworks.instructionset.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExtractInstruction", propOrder = {
    "archiveType",
    "archiveName",
    "destinationFolderName"
})
public class ExtractInstruction
    extends InstallInstruction
{

    @XmlElement(required = true)
    protected String archiveType;
    @XmlElement(required = true)
    protected String archiveName;
    protected String destinationFolderName;

    /**
     * Gets the value of the archiveType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getArchiveType() {
        return archiveType;
    }

    /**
     * Sets the value of the archiveType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setArchiveType(String value) {
        this.archiveType = value;
    }

    /**
     * Gets the value of the archiveName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getArchiveName() {
        return archiveName;
    }

    /**
     * Sets the value of the archiveName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setArchiveName(String value) {
        this.archiveName = value;
    }

    /**
     * Gets the value of the destinationFolderName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDestinationFolderName() {
        return destinationFolderName;
    }

    /**
     * Sets the value of the destinationFolderName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDestinationFolderName(String value) {
        this.destinationFolderName = value;
    }

}
