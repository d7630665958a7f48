package com.mathworks.instructionset.udc;

import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.install.udc.UsageDataCollectorKey;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An UsageDataCollector class to hold all the values for the runtime of InstructionSet
 * This class will not alter or parse any of the values.
 * Once {@link #prepareDataForTransmission(String)} is called a new InstrSetUdcSerializable will be added to the List
 * This list will be serialized to a file once {@link #transmitData()} is called.
 */
public class InstructionSetUsageDataCollectorImpl implements UsageDataCollector {
    private final Map<UsageDataCollectorKey, Object> dataMap = new HashMap<>();
    private final List<InstrSetUdcSerializable> serializableList = new ArrayList<>();
    private File serializationFile;

    /**
     * The file is used only if it already exists and is writable at construction. Otherwise
     * serializationFile stays null and transmitData writes nothing.
     */
    public InstructionSetUsageDataCollectorImpl(String serializationFilePath) {
        if (serializationFilePath != null){
            File f = new File(serializationFilePath);
            if(f.exists() && f.canWrite()) {
                serializationFile = f;
            }
        }
    }

    @Override
    public void addData(UsageDataCollectorKey dataCollectorKey, Object value) {
        // Expanded commands are collected in a list instead of replacing the previous value
        if (dataCollectorKey == UsageDataCollectorKey.INSTR_SET_DATA_EXPANDED_COMMAND) {
            List<List<String>> list = (List<List<String>>)dataMap.get(dataCollectorKey);
            if(list == null) {
                list = new ArrayList<>();
                dataMap.put(dataCollectorKey, list);
            }
            // Each call appends one command. The value must be a List<String>.
            list.add((List<String>)value);
        } else {
             // For all other keys, the last value wins.
             dataMap.put(dataCollectorKey, value);
        }
    }

    public Object getData(UsageDataCollectorKey key) {
        return dataMap.get(key);
    }

    public void removeData(UsageDataCollectorKey key) {
        dataMap.remove(key);
    }

    public void ping() {
    }

    /**
     * The argument is not used. The current data becomes one record in the list. The map is then
     * cleared so the next instruction set run starts empty.
     */
    public void prepareDataForTransmission(String s) {
        InstrSetUdcSerializable instrSetUdcSerializable = new InstrSetUdcSerializable();
        // parse through the map and get the values
        for(Map.Entry<UsageDataCollectorKey, Object> entry: dataMap.entrySet())  {
            instrSetUdcSerializable.add(entry.getKey(), entry.getValue());
        }
        serializableList.add(instrSetUdcSerializable);
        dataMap.clear();
    }

    /**
     * Each call writes the whole list collected since construction and replaces the file's
     * previous content.
     */
    public void transmitData() {
        if(serializationFile != null) {
            try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
                try (ObjectOutputStream oos = new ObjectOutputStream(baos);
                     FileOutputStream fos = new FileOutputStream(serializationFile)) {
                    oos.writeObject(serializableList);
                    oos.flush();
                    fos.write(baos.toByteArray());
                    fos.flush();
                }
            } catch (IOException e) {
                // errors while writing the usage data are ignored.
            }
        }
    }
}
