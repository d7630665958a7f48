/*
 * Abstract JAXB base type with no fields of its own; its subclasses fill the installInstructions
 * list in Instructions.
 */
package com.mathworks.instructionset.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InstallInstruction")
@XmlSeeAlso({
    // These subclasses are bound along with any JAXB context that references only this base type.
    ExtractInstruction.class,
    InstallationInstruction.class
})
public abstract class InstallInstruction {


}
