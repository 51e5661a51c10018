package com.syrirel.adlingu;

public class ShowEventChecker implements Runnable {
    // 展现上报时传入
    public ModeType listener;
    public AdUnit landingPage;
    // 开始时间
    public long startTime = -1;

    public ShowEventChecker(AdUnit landingPage, ModeType listener) {
        this.landingPage = landingPage;
        this.listener = listener;
    }

    @Override
    public void run() {

        try {
            if (this.landingPage == null) {
                return;
            }
            // 检查效果跟踪器状态
            AdEffectController tracker = this.landingPage.tracker;
            if (tracker == null) { return; }

            if (tracker.state == AdEffectController.AdState.LOAD_FAIL
                    || tracker.state == AdEffectController.AdState.SHOW) {
                return;
            }

            // 记录开始时间
            if (startTime == -1) {
                this.startTime = System.currentTimeMillis();
            }

            // 超时返回
            if (System.currentTimeMillis() - this.startTime >= 30 * 1000) {
                return;
            }

            if (tracker.state == AdEffectController.AdState.LOADED) {
                tracker.loadImage();
                // 下次继续检查
                PerfThreadHandler.getInstance().handler.postDelayed(this, 300);
                return;
            } else if (tracker.state == AdEffectController.AdState.LOADING
                    || tracker.state == AdEffectController.AdState.IMAGE_LOADING) {
                PerfThreadHandler.getInstance().handler.postDelayed(this, 300);
                return;
            } else if (tracker.state == AdEffectController.AdState.IMAGE_LOADED) {
                // 发送展现上报
                tracker.onShow(listener);
            }
        } catch (Throwable e) {
            Logger2.log(0, ShowEventChecker.class, new Object[]{"failed to send show-event", e});
        }
    }
}
