/*
 * Contract for a check that appends its own entry to a generated PreCheckList.
 */
package com.mathworks.instructionset;

import com.mathworks.instructionset.generated.PreCheckList;

public interface PreCheckType {
    void addToRegistryCheckList(PreCheckList list);
}
