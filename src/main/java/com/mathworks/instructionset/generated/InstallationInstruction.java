package com.mathworks.instructionset.generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds the fields directly and writes command, then returnCodeChecks, then
 * passingReturnCodes, following propOrder rather than the order of declaration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InstallationInstruction", propOrder = {
    "command",
    "returnCodeChecks",
    "passingReturnCodes"
})
public class InstallationInstruction
    extends InstallInstruction
{

    // Each string is its own repeated command element with no wrapper, and list order is the order
    // written.
    @XmlElement(required = true)
    protected List<String> command;
    // required does not prevent an empty list; the getter still returns an empty list when no
    // check is present.
    @XmlElement(required = true)
    protected List<ReturnCodeMessage> returnCodeChecks;
    // Null on a fresh instance or when the element is absent, so callers check before use.
    @XmlElement(required = true)
    protected PassingReturnCodes passingReturnCodes;

    /**
     * Gets the value of the command property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the command property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCommand().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getCommand() {
        // Lazy creation keeps the getter from returning null, but the field itself may still be
        // null, so read it through the getter.
        if (command == null) {
            command = new ArrayList<String>();
        }
        return this.command;
    }

    /**
     * Gets the value of the returnCodeChecks property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the returnCodeChecks property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getReturnCodeChecks().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ReturnCodeMessage }
     * 
     * 
     */
    public List<ReturnCodeMessage> getReturnCodeChecks() {
        if (returnCodeChecks == null) {
            returnCodeChecks = new ArrayList<ReturnCodeMessage>();
        }
        return this.returnCodeChecks;
    }

    /**
     * Gets the value of the passingReturnCodes property.
     * 
     * @return
     *     possible object is
     *     {@link PassingReturnCodes }
     *     
     */
    public PassingReturnCodes getPassingReturnCodes() {
        return passingReturnCodes;
    }

    /**
     * Sets the value of the passingReturnCodes property.
     * 
     * @param value
     *     allowed object is
     *     {@link PassingReturnCodes }
     *     
     */
    public void setPassingReturnCodes(PassingReturnCodes value) {
        this.passingReturnCodes = value;
    }

}
