package com.dorbetor.entry.result;

import com.dorbetor.entry.BaseResult;

/** Calendar live states response. */
public class CalenderAllLiveStatesResult extends BaseResult<CalenderAllLiveStatesObject> {
}
