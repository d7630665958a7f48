package com.mathworks.instructionset.generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds the field itself, not the getter, and the name in propOrder must match the field name
 * exactly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CopyFileList", propOrder = {
    "copyFile"
})
public class CopyFileList {

    protected List<CopyFile> copyFile;

    /**
     * Gets the value of the copyFile property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the copyFile property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCopyFile().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CopyFile }
     * 
     * 
     */
    public List<CopyFile> getCopyFile() {
        // The field stays null until this first call, so callers always get a list, and an empty
        // one when no copyFile element exists.
        if (copyFile == null) {
            copyFile = new ArrayList<CopyFile>();
        }
        return this.copyFile;
    }

}
