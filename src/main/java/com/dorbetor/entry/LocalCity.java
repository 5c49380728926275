/*
 * Two read-only city lists, hot_city and children; both getters return the held lists themselves,
 * not copies.
 */
package com.dorbetor.entry;

import java.io.Serializable;
import java.util.ArrayList;

/** All cities of the local-news channel, hot ones apart. */
public class LocalCity implements Serializable {
    private ArrayList<CityEntry> hot_city;
    private ArrayList<CityEntry> children;

    public ArrayList<CityEntry> getHot_city() {
        return hot_city;
    }

    public ArrayList<CityEntry> getChildren() {
        return children;
    }
}
