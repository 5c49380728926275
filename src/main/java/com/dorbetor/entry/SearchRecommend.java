package com.dorbetor.entry;

/** Search page recommendations. */
public class SearchRecommend extends BaseResult<SearchRecommendData> {
}
