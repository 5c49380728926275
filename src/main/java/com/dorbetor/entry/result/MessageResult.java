package com.dorbetor.entry.result;

import com.dorbetor.entry.BaseResult;
import com.dorbetor.entry.MessageData;

/** Unread-message counters response. */
public class MessageResult extends BaseResult<MessageData> {
}
