package com.dorbetor.entry;

/** Topic page response. */
public class TopicResult extends BaseResult<TopicObject> {
}
