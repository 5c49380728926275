package com.dorbetor.entry;

/** A hot news item of the search page. */
public class HotNews extends GroupData {
}
