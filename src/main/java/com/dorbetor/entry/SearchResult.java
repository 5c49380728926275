package com.dorbetor.entry;

import java.util.ArrayList;

/** News search results. */
public class SearchResult extends BaseResult<ArrayList<GroupData>> {
}
