package com.dorbetor.entry;

import java.util.List;

/** Recommended help items. */
public class LoveRecommendResult extends BaseResult<List<GroupData>> {
}
