/*
 * Read-only search-page block; subscribe is an Institution2, so Subscription(Institution2) can
 * turn it straight into a subscription. Both lists are returned as held.
 */
package com.dorbetor.entry;

import java.io.Serializable;
import java.util.ArrayList;

/** Hot keywords, hot news and one institution card. */
public class SearchRecommendData implements Serializable {
    private ArrayList<String> keyword;
    private ArrayList<HotNews> hotnews;
    private Institution2 subscribe;

    public ArrayList<String> getKeyword() {
        return keyword;
    }

    public ArrayList<HotNews> getHotnews() {
        return hotnews;
    }

    public Institution2 getSubscribe() {
        return subscribe;
    }
}
