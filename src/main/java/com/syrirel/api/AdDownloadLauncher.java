/*
 * Runs an ad app's download from start to install tracking. startDownload picks a URL and builds
 * an ongoing notification with a pause/resume button, then runs AdDownloader on a worker thread
 * whose progress callbacks redraw that notification. On completion the notification is cleared,
 * the download and install events are reported, and the ad is queued in pendingResponses; the
 * package-added receiver registered by init then checks the queue and reports the install. All of
 * this shares the singleton's public fields, so createNotification must run before any progress
 * callback or button click reads notification and notificationManager.
 */
package com.syrirel.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.syrirel.api.ad.LinguAdResponse;
import com.syrirel.api.ad.R;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 用于处理广告安装启动类
 * 包括安装完成处理与下载完成处理
 */
public class AdDownloadLauncher {

    /**
     * Created lazily by getInstance, whose synchronized check keeps a single instance even when
     * several threads ask at once.
     */
    public static AdDownloadLauncher instance;

    public static synchronized AdDownloadLauncher getInstance() {
        if (instance == null) {
            instance = new AdDownloadLauncher();
        }
        return instance;
    }

    /**
     * Filled in by createNotification; ClickReceiver and the progress callbacks use it without a
     * null check, so it must be set before a download starts.
     */
    public NotificationManager notificationManager = null;

    /**
     * The single notification, posted and cancelled under id 0, so one download's progress is
     * shown at a time and a new startDownload replaces it.
     */
    public Notification notification;

    /**
     * Set by onComplete and reset by startDownload; while true, late progress callbacks are
     * dropped so they cannot re-post the cancelled notification.
     */
    public boolean finished = false;

    public Context context;

    /**
     * Flipped by every button click: true means the download runs and the button reads "暂停", false
     * means the call was cancelled and it reads "继续".
     */
    public boolean downloading = true;

    /**
     * Ads whose file finished downloading and that wait for the package to appear; a concurrent
     * queue because worker threads add while the broadcast handler iterates and removes.
     */
    public ConcurrentLinkedQueue<LinguAdResponse> pendingResponses = new ConcurrentLinkedQueue<>();


