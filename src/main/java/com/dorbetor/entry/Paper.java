/*
 * Read-only newspaper page: period number, page name and its package items; getPackageItems
 * returns the held list, so edits to it change this page.
 */
package com.dorbetor.entry;

import java.io.Serializable;
import java.util.ArrayList;

/** One newspaper edition. */
public class Paper implements Serializable {
    private String period_num;
    private String page_name;
    private ArrayList<PaperPackageItem> packageItems;

    public String getPeriod_num() {
        return period_num;
    }

    public ArrayList<PaperPackageItem> getPackageItems() {
        return packageItems;
    }

    public String getPage_name() {
        return page_name;
    }
}
