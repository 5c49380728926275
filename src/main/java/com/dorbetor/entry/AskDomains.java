/*
 * Value object holding only a domain name, exposed through a getter.
 */
package com.dorbetor.entry;

import java.io.Serializable;

/** An ask domain (category). */
public class AskDomains implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
