/*
 * Maps a whole channel-list response onto TopChannelResult with Gson through the static
 * parserChannels, returning it as a BaseResult or null when Gson throws.
 */
package com.dorbetor.manager.parser.json;

import com.dorbetor.entry.BaseResult;
import com.dorbetor.entry.result.TopChannelResult;
import com.dorbetor.http.HttpParseUtils;

/**
 * 频道list
 */
public class TopChannelJsonParser extends BaseJsonParser {

    public static BaseResult parserChannels(String json) {
        BaseResult mResult = null;
        try {
            mResult = HttpParseUtils.getGsonInstance().fromJson(json, TopChannelResult.class);
        } catch (Exception e) {
        }
        return mResult;
    }
}