    /**
     * 初始化：监听通知栏按钮，并在有应用安装完成时检查等待安装的队列
     */
    public void init(Context context) {
        // The application context is kept so the receivers registered below outlive whatever
        // component called init.
        this.context = context.getApplicationContext();
        registerClickReceiver(this.context);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // ACTION_PACKAGE_ADDED broadcasts carry a package: URI, so the filter matches nothing
        // without this scheme.
        filter.addDataScheme("package");
        this.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The added package is not read here; every install anywhere triggers a re-check
                // of the whole queue through the package manager.
                removeInstalled(context);
            }
        }, filter);
    }

    /**
     * 上报追踪事件，并加入等待安装完成的队列
     */
    public void trackAndQueue(Context context, final LinguAdResponse response) {
        if (context == null) {
            LogUtil.logError("LinguAd", "context不应该为空");
            return;
        }
        if (response != null) {
            // The downloaded and install events are reported back to back, after which the ad
            // waits in the queue until removeInstalled sees its package.
            AdTracker.getInstance().trackDownloaded(response.getReqId(), response.getId());
        }
        //等待安装完成
        if (response != null) {
            AdTracker.getInstance().trackInstall(response.getReqId(), response.getId());
            pendingResponses.add(response);
        }
    }

    /**
     * 启动点击广播接收器，监听通知栏的点击
     */
    public void registerClickReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        // Must match the action on the PendingIntent built in createNotification, or button taps
        // never arrive.
        intentFilter.addAction("lingu.click");
        ClickReceiver clickReceiver = new ClickReceiver();
        // From Android O on the receiver is not exported, which works because the notification's
        // intent names this app's package explicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.registerReceiver(clickReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(clickReceiver, intentFilter);
        }
    }

    /**
     * BroadcastReceiver监听通知栏ui控件的点击
     */
    public class ClickReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The state flips before anything else, so the label and the resume-or-cancel choice
            // below both reflect the new state. Resuming re-reads the file on disk: paused at 3 MB
            // of 10 MB, the next request asks for bytes from 3 MB onward and appends.
            downloading = !downloading;
            final String url = intent.getStringExtra("url");
            // Both extras come from the intent built in createNotification.
            final LinguAdResponse response = (LinguAdResponse) intent.getSerializableExtra("data");
            notification.contentView.setTextViewText(R.id.tv_btn, downloading ? "暂停" : "继续");
            notificationManager.notify(0, notification);
            if (downloading) {
                downloadInBackground(url, response);
            } else {
                // Cancelling makes the blocked read in the worker thread fail with an IOException,
                // which downloadInBackground only prints; onComplete is not called and the partial
                // file stays for a later resume.
                AdDownloader.getInstance().cancel(url);
            }
        }
    }


    /**
     * Prefers the download URL and falls back to the click URL; when both are empty it returns
     * without a notification or download.
     */
    public void startDownload(Context context, LinguAdResponse response) {
        String url;
        if (TextUtils.isEmpty(response.getDownloadUrl())) {
            url = response.getClickAdUrl();
        } else {
            url = response.getDownloadUrl();
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Overrides the application context from init; AdDownloader checks whether this context is
        // an Activity to decide on FLAG_ACTIVITY_NEW_TASK and on asking for install permission.
        this.context = context;
        finished = false;
        //开启通知栏通知
        createNotification(context, url, response);
        downloadInBackground(url, response);
    }

    /**
     * Skips entries without a package name; the first queued ad whose package the package manager
     * now finds is reported installed and removed, and the method returns, so one broadcast
     * confirms at most one ad. NameNotFoundException means not yet installed, and that ad stays
     * queued.
     */
    public void removeInstalled(Context context) {
        for (LinguAdResponse response : pendingResponses) {
            if (response == null || response.getPackageName().isEmpty()) {
                continue;
            }
            PackageManager manager = context.getPackageManager();
            try {
                PackageInfo packageInfo = manager.getPackageInfo(response.getPackageName(), 0);
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                if (applicationInfo != null) {
                    AdTracker.getInstance().trackInstalled(response.getReqId(), response.getId());
                    // Removing while iterating is allowed on ConcurrentLinkedQueue, whose iterator
                    // is weakly consistent.
                    pendingResponses.remove(response);
                    return;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public final void downloadInBackground(final String url, final LinguAdResponse response) {

        // A new thread per call because AdDownloader.download blocks on network and file IO; a
        // second call for a URL still downloading returns at once inside download.
        Thread downloadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AdDownloader.getInstance().download(url, context, new AdDownloader.DownloadListener() {
                        @Override
                        public void onProgress(DownloadInfo downloadInfo) {
                            // Also skips the update where downloaded equals total, leaving the
                            // finished state to onComplete, which cancels the notification.
                            if (finished || downloadInfo.getDownloadedSize() == downloadInfo.getTotalSize()) {
                                return;
                            }
                            notification.contentView.setTextViewText(R.id.tv_btn, (downloading ? "暂停" : "继续"));
                            //保留小数点下两位，第三位四舍五入
                            long downloaded = downloadInfo.getDownloadedSize() / 1024 / 1024;
                            double downSize = new BigDecimal(downloaded).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            long total = downloadInfo.getTotalSize() / 1024 / 1024;
                            double totalSize = new BigDecimal(total).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            notification.contentView.setTextViewText(R.id.tv_progress, downSize + " MB/" + totalSize + " MB");
                            notification.contentView.setProgressBar(R.id.content_view_progress, (int) downloadInfo.getTotalSize(), (int) downloadInfo.getDownloadedSize(), false);
                            notificationManager.notify(0, notification);
                        }

                        @Override
                        public void onComplete() {
                            // onComplete is posted to the main thread; finished is set before
                            // cancel so a late progress callback cannot post the notification
                            // again.
                            finished = true;
                            notificationManager.cancel(0);
                            trackAndQueue(context, response);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        downloadThread.start();
    }

    /**
     * Builds the notification but does not post it; the first onProgress call posts it through
     * notify(0).
     */
    public final void createNotification(Context context, String url, LinguAdResponse response) {
        String channelID = "myChannelId";
        String channelname = "myChannelName";
        //创建通知栏通道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mNotificationChannel = new NotificationChannel(channelID, channelname, NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationChannel.setDescription("this is myChannel's description");
            mNotificationChannel.setSound(null, null);
            // Importance is lowered before createNotificationChannel, so the channel is registered
            // as low importance with no sound.
            mNotificationChannel.setImportance(NotificationManager.IMPORTANCE_LOW);
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mNotificationChannel);
        } else {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.lingu_notification_view);
        Intent intent = new Intent();
        intent.setAction("lingu.click");
        // An explicit package is what lets the non-exported click receiver get this broadcast.
        intent.setPackage(context.getPackageName());
        intent.putExtra("url", url);
        intent.putExtra("data", response);
        // With the fixed request code 1 and FLAG_UPDATE_CURRENT, each new notification overwrites
        // the previous PendingIntent's extras, so the button carries the latest url and ad;
        // FLAG_IMMUTABLE satisfies Android 12's required mutability flag.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        //绑定监听
        contentView.setOnClickPendingIntent(R.id.tv_btn, pendingIntent);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelID);
        builder.setOngoing(true)
                .setAutoCancel(true)
                .setWhen(0)
                //最高优先级
                .setPriority(NotificationCompat.PRIORITY_MAX);

        notification = builder.build();
        notification.icon = R.drawable.lingu_ad_logo;    //小图标资源文件
        notification.tickerText = "开始下载";     //通知栏刚创建时显示文字
        // The custom layout is attached to the built notification, so every later update edits
        // this RemoteViews and re-posts it.
        notification.contentView = contentView;
    }

}
