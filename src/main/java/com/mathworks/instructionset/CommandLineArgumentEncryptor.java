/*
 * Turns a Serializable object into one text string and back, for passing between processes.
 * Encoding serializes the object with Java serialization, passes the bytes through a
 * DecodeInputStream and then Base64-encodes them. Decoding reverses these steps: Base64-decode,
 * pass through a DecodeInputStream, then deserialize. The class only has static methods and cannot
 * be instantiated.
 */
package com.mathworks.instructionset;

import com.mathworks.instutil.DecodeInputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.apache.commons.codec.binary.Base64;

public class CommandLineArgumentEncryptor {
    private static final int SIZE_INC = 128;

    private CommandLineArgumentEncryptor() {
    }

    public static <T extends Serializable> String encodeArgumentObject(T argument) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteArrayOutputStream);
        out.writeObject(argument);
        byte[] serializedBytes = byteArrayOutputStream.toByteArray();
        DecodeInputStream decodeInputStream = new DecodeInputStream(new ByteArrayInputStream(serializedBytes));
        byte[] base64EncodedByteArray = new byte[0];
        int totalBytesSoFar = 0;
        int readBytes;
        // Grows the buffer by SIZE_INC before each read and keeps going while available() reports
        // bytes left. For example, 300 bytes read in full 128-byte chunks give buffer sizes 128,
        // 256 and 384, with a total of 300.
        do {
            int currLength = base64EncodedByteArray.length;
            base64EncodedByteArray = CommandLineArgumentEncryptor.resizeByteArray(base64EncodedByteArray, currLength + SIZE_INC);
            readBytes = decodeInputStream.read(base64EncodedByteArray, totalBytesSoFar, SIZE_INC);
            if (readBytes > 0) {
                totalBytesSoFar += readBytes;
            }
        } while (decodeInputStream.available() > 0);
        // Trims the unused tail, for example from 384 down to 300, so that only the bytes actually
        // read are Base64-encoded.
        if (totalBytesSoFar < base64EncodedByteArray.length) {
            base64EncodedByteArray = CommandLineArgumentEncryptor.resizeByteArray(base64EncodedByteArray, totalBytesSoFar);
        }
        base64EncodedByteArray = Base64.encodeBase64(base64EncodedByteArray);
        return new String(base64EncodedByteArray);
    }

    public static <T extends Serializable> T decodeArgumentObject(String base64EncryptedObject)
            throws IOException, ClassNotFoundException {
        // The buffer is as long as the Base64 text, which is longer than the decoded byte array. A
        // single read fills it from the start, and ObjectInputStream reads only the object's own
        // bytes.
        byte[] base64EncryptedObjectInBytes = new byte[base64EncryptedObject.length()];
        byte[] base64EncodedByteArray = Base64.decodeBase64(base64EncryptedObject.getBytes());
        new DecodeInputStream(new ByteArrayInputStream(base64EncodedByteArray)).read(base64EncryptedObjectInBytes);
        ObjectInputStream objectInputStream = new ObjectInputStream(new ByteArrayInputStream(base64EncryptedObjectInBytes));
        T result = (T) objectInputStream.readObject();
        return result;
    }

    /**
     * Copies min(old length, newSize) bytes into a new zero-filled array, so the same helper can
     * both grow and shrink.
     */
    private static byte[] resizeByteArray(byte[] array, int newSize) {
        byte[] newArray = new byte[newSize];
        if (array != null && array.length > 0) {
            System.arraycopy(array, 0, newArray, 0, (array.length < newSize) ? array.length : newSize);
        }
        return newArray;
    }
}
