package com.mathworks.instructionset.generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * With field access JAXB fills envVariable itself, one entry per repeated envVariable element, in
 * document order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EnvVariableList", propOrder = {
    "envVariable"
})
public class EnvVariableList {

    protected List<EnvVariable> envVariable;

    /**
     * Gets the value of the envVariable property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the envVariable property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEnvVariable().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link EnvVariable }
     * 
     * 
     */
    public List<EnvVariable> getEnvVariable() {
        // Created on first call, so the result is never null; a document with no entries gives an
        // empty list.
        if (envVariable == null) {
            envVariable = new ArrayList<EnvVariable>();
        }
        return this.envVariable;
    }

}
