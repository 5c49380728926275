package com.dorbetor.entry.result;

import com.dorbetor.entry.Ask;
import com.dorbetor.entry.BaseResult;
import java.util.ArrayList;

/** Question ranking of one government body. */
public class AskQuestionRankResult extends BaseResult<ArrayList<Ask>> {
}
