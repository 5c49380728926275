package com.dorbetor.entry;

import java.io.Serializable;

/** "About" data of an institution. */
public class InstitutionAbout implements Serializable {
}
