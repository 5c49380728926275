package com.dorbetor.entry;

import java.util.ArrayList;

/** A day's newspaper: its pages, as the server's data array. */
public class PaperData extends ArrayList<Paper> {
}
