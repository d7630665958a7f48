// Stand-in for the outside class RegistryImpl, which reads the Windows registry. This one reads a Java
// properties file named by the system property instutil.registry.file, with entries
// KEY\subKey\valueName=value (each backslash written \\ in the file).
package com.mathworks.instutil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

public class RegistryImpl implements Registry {
    public static final String REGISTRY_FILE_PROPERTY = "instutil.registry.file";

    /**
     * Null when no file is named, the file cannot be read, or it has no such entry.
     */
    @Override
    public String getRegKeyValue(String key, String subKey, String valueName) {
        String file = System.getProperty(REGISTRY_FILE_PROPERTY);
        if (file == null) {
            return null;
        }
        Properties values = new Properties();
        try (InputStream in = Files.newInputStream(Paths.get(file))) {
            values.load(in);
        } catch (IOException e) {
            return null;
        }
        return values.getProperty(key + "\\" + subKey + "\\" + valueName);
    }
}
