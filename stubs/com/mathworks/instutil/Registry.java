// Stand-in for the outside interface Registry: reads Windows registry values.
package com.mathworks.instutil;

public interface Registry {
    String getRegKeyValue(String key, String subKey, String valueName);
}
