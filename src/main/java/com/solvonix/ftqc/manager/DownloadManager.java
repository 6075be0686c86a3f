/*
 * Starts file downloads through OkHttpUtils and tracks each running one by URL. download builds a
 * DownloadInfo and wraps it in a CallBackManager that writes progress into it. It then starts the
 * request and stores the info in downloadMap. The callback removes the entry again on success or
 * error, so the map holds only downloads still in progress. A listener can be attached later
 * through setCallBack.
 */
package com.solvonix.ftqc.manager;

import com.solvonix.ftqc.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class DownloadManager {
    private static DownloadManager instance;

    /**
     * Keyed by URL. An entry exists from download() until its callback ends the request.
     */
    private Map<String, DownloadInfo> downloadMap = new HashMap<>();
    private static final String TAG = "DownloadManager";

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false without starting anything when the same URL is already in progress. A second
     * call for that URL only succeeds after the first one finishes or fails.
     */
    public boolean download(String url, String destFileDir, String destFileName) {
        if (downloadMap.containsKey(url)) {
            return false;
        } else {
            DownloadInfo downloadInfo = new DownloadInfo();
            RequestCall call = OkHttpUtils.get().url(url).build();
            // The listener starts as null. Callers attach one through the stored CallBackManager
            // with setCallBack.
            CallBackManager callBackManager = new CallBackManager(destFileDir, destFileName, downloadInfo, null);
            call.execute(callBackManager);

            downloadInfo.setUrl(url);
            downloadInfo.setDir(destFileDir);
            downloadInfo.setFilename(destFileName);
            downloadInfo.setCall(call);
            downloadInfo.setCallBackManager(callBackManager);
            downloadMap.put(url, downloadInfo);
            return true;
        }
    }

    public Map<String, DownloadInfo> getDownloadMap() {
        return downloadMap;
    }

    public class CallBackManager extends FileCallBack {
        private MyCallBack callBack;
        private DownloadInfo bean;

        public CallBackManager(String destFileDir, String destFileName, DownloadInfo bean, MyCallBack callBack) {
            super(destFileDir, destFileName);
            this.bean = bean;
            this.callBack = callBack;
        }

        public void setCallBack(MyCallBack callBack) {
            this.callBack = callBack;
        }

        /**
         * Progress is stored on the DownloadInfo even without a listener, so a screen opened
         * mid-download can read the latest total and progress from getDownloadMap.
         */
        @Override
        public void inProgress(float progress, long total, int id) {
            super.inProgress(progress, total, id);
            bean.setTotal(total);
            bean.setProgress(progress);
            if (callBack != null) {
                callBack.inProgress(progress, total, id);
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // Removing the URL frees it for a fresh download() call. The listener, if any, is told
            // only afterwards.
            MyApplication.showToast("下载失败");
            downloadMap.remove(bean.getUrl());
            if (callBack != null) {
                callBack.onError(call, e, id);
            }
        }

        @Override
        public void onResponse(File response, int id) {
            // Same removal as on error, so a finished URL can be downloaded again.
            MyApplication.showToast("下载成功");
            downloadMap.remove(bean.getUrl());
            if (callBack != null) {
                callBack.onResponse(response, id);
            }
        }
    }
}
