/*
 * Read-only quoted reply: its text, an image with a string imageRatio and an original_image, and
 * the User who wrote it; CommentBlock extends it for full comments.
 */
package com.dorbetor.entry;

import java.io.Serializable;

/** A quoted reply of a comment. */
public class Comment implements Serializable {
    private String content;
    private String image;
    private String imageRatio;
    private String original_image;
    private User user;

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getImageRatio() {
        return imageRatio;
    }

    public String getOriginal_image() {
        return original_image;
    }

    public User getUser() {
        return user;
    }
}
