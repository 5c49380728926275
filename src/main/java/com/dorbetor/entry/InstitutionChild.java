package com.dorbetor.entry;

import java.util.ArrayList;

/** Child menu of the institution tree: the institutions of one menu entry. */
public class InstitutionChild extends ArrayList<Institution> {
}
