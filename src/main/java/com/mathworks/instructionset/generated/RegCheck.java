package com.mathworks.instructionset.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import javax.xml.bind.annotation.XmlType;

/**
 * Listed by PreCheckList; it carries no elements of its own.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegCheck")
public class RegCheck {


}
