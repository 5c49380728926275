package com.dorbetor.entry;

import java.io.Serializable;

/** A government body that answers asks. */
public class AskGovernment implements Serializable {
}
