package com.dorbetor.entry;

import java.util.ArrayList;

/** Search hot words. */
public class HotWordRequestResult extends BaseResult<ArrayList<String>> {
}
