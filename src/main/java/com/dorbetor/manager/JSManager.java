/*
 * Drives a page loaded in a WebView by building "javascript:" URLs that call functions the page
 * defines, mostly on indexRender. Each method does nothing when the WebView is null. Render
 * methods give the page two arguments spliced in as JavaScript source: the payload pulled from a
 * response by HttpParseUtils.getData, and an extra object rebuilt by getAddData so that it always
 * carries the institution-detail flag. The arguments are concatenated, not escaped, so both must
 * already be valid JavaScript expressions such as JSON text. loadUrl returns nothing, so these
 * calls only push data into the page.
 */
package com.dorbetor.manager;

import android.webkit.WebView;

import com.dorbetor.entry.JSData;
import com.dorbetor.http.HttpParseUtils;
import com.dorbetor.pdframework.util.MD5Util;
import com.dorbetor.utils.MLog;

public class JSManager {
    /**
     * Selector values for the from argument of init; each picks one indexRender.render function,
     * and any other value loads nothing.
     */
    public final static int FROM_NEWS_DETAIL = 0;
    public final static int FROM_COMMENT = 1;
    public final static int FROM_ASK_TOPIC = 2;
    public final static int FROM_ASK_DETAIL = 3;

    public static void init(WebView webView, String json, String addData, int from, boolean isFromInstitutionDetail) {
        if (webView != null) {
            String data = HttpParseUtils.getData(json);
            // addData is replaced by its normalized JSON, which is never null, before it is logged
            // and spliced into the call.
            addData = getAddData(addData, isFromInstitutionDetail);
            MLog.i("javascript init json=" + json);
            MLog.i("javascript init data=" + data);
            MLog.i("javascript init addData=" + addData);
            switch (from) {
                case FROM_NEWS_DETAIL:
                    webView.loadUrl("javascript:indexRender.render.detail(" + data + "," + addData + ")");
                    break;
                case FROM_COMMENT:
                    MLog.i("javascript FROM_COMMENT");
                    webView.loadUrl("javascript:indexRender.render.comment(" + data + "," + addData + ")");
                    break;
                case FROM_ASK_TOPIC:
                    webView.loadUrl("javascript:indexRender.render.askTopic(" + data + "," + addData + ")");
                    break;
                case FROM_ASK_DETAIL:
                    webView.loadUrl("javascript:indexRender.render.askDetail(" + data + "," + addData + ")");
                    break;
                default:
                    break;
            }
        }
    }

    public static void updateNum(WebView webView, String addData, boolean isFromInstitutionDetail) {
        if (webView != null) {
            addData = getAddData(addData, isFromInstitutionDetail);
            webView.loadUrl("javascript:indexRender.updateNum(" + addData + ")");
        }
    }

    public static void renderComment(WebView webView, String json, String addData, boolean isFromInstitutionDetail) {
        if (webView != null) {
            String data = HttpParseUtils.getData(json);
            addData = getAddData(addData, isFromInstitutionDetail);
            MLog.i("javascript renderComment json=" + json);
            MLog.i("javascript renderComment addData=" + addData);
            // A null payload skips the page call entirely.
            if (data != null && webView != null) {
                try {
                    // Errors from loadUrl are swallowed here, but the getAddData call above runs
                    // outside this try.
                    webView.loadUrl("javascript:indexRender.renderComment(" + data + "," + addData + ")");
                } catch (Exception e) {
                }
            }
        }
    }


    /**
     * Unlike init and renderComment, this method always sets the flag to false and does not
     * null-check the payload.
     */
    public static void renderNewComment(WebView webView, String json, String addData) {
        if (webView != null) {
            String data = HttpParseUtils.getData(json);
            addData = getAddData(addData, false);
            webView.loadUrl("javascript:indexRender.render.comment(" + data + "," + addData + ")");
        }
    }

