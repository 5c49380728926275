package com.dorbetor.action.file;

/** A calendar day's cached list of NewsGroup, kept like a channel's. */
public class GetCalenderGroupResultByFile extends GetNewsGroupResultByFile {
}
