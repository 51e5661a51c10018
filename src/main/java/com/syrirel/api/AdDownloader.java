/*
 * Downloads one URL into the public Downloads folder, resuming from a file already there, then
 * hands the file to the system package installer. download first asks the server for the length
 * with a separate GET, picks the target name with resolveUniqueFile, sends a Range request
 * starting at the bytes on disk, appends to the file and reports progress at most every 100 ms.
 * Running calls are kept in calls by URL, which both turns away a second download of the same URL
 * and lets cancel stop one; the entry is removed when the transfer ends either way. On success
 * onComplete is posted to the main thread and the install intent is started.
 */
package com.syrirel.api;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 广告下载类
 */

public class AdDownloader {
    /**
     * Time of the last progress callback; as a field of the singleton it is shared by every
     * download running at once.
     */
    public long lastProgressTime = 0;

    public interface DownloadListener {

        void onProgress(DownloadInfo downloadInfo);

        void onComplete();
    }

    public static final AtomicReference<AdDownloader> instance = new AtomicReference<>();

    /**
     * Lock-free lazy creation: if two threads race, the loser of compareAndSet drops its instance
     * and loops to return the winner's.
     */
    public static AdDownloader getInstance() {
        while (true) {
            AdDownloader current = instance.get();
            if (current != null) {
                return current;
            }
            current = new AdDownloader();
            if (instance.compareAndSet(null, current)) {
                return current;
            }
        }
    }


    //保存下载链接对应的请求
    public ConcurrentHashMap<String, Call> calls = new ConcurrentHashMap<>();
    /**
     * One client serves both the length probe and the download request.
     */
    public OkHttpClient client = new OkHttpClient.Builder().build();

    public final DownloadInfo createInfo(String url) {
        DownloadInfo info = new DownloadInfo(url);
        long totalLength = fetchLength(url);
        info.setTotalSize(totalLength);
        // The name runs from the last '/' onward, slash included: ".../x/app.apk" gives
        // "/app.apk", which File(dir, name) still resolves inside dir.
        String filename = url.substring(url.lastIndexOf("/"));
        info.setFileName(filename);
        return info;
    }

