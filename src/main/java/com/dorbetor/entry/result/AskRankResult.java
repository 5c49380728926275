package com.dorbetor.entry.result;

import com.dorbetor.entry.AskGovernment;
import com.dorbetor.entry.BaseResult;
import java.util.ArrayList;

/** Ranking of government bodies. */
public class AskRankResult extends BaseResult<ArrayList<AskGovernment>> {
}
