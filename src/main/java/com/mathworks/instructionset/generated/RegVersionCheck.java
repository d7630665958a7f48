package com.mathworks.instructionset.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegVersionCheck", propOrder = {
    "key",
    "subkey",
    "name",
    "minimumVersion"
})
public class RegVersionCheck {

    @XmlElement(required = true)
    protected String key;
    @XmlElement(required = true)
    protected String subkey;
    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected String minimumVersion;

    /**
     * Gets the value of the key property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getKey() {
        return key;
    }

    /**
     * Sets the value of the key property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setKey(String value) {
        this.key = value;
    }

    /**
     * Gets the value of the subkey property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSubkey() {
        return subkey;
    }

    /**
     * Sets the value of the subkey property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSubkey(String value) {
        this.subkey = value;
    }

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
     * Gets the value of the minimumVersion property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMinimumVersion() {
        return minimumVersion;
    }

    /**
     * Sets the value of the minimumVersion property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMinimumVersion(String value) {
        this.minimumVersion = value;
    }

}
