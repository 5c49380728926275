package com.dorbetor.entry.result;

import com.dorbetor.entry.BaseResult;
import com.dorbetor.entry.LoveQuantity;

/** My help list response. */
public class LoveQuantityResult extends BaseResult<LoveQuantity> {
}
