/*
 * Read-only user data: nothing in the class assigns name, avatar or user_type, so they arrive
 * filled from outside, such as by Gson parsing.
 */
package com.dorbetor.entry;

import java.io.Serializable;

/** A user (also the author of a comment). */
public class User implements Serializable {
    private String name;
    private String avatar;
    private String user_type;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUser_type() {
        return user_type;
    }
}
