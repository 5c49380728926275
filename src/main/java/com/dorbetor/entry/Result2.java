package com.dorbetor.entry;

import java.io.Serializable;

/** The "result" block of /content/support. */
public class Result2 implements Serializable {
}
