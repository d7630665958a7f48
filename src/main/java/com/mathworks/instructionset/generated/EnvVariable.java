package com.mathworks.instructionset.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EnvVariable", propOrder = {
    "envVariableName",
    "envVariableValue",
    "append"
})
public class EnvVariable {

    @XmlElement(required = true)
    protected String envVariableName;
    @XmlElement(required = true)
    protected String envVariableValue;
    protected boolean append;

    /**
     * Gets the value of the envVariableName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEnvVariableName() {
        return envVariableName;
    }

    /**
     * Gets the value of the envVariableValue property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEnvVariableValue() {
        return envVariableValue;
    }

    /**
     * Gets the value of the append property.
     * 
     */
    public boolean isAppend() {
        return append;
    }

}