    public static void renderHotComment(WebView webView, String json, String addData) {
        if (webView != null) {
            String data = HttpParseUtils.getData(json);
            addData = getAddData(addData, false);
            MLog.i("javascript renderHotComment json=" + json);
            MLog.i("javascript renderHotComment addData=" + addData);
            webView.loadUrl("javascript:indexRender.renderHotComment(" + data + "," + addData + ")");
        }
    }

    public static void renderNewCommentAppend(WebView webView, String json, String addData) {
        if (webView != null) {
            String data = HttpParseUtils.getData(json);
            addData = getAddData(addData, false);
            MLog.i("javascript renderNewCommentAppend json=" + json);
            MLog.i("javascript renderNewCommentAppend addData=" + addData);
            webView.loadUrl("javascript:indexRender.renderNewCommentAppend(" + data + "," + addData + ")");
        }
    }

    public static void renderNewCommentPrepend(WebView webView, String json, String addData) {
        if (webView != null) {
            addData = getAddData(addData, false);
            MLog.i("javascript renderNewCommentPrepend json=" + json);
            MLog.i("javascript renderNewCommentPrepend addData=" + addData);
            // The raw json is spliced in directly, without HttpParseUtils.getData, so the caller
            // must pass exactly the value the page function expects.
            webView.loadUrl("javascript:indexRender.renderNewCommentPrepend(" + json + "," + addData + ")");
        }
    }

    public static void renderNewCommentPrependReply(WebView webView, String json, String addData) {
        if (webView != null) {
            addData = getAddData(addData, false);
            MLog.i("javascript renderNewCommentPrependReply json=" + json);
            // As in renderNewCommentPrepend, the json goes in unchanged rather than through
            // HttpParseUtils.getData.
            webView.loadUrl("javascript:indexRender.renderNewCommentPrependReply(" + json  + "," + addData + ")");
        }
    }

    public static void setTextSize(WebView webView, int size) {
        if (webView != null) {
            // size is an int, so it reaches the script as a bare number, for example
            // setFontSize(18).
            webView.loadUrl("javascript:indexRender.appActions.setFontSize(" + size + ")");
        }
    }

    public static void orgStatus(WebView webView, boolean haveSubscribed) {
        if (webView != null) {
            // Java prints the boolean as true or false, which JavaScript reads as a boolean
            // literal.
            webView.loadUrl("javascript:indexRender.appActions.orgStatus(" + haveSubscribed + ")");
        }
    }



    public static void getNewCommentId(WebView webView) {
        if (webView != null) {
            // The function name must match the page's function exactly, spelling included. loadUrl
            // returns nothing, so any id the page produces does not come back through this call.
            webView.loadUrl("javascript:indexRender.appActions.getNewConmentId()");
        }
    }

    public static void rendImg(WebView webView, String imgid, String imgUrl, int status) {
        if (webView != null) {
            // All three arguments are wrapped in double quotes, so status reaches the page as a
            // string, for example "1", not as a number.
            String url = "javascript:indexRender.appActions.rendImg(\"" + imgid + "\",\""+ imgUrl + "\",\"" + status + "\")";
            MLog.s("DetialImg rendImg url" + url);
            webView.loadUrl(url);
        }
    }

    public static void wakeupVideo(WebView webView) {
        if (webView != null) {
            webView.loadUrl("javascript:wakeupVideo()");
        }
    }

    public static void exitFullSrceen(WebView webView) {
        if (webView != null) {
            webView.loadUrl("javascript:exitFullSrceen()");
        }
    }

    /**
     * Parses addData into JSData with the shared Gson, sets the flag, and serializes it back. A
     * null or empty addData gives a fresh JSData, so the result is never null. Keys that JSData
     * does not declare are dropped by this round trip. Gson's exception for malformed JSON is not
     * caught here and reaches the caller.
     */
    private static String getAddData(String addData, boolean isFromInstitutionDetail) {
        String resultAddData = null;
        MLog.i("GGG addData=" + addData);
        JSData data = HttpParseUtils.getGsonInstance().fromJson(addData, JSData.class);
        if (data != null) {
            data.setFromInstitutionDetail(isFromInstitutionDetail);
            resultAddData = HttpParseUtils.getGsonInstance().toJson(data);
        } else {
            data = new JSData();
            data.setFromInstitutionDetail(isFromInstitutionDetail);
            resultAddData = HttpParseUtils.getGsonInstance().toJson(data);
        }

        return resultAddData;
    }

