/*
 * Holds one write-only flag, fromInstitutionDetail, false until setFromInstitutionDetail is
 * called; this class never reads it.
 */
package com.dorbetor.entry;

import java.io.Serializable;

/** Extra data handed to the detail page template. */
public class JSData implements Serializable {
    private boolean fromInstitutionDetail;

    public void setFromInstitutionDetail(boolean fromInstitutionDetail) {
        this.fromInstitutionDetail = fromInstitutionDetail;
    }
}
