package com.mathworks.instructionset.generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PassingReturnCodes", propOrder = {
    "codes"
})
public class PassingReturnCodes {

    // type = Integer.class binds each codes element to an Integer; duplicates and document order
    // are kept, and no range check is made.
    @XmlElement(type = Integer.class)
    protected List<Integer> codes;

    /**
     * Gets the value of the codes property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the codes property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCodes().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Integer }
     * 
     * 
     */
    public List<Integer> getCodes() {
        // Never null after this call; a document without codes gives an empty list.
        if (codes == null) {
            codes = new ArrayList<Integer>();
        }
        return this.codes;
    }

}
