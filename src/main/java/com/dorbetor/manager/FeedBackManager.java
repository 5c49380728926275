/*
 * Sends the feedback request through SystemManager.getJson and reduces the reply to a yes or no.
 */
package com.dorbetor.manager;

import com.dorbetor.entry.Result;
import com.dorbetor.manager.parser.json.ResultJsonParser;

import java.io.IOException;
import java.util.HashMap;

/**
 * 意见反馈
 */
public class FeedBackManager {
    private static FeedBackManager manager;

    public static FeedBackManager getInstance() {
        if (manager == null) {
            manager = new FeedBackManager();
        }
        return manager;
    }

    /** 服务器返回 errorCode 0 时为成功 */
    public boolean submitFeedBackMsg(String url, HashMap<String, String> params, String httpType) throws IOException {
        // A null parse result counts as failure, while network errors reach the caller as
        // IOException.
        Result result = new ResultJsonParser().getParse(SystemManager.getJson(url, params, httpType));
        return result != null && result.getErrorCode() == 0;
    }
}
