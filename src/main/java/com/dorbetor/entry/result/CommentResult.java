package com.dorbetor.entry.result;

import com.dorbetor.entry.BaseResult;
import com.dorbetor.entry.CommentData;

/** Comments or live messages response. */
public class CommentResult extends BaseResult<CommentData> {
}
