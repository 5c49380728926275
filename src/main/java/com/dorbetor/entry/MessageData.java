/*
 * LitePal row of four unread counters plus allCount; allCount is stored as its own field rather
 * than summed from the others, so it can differ from their total.
 */
package com.dorbetor.entry;

import java.io.Serializable;
import org.litepal.crud.DataSupport;

/** Unread-message counters, kept in the LitePal database. */
public class MessageData extends DataSupport implements Serializable {
    private int subscription;
    private int comment;
    private int help;
    private int ask;
    private int allCount;

    public int getSubscription() {
        return subscription;
    }

    public int getComment() {
        return comment;
    }

    public int getHelp() {
        return help;
    }

    public int getAsk() {
        return ask;
    }

    public int getAllCount() {
        return allCount;
    }
}
