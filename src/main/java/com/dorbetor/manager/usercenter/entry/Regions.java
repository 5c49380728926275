/*
 * Exposes a home region's name and initial code read-only; the class has no setters or constructor
 * that fills them.
 */
package com.dorbetor.manager.usercenter.entry;

import java.io.Serializable;

/** A home region (province or city). */
public class Regions implements Serializable {
    private String regionName;
    private String initialCode;

    public String getRegionName() {
        return regionName;
    }

    public String getInitialCode() {
        return initialCode;
    }
}
