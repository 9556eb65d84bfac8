package com.tornerio.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tornerio.utils.ApiClient;
import com.tornerio.utils.TypedCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts a form with files (multipart) in the background. The caller hands the form over with
 * setRequestData, then starts the service; the answer goes to the caller's handler: 6800 when the
 * post went through (the screen reloads), 11001 when it failed or the backend answers ReturnCode
 * "0". File fields with no path are left out.
 */
public class HttpPostFormService extends Service {
    private static String url;
    private static Map<String, String> params;
    private static Map<String, String> files;
    private static Handler handler;

    public static void setRequestData(String requestUrl, Map<String, String> textParams, Map<String, String> fileParams,
                                      Context context, Handler resultHandler) {
        url = requestUrl;
        params = textParams;
        files = new HashMap<String, String>();
        for (Map.Entry<String, String> file : fileParams.entrySet()) {
            if (!TextUtils.isEmpty(file.getValue())) {
                files.put(file.getKey(), file.getValue());
            }
        }
        handler = resultHandler;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final Handler target = handler;
        ApiClient.getInstance().postMultiplePics(url, params, files, new TypedCallback<String>(String.class) {
            @Override
            public void onSuccess(String result) {
                target.sendEmptyMessage(result == null || "0".equals(JSON.parseObject(result).getString("ReturnCode")) ? 11001 : 6800);
                stopSelf(startId);
            }

            @Override
            public void onError() {
                target.sendEmptyMessage(11001);
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** The form with its pictures given as a list of paths, sent as Img1..ImgN beside the file fields given. */
    public static void setUploadParams(String requestUrl, Map<String, String> textParams, Map<String, String> fileParams,
                                       java.util.List<String> paths, Context context, Handler resultHandler) {
        for (int i = 0; i < paths.size(); i++) {
            fileParams.put("Img" + (i + 1), paths.get(i));
        }
        setRequestData(requestUrl, textParams, fileParams, context, resultHandler);
    }
}
