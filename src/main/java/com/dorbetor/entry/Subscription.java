/*
 * Institution subscription record built empty, from five card values, or from an Institution2,
 * whose constructor passes its five values on to the five-value constructor.
 */
package com.dorbetor.entry;

import java.io.Serializable;

/** An institution subscription (关注); is_del "0" subscribes, "1" unsubscribes; time is the action time in seconds. */
public class Subscription implements Serializable {
    private String org_id;
    private String name;
    private String logo;
    private String likes;
    private String wap_url;
    private String time;
    private String is_del;

    /**
     * Leaves every field null, including time and is_del.
     */
    public Subscription() {
    }

    /**
     * is_del is not set here, so it stays null until setIs_del is called.
     */
    public Subscription(String org_id, String name, String logo, String likes, String wap_url) {
        this.org_id = org_id;
        this.name = name;
        this.logo = logo;
        this.likes = likes;
        this.wap_url = wap_url;
        // Stamps the creation time in whole seconds: dividing currentTimeMillis by 1000 drops the
        // milliseconds, so 123456789 ms becomes "123456".
        this.time = "" + System.currentTimeMillis() / 1000;
    }

    public Subscription(Institution2 institution) {
        this(institution.getId(), institution.getName(), institution.getLogo(), institution.getLikes(), institution.getWap_url());
    }

    public String getOrg_id() {
        return org_id;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getIs_del() {
        return is_del;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }
}
