/*
 * Delivers the life-service list to a callback in two rounds. First it answers at once from the
 * serialized cache file; when that read gives null, it uses the bundled lifeService.json asset
 * instead and writes that to the cache. Then it always starts a network task that, on success,
 * notifies the caller again and overwrites the cache. Callers must expect onSuccess more than
 * once, and a failure callback can follow data already delivered.
 */
package com.dorbetor.manager;

import android.content.Context;

import com.dorbetor.base.App;
import com.dorbetor.entry.LifeService;
import com.dorbetor.entry.LifeServiceData;
import com.dorbetor.entry.Result;
import com.dorbetor.http.HttpParseUtils;
import com.dorbetor.http.NetCallBack;
import com.dorbetor.http.NetTask;
import com.dorbetor.pdframework.util.StringUtils;
import com.dorbetor.utils.FileUtils;

import java.util.ArrayList;

public class LifeServiceUtils {
    public static void getData(Context mContext, int tag, final NetCallBack callBack) {
        //取缓存
        final String path = FileUtils.getLifeServiceFilePath();
        ArrayList<LifeService> temp = (ArrayList<LifeService>) FileUtils.unserializeObject(path);
        if (temp == null) {
            //缓存不存在则取assets下的lifeService.json
            String defaultJson = StringUtils.readFromAssets(App.getInstance(), "lifeService.json");
            LifeServiceData data = HttpParseUtils.getGsonInstance().fromJson(defaultJson, LifeServiceData.class);
            // data.getData() is called without a null check, so the asset must parse into a
            // LifeServiceData.
            callBack.onSuccess(tag, data.getData(), null);
            //把获取到的数据写入缓存
            FileUtils.serializeObject(path, data.getData());
        } else {
            callBack.onSuccess(tag, temp, null);
        }

        //##########无论走不走了从网络更新数据都要获取数据更新缓存 start##########
        new NetTask<String, String, Result>(13
                , mContext, new NetCallBack() {

            // The network object goes to the caller before it is cast. If it is not an
            // ArrayList<LifeService>, the cast throws ClassCastException after the caller was
            // already notified, and the cache is not written.
            @Override
            public void onSuccess(int tag, Object object, Result result) {
//				处理获取到的数据
                callBack.onSuccess(tag, object, result);

                ArrayList<LifeService> lifeService = (ArrayList<LifeService>) object;
//				写入缓存
                FileUtils.serializeObject(path, lifeService);
            }

            @Override
            public void onNetworkUnavailable(int tag) {
                callBack.onNetworkUnavailable(tag);
            }

            @Override
            public void onFailure(int tag, Throwable t, Result result) {
                callBack.onFailure(tag, t, result);
            }

        }
        ).execute("");
        //##########无论走不走了从网络更新数据都要获取数据更新缓存 end##########
    }

}
