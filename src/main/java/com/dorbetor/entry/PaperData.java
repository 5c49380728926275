package com.dorbetor.entry;

import java.io.Serializable;

/** A day's newspaper. */
public class PaperData implements Serializable {
}
