/*
 * Gson maps each user-centre reply onto this; login compares result with "success", and
 * responseObj stays null when the reply omits it.
 */
package com.dorbetor.manager.usercenter.entry;

import java.io.Serializable;

/** A user-centre reply: result "success", "fail", "to_check" or "valid", and the user data. */
public class UserCenterResult implements Serializable {
    private String result;
    private UserCenterResponse responseObj;

    public String getResult() {
        return result;
    }

    public UserCenterResponse getResponseObj() {
        return responseObj;
    }
}
