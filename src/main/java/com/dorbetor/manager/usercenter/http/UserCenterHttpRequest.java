/*
 * Posts parameter maps through the HttpBot singleton to endpoints under USER_URL and maps the JSON
 * replies onto UserCenterResult or ReporterResult with the shared Gson instance. The account
 * methods let IOException escape but turn unparsable replies into null through parse. A successful
 * reporter login also stores the openid and both tokens from the raw reply through
 * UserCenterManager. verifyReporterToken later sends those stored values back, so it only checks
 * something meaningful after such a login; otherwise the "" fallbacks are what it passes.
 */
package com.dorbetor.manager.usercenter.http;

import android.content.Context;

import com.dorbetor.base.App;
import com.dorbetor.http.HttpBot;
import com.dorbetor.http.HttpParseUtils;
import com.dorbetor.manager.usercenter.UserCenterManager;
import com.dorbetor.manager.usercenter.entry.ReporterResult;
import com.dorbetor.manager.usercenter.entry.UserCenterResult;
import com.dorbetor.utils.MLog;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户中心的网络请求。回复为 {"result":"success|fail|to_check","responseObj":{用户数据}}，
 * 记者登录成功时 responseObj 还带 openid、access_token、refresh_token
 */
public class UserCenterHttpRequest {
    public static final String USER_URL = "http://user.newsapp.example/userinfo/api/v2/user/";

    /** 账号登录，regType "1" 邮箱，"2" 手机，"8" 记者 */
    public UserCenterResult login(String userName, String password, String regType) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userName", userName);
        params.put("password", password);
        params.put("regType", regType);
        // The raw JSON is kept so saveReporterTokens can read openid and the tokens, which
        // UserCenterResult does not model.
        String json = HttpBot.getInstance().post(USER_URL + "login", params);
        UserCenterResult result = parse(json);
        // Tokens are stored only for a parsed "success" reply to a reporter login; a null parse
        // result skips saving entirely.
        if (result != null && "success".equals(result.getResult()) && UserCenterManager.KEY_TYPE_REPORTER.equals(regType)) {
            saveReporterTokens(json);
        }
        return result;
    }

    /** 第三方登录，regType "4" 微博，"5" 微信，"6" QQ */
    public UserCenterResult thirdPartyPlatformLogin(String userId, String userName, String regType, String avatar)
            throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("userName", userName);
        params.put("regType", regType);
        params.put("avatar", avatar);
        return parse(HttpBot.getInstance().post(USER_URL + "thirdlogin", params));
    }

    public UserCenterResult sendActivationEmail(String userName) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userName", userName);
        return parse(HttpBot.getInstance().post(USER_URL + "sendactemail", params));
    }

    /** 当前登录用户的身份信息 */
    public UserCenterResult getAlipayInfo() throws IOException {
        return parse(HttpBot.getInstance().post(USER_URL + "payinfo", null));
    }

    /** 校验保存的记者令牌，status.code "0" 有效，"1" 失效；出错时返回null */
    public ReporterResult verifyReporterToken(Context context) {
        // Every failure, network or parsing, is logged and turned into null, unlike login, which
        // throws IOException.
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("openid", UserCenterManager.getReporterOpenId(context, ""));
            params.put("access_token", UserCenterManager.getReporterAccessToken(context, ""));
            params.put("refresh_token", UserCenterManager.getReporterRefreshToken(context, ""));
            String json = HttpBot.getInstance().post(USER_URL + "reporter", params);
            // A reply without status gives a ReporterResult whose getStatus() is null, so callers
            // check both levels before reading the code.
            return HttpParseUtils.getGsonInstance().fromJson(json, ReporterResult.class);
        } catch (Exception e) {
            MLog.printStackTrace(e);
            return null;
        }
    }

    /**
     * Any Gson failure, such as a non-JSON body, becomes null, so callers must handle a null
     * result even when no IOException was thrown.
     */
    private UserCenterResult parse(String json) {
        try {
            return HttpParseUtils.getGsonInstance().fromJson(json, UserCenterResult.class);
        } catch (Exception e) {
            return null;
        }
    }

    private void saveReporterTokens(String json) {
        try {
            // getJSONObject throws when responseObj is missing, so none of the three values is
            // saved; optString gives "" for any single missing token, which then overwrites the
            // stored one.
            JSONObject obj = new JSONObject(json).getJSONObject("responseObj");
            // The application context is used because login receives no Context of its own.
            Context context = App.getInstance();
            UserCenterManager.saveReporterOpenId(context, obj.optString("openid"));
            UserCenterManager.saveReporterAccessToken(context, obj.optString("access_token"));
            UserCenterManager.saveReporterRefreshToken(context, obj.optString("refresh_token"));
        } catch (Exception e) {
            MLog.printStackTrace(e);
        }
    }
}
