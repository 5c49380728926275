/*
 * Single field of a flexible form.
 */
package com.dorbetor.entry;

import java.io.Serializable;

/** A field of a flexible form: style textarea/textinput hold text, picture holds the picked photos. */
public class FlexibleFormItem implements Serializable {
    private String name;
    private String style;
    private Object value;

    /**
     * Gives text for any style: a null value becomes "", and anything else goes through
     * String.valueOf, so non-text values come out in their toString form.
     */
    public String getStringValue() {
        return value == null ? "" : String.valueOf(value);
    }

    public String getName() {
        return name;
    }

    public String getStyle() {
        return style;
    }

    public Object getValue() {
        return value;
    }
}
