/*
 * Describes a registry check by root key, subkey, value name and minimum version, and turns it
 * into a RegVersionCheck entry.
 */
package com.mathworks.instructionset;

import com.mathworks.instructionset.generated.PreCheckList;
import com.mathworks.instructionset.generated.RegVersionCheck;

public class RegistryCheckType implements PreCheckType {

    private final KEY key;
    private final String subKey;
    private final String name;
    private final String minimumVersion;

    public static enum KEY {HKEY_LOCAL_MACHINE,HKEY_CURRENT_USER,HKEY_USERS}

    public RegistryCheckType(KEY key, String subKey, String name, String minimumVersion) {
        this.key = key;
        this.subKey = subKey;
        this.name = name;
        this.minimumVersion = minimumVersion;
    }

    @Override
    public void addToRegistryCheckList(PreCheckList list) {
        // Each call appends a new entry, so adding the same check twice lists it twice; the root
        // key is stored by its enum name, e.g. "HKEY_CURRENT_USER".
        RegVersionCheck reg = new RegVersionCheck();
        reg.setKey(key.toString());
        reg.setSubkey(subKey);
        reg.setName(name);
        reg.setMinimumVersion(minimumVersion);
        list.getRegistryVersionCheck().add(reg);
    }
}
