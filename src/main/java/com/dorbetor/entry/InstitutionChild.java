package com.dorbetor.entry;

import java.io.Serializable;

/** Child menu of the institution tree. */
public class InstitutionChild implements Serializable {
}
