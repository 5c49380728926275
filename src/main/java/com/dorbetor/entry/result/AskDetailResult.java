package com.dorbetor.entry.result;

import com.dorbetor.entry.Ask;
import com.dorbetor.entry.BaseResult;

/** Ask detail response. */
public class AskDetailResult extends BaseResult<Ask> {
}
