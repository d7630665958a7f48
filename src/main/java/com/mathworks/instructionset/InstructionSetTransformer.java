package com.mathworks.instructionset;

import com.mathworks.instructionset.generated.Instructions;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.FileUtils;

/**
 * Converts between the strongly-typed Java model and XML.
 */
class InstructionSetTransformer {

    /**
     * Marshalls the input to XML and saves it to a file.
     */
    static void marshal(final Instructions instructions, File file) throws JAXBException {
        
        // A new JAXBContext is created on every call; no context is shared between calls.
        final Marshaller marshaller = JAXBContext.newInstance(Instructions.class).createMarshaller();

        // Make it nicer
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
        // The output encoding matches the UTF-8 that unmarshal(File) reads with.
        marshaller.setProperty(Marshaller.JAXB_ENCODING, Charsets.UTF_8.toString());
        marshaller.marshal(instructions, file);
    }

    /**
     * Unmarshalls a File into an Instructions object.
     */
    static Instructions unmarshal(File file) throws JAXBException {
        try {
            // The file is read as UTF-8 text and parsed through the String overload.
            final String fileContent = FileUtils.readFileToString(file, Charsets.UTF_8);
            return unmarshal(fileContent);
            
        } catch (IOException e) {
            // If the file can't be read as a string, let JAXB read the file directly
            return (Instructions) JAXBContext.newInstance(Instructions.class).createUnmarshaller().unmarshal(file);
        }
    }

    /**
     * Unmarshalls a String into an Instructions object.
     */
    static Instructions unmarshal(final String fileContent) throws JAXBException {
        // explicitly use a utf8 inputstream for decoding the instruction xmls
        final byte[] xmlBytearray = fileContent.getBytes(Charsets.UTF_8);
        // The string is turned back into UTF-8 bytes, so what the parser decodes must agree with
        // the XML declaration's encoding.
        final InputStream xmlInputStream = new ByteArrayInputStream(xmlBytearray);
        final Unmarshaller unmarshaller = JAXBContext.newInstance(Instructions.class).createUnmarshaller();
        return (Instructions) unmarshaller.unmarshal(new StreamSource(xmlInputStream));
    }
}
