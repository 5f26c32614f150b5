// Stands in for Tencent X5's TbsListener (com.tencent.smtt.sdk): download and install progress of the X5 core.
package com.tencent.smtt.sdk;

public interface TbsListener {
    void onDownloadFinish(int errorCode);

    void onInstallFinish(int errorCode);

    void onDownloadProgress(int progress);
}
