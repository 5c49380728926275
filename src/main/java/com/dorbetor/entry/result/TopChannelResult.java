package com.dorbetor.entry.result;

import com.dorbetor.entry.BaseResult;
import com.dorbetor.entry.TopChannel;
import java.util.ArrayList;

/** Channel list response. */
public class TopChannelResult extends BaseResult<ArrayList<TopChannel>> {
}
