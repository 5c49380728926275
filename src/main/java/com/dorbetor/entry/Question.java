/*
 * Read-only question record with no setters: id, title, answer, a status kept as a string, and a
 * government string.
 */
package com.dorbetor.entry;

import java.io.Serializable;

/** One of my asked or followed questions. */
public class Question implements Serializable {
    private String id;
    private String title;
    private String answer;
    private String status;
    private String government;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAnswer() {
        return answer;
    }

    public String getStatus() {
        return status;
    }

    public String getGovernment() {
        return government;
    }
}
