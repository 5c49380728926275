/*
 * One ask record with only getters; every field, times and status included, is kept as a parsed
 * string, so callers convert it themselves.
 */
package com.dorbetor.entry;

import java.io.Serializable;

/** An ask (问政) question; parsed alone it also carries the ask service's code/errCode/updateTime. */
public class Ask implements Serializable {
    private String code;
    private String errCode;
    private String updateTime;
    private String title;
    private String questionTime;
    private String status;

    public String getCode() {
        return code;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getTitle() {
        return title;
    }

    public String getQuestionTime() {
        return questionTime;
    }

    public String getStatus() {
        return status;
    }
}
