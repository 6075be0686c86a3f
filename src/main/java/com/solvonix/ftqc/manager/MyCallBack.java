/*
 * Listener contract for the progress, error and finished-file events that DownloadManager
 * forwards.
 */
package com.solvonix.ftqc.manager;

import java.io.File;

import okhttp3.Call;

public interface MyCallBack {
    void inProgress(float progress, long total, int id);

    void onError(Call call, Exception e, int id);

    void onResponse(File response, int id);
}
