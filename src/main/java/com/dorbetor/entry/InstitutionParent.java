/*
 * The class is itself an ArrayList of Menu, so the list holds the entries directly; each Menu is a
 * read-only id and name.
 */
package com.dorbetor.entry;

import java.io.Serializable;
import java.util.ArrayList;

/** Top menu of the institution tree: its entries (by type or by area). */
public class InstitutionParent extends ArrayList<InstitutionParent.Menu> {

    public static class Menu implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
