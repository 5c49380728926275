package com.dorbetor.entry;

import java.util.ArrayList;

/** Past newspaper issues: their dates, newest first, as getPaper takes them. */
public class PaperHistoryData extends ArrayList<String> {
}
