package com.dorbetor.entry.result;

import com.dorbetor.entry.BaseResult;
import com.dorbetor.entry.FlexibleFormItem;
import java.util.ArrayList;

/** Flexible form definition. */
public class FlexibleFormResult extends BaseResult<ArrayList<FlexibleFormItem>> {
}
