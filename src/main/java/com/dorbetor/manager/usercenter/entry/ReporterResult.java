/*
 * Wraps the reporter-token status that verifyReporterToken parses with Gson; status stays null
 * when the reply omits it.
 */
package com.dorbetor.manager.usercenter.entry;

import java.io.Serializable;

/** Reporter-token check response. */
public class ReporterResult implements Serializable {
    private ReporterStatus status;

    public ReporterStatus getStatus() {
        return status;
    }
}
