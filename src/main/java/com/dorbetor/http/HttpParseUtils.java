/*
 * Turns response text into entry objects using one lazily created Gson. getPart pulls the "result"
 * or "data" member out with org.json; parseData feeds the data part to Gson, parseResult the
 * result part, and parseAll the whole body for classes that model both. Every path catches all
 * exceptions and returns null, so a null return can mean bad JSON, a missing member or a type
 * mismatch.
 */
package com.dorbetor.http;

import android.content.Context;

import com.dorbetor.entry.BaseResult;
import com.dorbetor.entry.CollectionItem;
import com.dorbetor.entry.Institution;
import com.dorbetor.entry.InstitutionAbout;
import com.dorbetor.entry.InstitutionChild;
import com.dorbetor.entry.InstitutionParent;
import com.dorbetor.entry.LocalCity;
import com.dorbetor.entry.NewsGroupResult;
import com.dorbetor.entry.PaperData;
import com.dorbetor.entry.PaperHistoryData;
import com.dorbetor.entry.Result;
import com.dorbetor.entry.SubscriptionRequestResult;
import com.dorbetor.entry.Weather;
import com.dorbetor.entry.result.MessageResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Parses the server's responses {"result": {...}, "data": ...}. Every parseX gives null when the
 * body cannot be parsed.
 */
public class HttpParseUtils {

    private static Gson gson;

    /**
     * Synchronized so that concurrent first calls create only one Gson, which every parser here
     * shares.
     */
    public static synchronized Gson getGsonInstance() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /** The "result" object as JSON text, or null. */
    public static String getResult(String json) {
        return getPart(json, "result");
    }

    /** The "data" value as JSON text, or null. */
    public static String getData(String json) {
        return getPart(json, "data");
    }

    private static String getPart(String json, String key) {
        try {
            JSONObject object = new JSONObject(json);
            // A missing key gives null; for an object or array member, optString returns its JSON
            // text, which Gson then parses again.
            return object.has(key) ? object.optString(key) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Parses only the "data" member into c; a body without "data" yields null.
     */
    private static <T> T parseData(String json, Class<T> c) {
        try {
            return getGsonInstance().fromJson(getData(json), c);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Parses the whole body, for result classes that carry both the "result" and "data" members.
     */
    private static <T> T parseAll(String json, Class<T> c) {
        try {
            return getGsonInstance().fromJson(json, c);
        } catch (Exception e) {
            return null;
        }
    }

    private static Result parseResult(String json) {
        try {
            return getGsonInstance().fromJson(getResult(json), Result.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static InstitutionParent parseInstitutionParent(String json) {
        return parseData(json, InstitutionParent.class);
    }

    public static InstitutionChild parseInstitutionChild(String json) {
        return parseData(json, InstitutionChild.class);
    }

    public static InstitutionAbout paseInstitutionAbout(String json) {
        return parseData(json, InstitutionAbout.class);
    }

    public static ArrayList<Institution> parseInstitutionList(String json) {
        try {
            // The TypeToken subclass keeps the element type ArrayList<Institution>, which a Class
            // argument cannot express, so the items come back as Institution objects.
            return getGsonInstance().fromJson(getData(json), new TypeToken<ArrayList<Institution>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    /** Result of the favourites sync. */
    public static Result parseMyCollection(String json) {
        // Reads only the result block; the list in data is what parseCollectionList reads.
        return parseResult(json);
    }

    /** The user's whole favourites list that the sync answers, or null. */
    public static ArrayList<CollectionItem> parseCollectionList(String json) {
        try {
            return getGsonInstance().fromJson(getData(json), new TypeToken<ArrayList<CollectionItem>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    public static SubscriptionRequestResult parseSubscriptionRequestResult(String json) {
        // Parsed as a whole body, unlike the parseData calls around it, so the result block is
        // kept.
        return parseAll(json, SubscriptionRequestResult.class);
    }

    public static Weather parseWeather(String json) {
        return parseData(json, Weather.class);
    }

    public static LocalCity parseLocalCity(String json) {
        return parseData(json, LocalCity.class);
    }

    /** Result of deleting comments or help items. */
    public static Result parseMyCommentDelResult(String json) {
        return parseResult(json);
    }

    /** Focus pictures: a list of news groups. */
    public static BaseResult parserFocusData(String json) {
        // Declared as the raw BaseResult type; the object is a NewsGroupResult, or null.
        return parseAll(json, NewsGroupResult.class);
    }

    public static PaperData parsePaperData(String json) {
        return parseData(json, PaperData.class);
    }

    public static PaperHistoryData parsePaperHistoryData(String json) {
        return parseData(json, PaperHistoryData.class);
    }

    /** Unread-message counters. */
    public static BaseResult parseMessage(String json) {
        return parseAll(json, MessageResult.class);
    }

    /** The article's comment total, data.comment_count (the key of list items), or null. */
    public static String parseCommentsCount(String json, Context context) {
        try {
            // A body without a "data" object throws and gives null; a data object without
            // comment_count gives an empty string from optString.
            return new JSONObject(json).getJSONObject("data").optString("comment_count");
        } catch (Exception e) {
            return null;
        }
    }
}
