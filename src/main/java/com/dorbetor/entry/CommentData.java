/*
 * Wraps one ArrayList of CommentBlock; the getter returns the held list, not a copy, so edits to
 * it change this page.
 */
package com.dorbetor.entry;

import java.io.Serializable;
import java.util.ArrayList;

/** A page of comments or live messages. */
public class CommentData implements Serializable {
    private ArrayList<CommentBlock> comments;

    public ArrayList<CommentBlock> getComments() {
        return comments;
    }
}
