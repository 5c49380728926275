package com.dorbetor.entry;

import java.util.ArrayList;

/** Life-service response. */
public class LifeServiceData extends BaseResult<ArrayList<LifeService>> {
}
