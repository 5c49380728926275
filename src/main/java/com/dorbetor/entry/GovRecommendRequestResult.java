package com.dorbetor.entry;

import java.util.ArrayList;

/** Recommended government institutions. */
public class GovRecommendRequestResult extends BaseResult<ArrayList<Institution>> {
}
