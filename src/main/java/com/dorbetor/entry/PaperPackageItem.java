/*
 * Wraps the GroupData items of one package; getList returns the held list, not a copy.
 */
package com.dorbetor.entry;

import java.io.Serializable;
import java.util.List;

/** One newspaper package of one or two items. */
public class PaperPackageItem implements Serializable {
    private List<GroupData> list;

    public List<GroupData> getList() {
        return list;
    }
}
