package com.dorbetor.entry.result;

import com.dorbetor.entry.BaseResult;
import com.dorbetor.entry.MyComment;
import java.util.List;

/** My comments response. */
public class MyCommentResult extends BaseResult<List<MyComment>> {
}
