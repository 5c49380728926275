package com.dorbetor.manager.overall;

import android.content.Context;

import com.dorbetor.entry.AllParam;
import com.dorbetor.entry.BaseResult;
import com.dorbetor.http.HttpRequestUtils;

/**
 * Holds global parameters fetched from the server; until a fetch succeeds, the getters return
 * fixed defaults.
 */
public class OverAllDataUtils {

    private static OverAllDataUtils utils;
    private AllParam all;
    private HttpRequestUtils httpRequestUtils;

    /**
     * mContext is not used.
     */
    public static OverAllDataUtils getInstance(Context mContext) {
        if (utils == null) {
            utils = new OverAllDataUtils();
        }
        return utils;
    }

    public AllParam getAllParam() {
        return all;
    }

    public int getLiveTimes() {
        // The defaults 10, 3 and 150 apply while no result has been stored.
        return all != null ? all.getLives_times() : 10;
    }


    public int getHelpTimes() {
        return all != null ? all.getHelp_times() : 3;
    }

    public int getServiceOffSet() {
        return all != null ? all.getLive_service_offset() : 150;
    }

    /**
     * A failed or empty fetch keeps the previous value. The cast assumes getOverAll returns
     * AllParam data.
     */
    public void startFromWeb() {
        new Thread() {
            @Override
            public void run() {
                if (httpRequestUtils == null) {
                    httpRequestUtils = new HttpRequestUtils();
                }
                BaseResult baseResult = httpRequestUtils.getOverAll();
                if (baseResult != null) {
                    Object object = baseResult.getData();
                    if (object != null) {
                        all = (AllParam) object;
                    }
                }
            }
        }.start();

    }
}
