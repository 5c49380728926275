package com.dorbetor.entry.result;

import com.dorbetor.entry.BaseResult;
import com.dorbetor.entry.CommentData;

/** Comment detail response. */
public class CommentDetailsResult extends BaseResult<CommentData> {
}
