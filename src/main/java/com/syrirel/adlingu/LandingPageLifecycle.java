package com.syrirel.adlingu;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class LandingPageLifecycle implements Application.ActivityLifecycleCallbacks {

    public static synchronized LandingPageLifecycle getInstance() {
        if (instance == null) {

            instance = new LandingPageLifecycle();
        }

        return instance;
    }

    /**
     * 运行在主线程的任务，带名字
     */
    public abstract static class NamedTask implements Runnable {
        public String name;

        public NamedTask(String name) {

            this.name = name;
        }
    }

    /**
     * 运行在主线程
     */
    public void runOnMainThread(final NamedTask task) {

        try {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    try {
                        task.run();
                    } catch (Throwable t) {
                        Logger2.log(0, "LandingPage", new Object[]{"主线程执行失败 " + task.name, t});
                    }
                }
            });
        } catch (Throwable tt) {

            Logger2.log(0, "LandingPage", new Object[]{"主线程执行失败" + task.name, tt});
        }
    }

    public static LandingPageLifecycle instance;

    public boolean foreground = false;

    public static boolean setForeground(LandingPageLifecycle inst, boolean foregroud) {

        inst.foreground = foregroud;
        return inst.foreground;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

        Logger2.log(2, "LandingPage", new Object[]{"activity created " + activity});
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

        Logger2.log(2, "LandingPage", new Object[]{"activity destroy " + activity});
    }

    @Override
    public void onActivityPaused(Activity activity) {

        Logger2.log(2, "LandingPage", new Object[]{"activity paused" + activity});
        LandingPageManager.getInstance().detachWebView();
    }

    @Override
    public void onActivityResumed(Activity activity) {

        Logger2.log(2, "LandingPage", new Object[]{"activity resumed " + activity});
        LandingPageManager manager = LandingPageManager.getInstance();
        if (activity != null) {
            try {
                // 把WebView挂到当前Activity的内容视图底层
                if (manager.webView != null) {
                    manager.detachWebView();
                    ViewGroup content = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
                    Logger2.log(2, "LandingPage", new Object[]{"add to " + content});
                    content.addView(manager.webView, 0, new FrameLayout.LayoutParams(-1, -1));
                    manager.attached = true;
                }
            } catch (Throwable t) {
                Logger2.log(0, "LandingPage", new Object[]{"添加WebView失败", t});
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        Logger2.log(2, "LandingPage", new Object[]{"activity save state " + activity});
    }

    @Override
    public void onActivityStarted(Activity activity) {

        Logger2.log(2, "LandingPage", new Object[]{"activity started " + activity});
    }

    @Override
    public void onActivityStopped(Activity activity) {

        Logger2.log(2, "LandingPage", new Object[]{"activity stopped " + activity});
    }
}
