package com.dorbetor.entry;

import java.io.Serializable;

/** My help (爱心) page data. */
public class LoveQuantity implements Serializable {
}
