package com.dorbetor.entry;

import java.util.ArrayList;

/** Subscription sync response: the user's subscriptions. */
public class SubscriptionRequestResult extends BaseResult<ArrayList<Subscription>> {
}
