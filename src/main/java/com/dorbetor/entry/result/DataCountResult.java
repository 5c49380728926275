package com.dorbetor.entry.result;

import com.dorbetor.entry.BaseResult;
import com.dorbetor.entry.DataCount;
import java.util.ArrayList;

/** Counters response. */
public class DataCountResult extends BaseResult<ArrayList<DataCount>> {
}
