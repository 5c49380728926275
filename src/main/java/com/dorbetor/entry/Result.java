/*
 * Status block read from a response: errorCode, a responseTimestamp string, and hasMoreData, which
 * is false when no value is given.
 */
package com.dorbetor.entry;

import java.io.Serializable;

/** The "result" block of a response: errorCode 0 is success. */
public class Result implements Serializable {
    private int errorCode;
    private String responseTimestamp;
    private boolean hasMoreData;

    public int getErrorCode() {
        return errorCode;
    }

    public String getResponseTimestamp() {
        return responseTimestamp;
    }

    public boolean isHasMoreData() {
        return hasMoreData;
    }
}
