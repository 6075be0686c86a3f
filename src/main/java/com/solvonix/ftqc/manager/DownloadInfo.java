/*
 * Records one download's address, target directory and file name, its request call, the callback
 * manager it reports to, the total size and the progress, each set through its own setter.
 */
package com.solvonix.ftqc.manager;

import com.zhy.http.okhttp.request.RequestCall;

/**
 * One download in progress, kept by DownloadManager.
 */
public class DownloadInfo {

    private String url;
    private String dir;
    private String filename;
    private RequestCall call;
    /**
     * Defined by DownloadManager; this object stores the reference and hands it back.
     */
    private DownloadManager.CallBackManager callBackManager;
    /**
     * A long, so totals past 2 GB fit; progress is a float alongside it.
     */
    private long total;
    private float progress;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setCall(RequestCall call) {
        this.call = call;
    }

    public DownloadManager.CallBackManager getCallBackManager() {
        return callBackManager;
    }

    public void setCallBackManager(DownloadManager.CallBackManager callBackManager) {
        this.callBackManager = callBackManager;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
