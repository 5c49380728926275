package com.dorbetor.entry;

import java.io.Serializable;

/** One of my comments. */
public class MyComment implements Serializable {
}
