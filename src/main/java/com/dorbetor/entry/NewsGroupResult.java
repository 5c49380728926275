package com.dorbetor.entry;

import java.util.List;

/** News-list response. */
public class NewsGroupResult extends BaseResult<List<NewsGroup>> {
}
