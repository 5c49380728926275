package com.dorbetor.entry;

import java.io.Serializable;

/** Top menu of the institution tree. */
public class InstitutionParent implements Serializable {
}
