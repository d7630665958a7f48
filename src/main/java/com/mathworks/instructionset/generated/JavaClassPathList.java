package com.mathworks.instructionset.generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds javaClassPath directly; each repeated element becomes one string, kept in document
 * order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JavaClassPathList", propOrder = {
    "javaClassPath"
})
public class JavaClassPathList {

    protected List<String> javaClassPath;

    /**
     * Gets the value of the javaClassPath property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the javaClassPath property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getJavaClassPath().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getJavaClassPath() {
        // The first call creates the list, so the getter never returns null; no entries gives an
        // empty list.
        if (javaClassPath == null) {
            javaClassPath = new ArrayList<String>();
        }
        return this.javaClassPath;
    }

}
