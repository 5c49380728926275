package com.dorbetor.entry;

import java.io.Serializable;

/** Ask-module file object. */
public class AskFile implements Serializable {
}