    /**
     * Makes a full GET only to read Content-Length; returns -1 when the length is missing (OkHttp
     * reports -1) or zero, when the response fails, or on IOException.
     */
    public final long fetchLength(String url) {
        Request request = new Request.Builder().url(url).build();
        try {
            Response response = client.newCall(request).execute();
            if (response != null && response.isSuccessful()) {
                long fileLength = response.body().contentLength();
                response.close();
                return fileLength == 0 ? -1 : fileLength;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Blocks the calling thread for the whole transfer. Returns without calling the listener when
     * the context is null, the URL is already in calls, or external storage is not mounted; an
     * IOException from the request or the read propagates after the URL leaves calls.
     */
    public void download(final String url, final Context context, final DownloadListener listener) throws IOException {
        if (context == null) {
            return;
        }
        if (calls.containsKey(url)) {
            return;
        }
        lastProgressTime = System.currentTimeMillis();

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            DownloadInfo info = createInfo(url);
            // resolveUniqueFile sets the downloaded size to the length of the file already on
            // disk, which becomes the resume offset.
            info = resolveUniqueFile(info);
            long downloadLength = info.getDownloadedSize();
            long requestLength = info.getTotalSize();
            // With 3000 bytes on disk and a 10000-byte file, the request carries the header
            // "bytes=3000-10000".
            String downloadUrl = info.getUrl();
            //创建请求
            Request request = new Request.Builder()
                    .addHeader("RANGE", "bytes=" + downloadLength + "-" + requestLength)
                    .url(downloadUrl).build();
            //http请求
            Call call = client.newCall(request);
            // Registered before execute so cancel can reach the call while it is still connecting.
            calls.put(downloadUrl, call);
            Response response;
            try {
                response = call.execute();
            } catch (IOException e) {
                // The two-argument remove drops the entry only while it still maps to this call.
                calls.remove(downloadUrl, call);
                throw e;
            }
            //创建文件
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), info.getFileName());
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            InputStream is = null;
            FileOutputStream fileOutput = null;

            try {
                is = response.body().byteStream();
                // Append mode puts the new bytes after those already on disk, matching the Range
                // offset.
                fileOutput = new FileOutputStream(file, true);
                byte[] buffer = new byte[2048];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    fileOutput.write(buffer, 0, len);
                    downloadLength += len;
                    info.setDownloadedSize(downloadLength);
                    // Throttled to one callback per 100 ms, so the last chunk may pass with no
                    // callback; completion is signalled by onComplete instead.
                    if (listener != null && (System.currentTimeMillis() - lastProgressTime) >= 100) {
                        lastProgressTime = System.currentTimeMillis();
                        listener.onProgress(info);
                    }

                }
                fileOutput.flush();
            } finally {
                //下载结束（完成或失败），同一链接可以再次下载
                calls.remove(downloadUrl, call);
                CloseUtil.close(is, fileOutput);
            }
            // Reached only when the read loop ends without an exception; onComplete runs later on
            // the main thread while the install intent below is started right away from this
            // thread.
            MainThreadExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    //下载完成后执行自己的操作
                    if (listener != null) {
                        listener.onComplete();
                    }
                }

            });
            Uri fileUri;
            //下载完成启动安装APP
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
                 fileUri = Uri.fromFile(file);
            } else{
                fileUri = FileProvider.getUriForFile(context,context.getPackageName()+".lingu.fileprovider",file);
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            //指定智能安装的MIME类型
            String type = "application/vnd.android.package-archive";
            // Lets the installer read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //1. 通过上下文地址确定安装类型
            if (!(context instanceof Activity)) {
                // Starting an activity from a non-Activity context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            //2.设置安装文件类型
            intent.setDataAndType(fileUri, type);
            //判读是否是AndroidO以及更高的版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Asking for install permission needs an Activity; the install intent is still
                // started right after without waiting for the result.
                if (!context.getPackageManager().canRequestPackageInstalls() && context instanceof Activity) {
                    //3.请求未知应用来源权限
                    String[] permissions = new String[1];
                    permissions[0] = Manifest.permission.REQUEST_INSTALL_PACKAGES;
                    ActivityCompat.requestPermissions((Activity) context, permissions, 6666);
                }
            }

            //4.判断是否有可处理安装的应用
            if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                //5.确定安装类型，使系统触发安装
                context.startActivity(intent);
            }

        }

    }

    /**
     * 取消下载
     */
    public void cancel(String url) {
        // Cancelling makes the blocked download fail and its finally clean up; removing the entry
        // here as well lets the same URL start again at once. The partial file stays on disk for a
        // resume.
        Call call = calls.get(url);
        if (call != null) {
            call.cancel();
        }
        calls.remove(url);
    }

    /**
     * 得到不重复的downloadInfo
     */
    public final DownloadInfo resolveUniqueFile(DownloadInfo info) {
        // Starts from the file under the given name: a partial file shorter than the total is kept
        // and resumed. When a file of at least the total size exists, numbered names are tried:
        // "app.apk" then "app(1).apk", and so on, until one is missing (length 0) or shorter than
        // the total.
        String filename = info.getFileName();
        long totalSize = info.getTotalSize();
        long downloadedSize;
        int index = 1;
        File unique = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), filename);
        if (unique.exists()) {
            downloadedSize = unique.length();
        } else {
            downloadedSize = 0;
        }
        // Without a length from the server a file already there cannot be resumed: take a new name.
        while (downloadedSize > 0 && downloadedSize >= totalSize) {
            int extIndex = filename.lastIndexOf(".");
            String newName;
            if (extIndex == -1) {
                // A name without a dot gets the number at its end, e.g. "app" becomes "app(1)".
                newName = filename + "(" + index + ")";
            } else {
                newName = filename.substring(0, extIndex) + "(" + index + ")" + filename.substring(extIndex);
            }
            unique = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), newName);
            index++;
            downloadedSize = unique.length();
        }
        info.setDownloadedSize(downloadedSize);
        info.setFileName(unique.getName());
        return info;
    }

}
