package com.dorbetor.manager.parser.json;

import com.dorbetor.entry.BaseResult;
import com.dorbetor.entry.Result;
import com.dorbetor.entry.result.CommentDetailsResult;
import com.dorbetor.entry.result.CommentResult;
import com.dorbetor.entry.result.MyCommentResult;
import com.dorbetor.http.HttpParseUtils;

public class CommentJsonParser {

    /**
     * With isJson true, only the "result" envelope is parsed and the raw json string is kept as
     * data. Otherwise the whole input maps to CommentResult.
     */
    public static BaseResult parserComments(String json, boolean isJson) {
        BaseResult data = new BaseResult();
        try {
            if (isJson) {
                String resultStr = HttpParseUtils.getResult(json);
                Result result = HttpParseUtils.getGsonInstance().fromJson(resultStr, Result.class);
                data.setResult(result);
                data.setData(json);
            } else {
                data = HttpParseUtils.getGsonInstance().fromJson(json, CommentResult.class);
            }
        } catch (Exception e) {
        }
        return data;
    }

    /**
     * Same rules as parserComments, with CommentDetailsResult for the Gson branch.
     */
    public static BaseResult parserCommentDetail(String json, boolean isJson) {
        BaseResult data = new BaseResult();
        try {
            if (isJson) {
                String resultStr = HttpParseUtils.getResult(json);
                Result result = HttpParseUtils.getGsonInstance().fromJson(resultStr, Result.class);
                data.setResult(result);
                data.setData(json);
            } else {
                data = HttpParseUtils.getGsonInstance().fromJson(json, CommentDetailsResult.class);
            }
        } catch (Exception e) {
        }
        return data;
    }

    /**
     * A parse error returns an empty BaseResult; empty input gives null.
     */
    public static BaseResult parserMyComments(String json) {
        BaseResult data = new BaseResult();
        try {
            data = HttpParseUtils.getGsonInstance().fromJson(json, MyCommentResult.class);
        } catch (Exception e) {
        }
        return data;
    }

}
