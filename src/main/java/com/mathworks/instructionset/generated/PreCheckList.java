package com.mathworks.instructionset.generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * registryCheck elements are written before registryVersionCheck ones, as propOrder sets, whatever
 * order the items were added in.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PreCheckList", propOrder = {
    "registryCheck",
    "registryVersionCheck"
})
public class PreCheckList {

    // Neither list is marked required, so a check list with no entries is valid and yields two
    // empty lists.
    protected List<RegCheck> registryCheck;
    protected List<RegVersionCheck> registryVersionCheck;

    /**
     * Gets the value of the registryCheck property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the registryCheck property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRegistryCheck().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RegCheck }
     * 
     * 
     */
    public List<RegCheck> getRegistryCheck() {
        // Each list is created on its own first call; calling one getter leaves the other field
        // null.
        if (registryCheck == null) {
            registryCheck = new ArrayList<RegCheck>();
        }
        return this.registryCheck;
    }

    /**
     * Gets the value of the registryVersionCheck property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the registryVersionCheck property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRegistryVersionCheck().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RegVersionCheck }
     * 
     * 
     */
    public List<RegVersionCheck> getRegistryVersionCheck() {
        // Same lazy creation: the result is never null, and items added here stay in the object
        // for marshalling.
        if (registryVersionCheck == null) {
            registryVersionCheck = new ArrayList<RegVersionCheck>();
        }
        return this.registryVersionCheck;
    }

}
