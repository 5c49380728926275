/*
 * Wraps one list of GroupData items; getList returns the held list, not a copy.
 */
package com.dorbetor.entry;

import java.io.Serializable;
import java.util.List;

/** My help (爱心) page data: the help items I supported. */
public class LoveQuantity implements Serializable {
    private List<GroupData> list;

    public List<GroupData> getList() {
        return list;
    }
}
