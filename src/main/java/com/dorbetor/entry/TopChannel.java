/*
 * Read-only home tab record: category_id, name, alias_name, plus categorytype and systype strings
 * declared below the first getters; none has a setter, and no value is checked.
 */
package com.dorbetor.entry;

import java.io.Serializable;

/** A top channel (tab) of the home page. */
public class TopChannel implements Serializable {
    private String category_id;
    private String name;
    private String alias_name;

    public String getCategory_id() {
        return category_id;
    }

    public String getName() {
        return name;
    }

    public String getAlias_name() {
        return alias_name;
    }

    private String categorytype;
    private String systype;

    public String getCategorytype() {
        return categorytype;
    }

    public String getSystype() {
        return systype;
    }
}
