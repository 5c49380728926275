/*
 * Read-only holder for the user and profile data that Gson fills from the responseObj part of a
 * user-centre reply. Most profile facts come twice: as display text such as genderName, regionName
 * or jobName, and as numeric ids such as gender, the region and job id pairs, and the education
 * and income ids. errorCode and errorMsg travel in the same object as the user fields.
 */
package com.dorbetor.manager.usercenter.entry;

import java.io.Serializable;

/** User-centre user and profile data; userType 4 is a reporter. */
public class UserCenterResponse implements Serializable {
    private String userId;
    private String userName;
    private String nickName;
    private String email;
    private String authEmail;
    private String authPhone;
    private String sessionId;
    private String avatar;
    private String thirdpartyId;
    private String genderName;
    private String birthday;
    private String regionName;
    private String jobName;
    private String educationLevelName;
    private String incomeLevelName;
    /**
     * Error details share the object with the user data; a reply without them leaves both null.
     */
    private String errorCode;
    private String errorMsg;
    /**
     * Primitive fields: a reply that omits one leaves it 0, which cannot be told apart from a real
     * 0.
     */
    private int userType;
    private int gender;
    /**
     * homeRegionUpId and homeRegionChildId form a two-level pair, as jobUpId and jobChildId do;
     * the single regionName and jobName carry the matching text.
     */
    private int homeRegionUpId;
    private int homeRegionChildId;
    private int jobUpId;
    private int jobChildId;
    private int educationLevelId;
    private int incomeLevelId;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getEmail() {
        return email;
    }

    public String getAuthEmail() {
        return authEmail;
    }

    public String getAuthPhone() {
        return authPhone;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getThirdpartyId() {
        return thirdpartyId;
    }

    public String getGenderName() {
        return genderName;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getJobName() {
        return jobName;
    }

    public String getEducationLevelName() {
        return educationLevelName;
    }

    public String getIncomeLevelName() {
        return incomeLevelName;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getUserType() {
        return userType;
    }

    public int getGender() {
        return gender;
    }

    public int getHomeRegionUpId() {
        return homeRegionUpId;
    }

    public int getHomeRegionChildId() {
        return homeRegionChildId;
    }

    public int getJobUpId() {
        return jobUpId;
    }

    public int getJobChildId() {
        return jobChildId;
    }

    public int getEducationLevelId() {
        return educationLevelId;
    }

    public int getIncomeLevelId() {
        return incomeLevelId;
    }
}
