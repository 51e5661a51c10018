/*
 * Mutable record of one download's URL, target file name, total size and bytes written, filled in
 * by AdDownloader and handed to progress listeners.
 */
package com.syrirel.api;

/**
 * 下载信息，在下载类和notification栏下载情况更新中使用
 */

public class DownloadInfo {

    public String url;              //下载url
    /**
     * Holds -1 when the server gave no usable length.
     */
    public long totalSize;          //总大小
    public long downloadedSize;     //已下载大小
    public String fileName;        //文件名


    public DownloadInfo(String url) {
        this.url = url;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public String getUrl() {
        return url;
    }


    public String getFileName() {
        return fileName;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
