/*
 * Deserializes a whole new-message response straight into MessageResult with Gson and returns it
 * as a BaseResult, or null when Gson throws.
 */
package com.dorbetor.manager.parser.json;

import com.dorbetor.entry.BaseResult;
import com.dorbetor.entry.result.MessageResult;
import com.dorbetor.http.HttpParseUtils;

/**
 * 是否有新消息列表
 */
public class MessageJsonParser {
    public static BaseResult parserMessage(String str) {
        BaseResult mResult = null;
        try {
            mResult = HttpParseUtils.getGsonInstance().fromJson(str, MessageResult.class);
        } catch (Exception e) {
        }
        return mResult;
    }
}
