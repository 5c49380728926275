/*
 * Holds one read-only code string, left null when the reply has no code.
 */
package com.dorbetor.manager.usercenter.entry;

import java.io.Serializable;

/** Reporter-token status: code "0" valid, "1" invalid. */
public class ReporterStatus implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }
}