    /**
     * 刷新政务中心webview
     * @param webView
     */
    public static void refreshGovCenter(WebView webView) {
        if (webView != null) {
            MLog.s("gov::refreshGovCenter");
            try {
                // This targets zhwRender rather than indexRender, so it only has an effect on a
                // page that defines that object.
                webView.loadUrl("javascript:zhwRender.pullDownAction()");
            } catch (Exception e) {
            }
        }
    }

    /**
     * 渲染详情页面，json格式
     * @param webView
     */
    public static void renderDetail(WebView webView, String imgTag) {
        if (webView != null) {
            MLog.i("renderDetail imgTag=" + imgTag);
            try {
                // imgTag is inserted as a bare expression, so it must already be a JSON value or a
                // quoted string.
                webView.loadUrl("javascript:indexRender.renderDetail(" + imgTag + ")");
            } catch (Exception e) {
            }
        }
    }
    /**
     * 回到顶部提示显示
     * @param webView
     */
    public static void commentTip(WebView webView, int showMoreTip) {
        if (webView != null) {
            MLog.i("commentTip showMoreTip=" + showMoreTip);
            try {
                webView.loadUrl("javascript:indexRender.appActions.commentTip(" + showMoreTip + ")");
            } catch (Exception e) {
            }
        }
    }

    public static void renderAskRelatedData(WebView webView, String json, String addData, boolean isFromInstitutionDetail) {
        if (webView != null) {
            // The json is passed on as is rather than through HttpParseUtils.getData, and a null
            // json skips the call.
            String data = json;
            addData = getAddData(addData, isFromInstitutionDetail);
            MLog.i("javascript renderAskRelated json=" + json);
            MLog.i("javascript renderAskRelated addData=" + addData);
            if (data != null && webView != null) {
                try {
                    webView.loadUrl("javascript:indexRender.renderAskDetailRelated(" + data + "," + addData + ")");
                } catch (Exception e) {
                }
            }
        }
    }

    public static void nightMode(WebView webView, int isNightMode) {
        if (webView != null) {
            try {
                MLog.i("nightMode isNightMode=" + isNightMode);
                // Unlike the other actions, this calls a global appActions object, not
                // indexRender.appActions.
                webView.loadUrl("javascript:appActions.nightMode(" + isNightMode + ")");
            } catch (Exception e) {
            }
        }
    }

    public static void setUserInfo(WebView webView, String userId) {
        try {
            String desc1st = "rmrb";
            String desc2nd = "client";
            String userInfo =  "";
            String desUserInfo = "";
            MLog.s("JSManager ::getUserInfo::userId=" + userId);
            desUserInfo = desc1st + userId + desc2nd;
            // The digest input is userId wrapped between two fixed strings; a null userId is
            // concatenated as the text "null".
            String encode_userinfo = MD5Util.getMD5(desUserInfo.getBytes());
            // The seven digest characters at indexes 3 through 9 are placed before the plain
            // userId, so userId 42 gives those seven characters followed by 42. A digest shorter
            // than ten characters throws, and the catch below logs it.
            userInfo = encode_userinfo.substring(3, 10) + userId;
            MLog.s("JSManager ::getUserInfo::userInfo=" + userInfo);
            if (webView != null) {
                // Only this step needs the WebView, so the value is computed and logged even when
                // webView is null.
                webView.loadUrl("javascript:clientData.setUserInfo(\"" + userInfo + "\")");
            }
        } catch (Exception e) {
            MLog.printStackTrace(e);
        }
    }
}
