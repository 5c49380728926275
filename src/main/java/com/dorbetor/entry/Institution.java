package com.dorbetor.entry;

import java.io.Serializable;

/** A government institution. */
public class Institution implements Serializable {
}
