package com.dorbetor.entry.result;

import com.dorbetor.entry.BaseResult;

/** Live-notice page response. */
public class LiveNoticeResult extends BaseResult<LiveNoticeObject> {
}
