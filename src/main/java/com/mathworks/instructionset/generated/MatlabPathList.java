package com.mathworks.instructionset.generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access lets JAXB fill matlabPath itself, one string per repeated element, in document
 * order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MatlabPathList", propOrder = {
    "matlabPath"
})
public class MatlabPathList {

    protected List<String> matlabPath;

    /**
     * Gets the value of the matlabPath property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the matlabPath property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMatlabPath().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getMatlabPath() {
        // Created on demand, so the result is never null, even when the document lists no paths.
        if (matlabPath == null) {
            matlabPath = new ArrayList<String>();
        }
        return this.matlabPath;
    }

}
