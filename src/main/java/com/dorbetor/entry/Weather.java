package com.dorbetor.entry;

import java.io.Serializable;

/** Local weather. */
public class Weather implements Serializable {
}
