package com.dorbetor.entry;

/** A government institution: the same card as the search page's. */
public class Institution extends Institution2 {
}
