/*
 * Read-only institution card: id, name, logo, a likes count kept as a string, and wap_url;
 * Subscription(Institution2) copies these five values into a new subscription.
 */
package com.dorbetor.entry;

import java.io.Serializable;

/** An institution card of the search page. */
public class Institution2 implements Serializable {
    private String id;
    private String name;
    private String logo;
    private String likes;
    private String wap_url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getLikes() {
        return likes;
    }

    public String getWap_url() {
        return wap_url;
    }
}
