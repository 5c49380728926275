package com.dorbetor.entry.result;

import com.dorbetor.entry.Ask;
import com.dorbetor.entry.BaseResult;
import java.util.ArrayList;

/** Ask list response. */
public class AskListResult extends BaseResult<ArrayList<Ask>> {
}
