package com.syrirel.api.ad;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int common_web_progress_bg = 2131165279;
        public static final int dialog_bg = 2131165285;
        public static final int ic_app_icon = 2131165315;
        public static final int lingu_ad_logo = 2131165346;
        public static final int lingu_close = 2131165347;
        public static final int lingu_dislike_icon = 2131165348;
        public static final int lingu_ic_close = 2131165349;
        public static final int lingu_ic_launcher = 2131165350;
        public static final int lingu_ic_play = 2131165351;
        public static final int lingu_ic_puase = 2131165352;
        public static final int lingu_mute = 2131165353;
        public static final int lingu_mute_btn_bg = 2131165354;
        public static final int lingu_native_express_background = 2131165355;
        public static final int lingu_text_background = 2131165356;
        public static final int lingu_unmute = 2131165357;
        public static final int lingu_video_skip_bg = 2131165358;
        public static final int progressbar_bg = 2131165406;
        public static final int seek_bar_thumb = 2131165407;
        public static final int shape_6_blue = 2131165411;
        public static final int shape_lingu_ff3790ef_radius36 = 2131165423;
        public static final int shape_lingu_ffffff_radius4 = 2131165424;
        public static final int shape_lingu_ministry_btn = 2131165425;
        public static final int splash_click_btn_bg = 2131165432;
        public static final int splash_skip_bg = 2131165433;
        public static final int toolbar_back_button = 2131165437;
    }
    public static final class id {
        private id() {
        }

        public static final int activity_lingu_ad_web_toolbar = 2131230791;
        public static final int activity_lingu_web_container = 2131230792;
        public static final int activity_lingu_web_progress = 2131230793;
        public static final int content_view_image = 2131230872;
        public static final int content_view_progress = 2131230873;
        public static final int end_view = 2131230927;
        public static final int iv_ad_mute = 2131230982;
        public static final int iv_icon = 2131230989;
        public static final int iv_image = 2131230990;
        public static final int lingu_image1 = 2131231012;
        public static final int lingu_image2 = 2131231013;
        public static final int lingu_image3 = 2131231014;
        public static final int lingu_iv_background = 2131231015;
        public static final int lingu_iv_close = 2131231016;
        public static final int lingu_iv_content = 2131231017;
        public static final int lingu_tv_desc = 2131231018;
        public static final int lingu_tv_title = 2131231019;
        public static final int lingu_video_content = 2131231020;
        public static final int mobius_iv_logo = 2131231057;
        public static final int mobius_iv_status = 2131231058;
        public static final int mobius_iv_volume = 2131231059;
        public static final int rl_ad_content = 2131231155;
        public static final int rl_content = 2131231156;
        public static final int toolbar_back_button = 2131231280;
        public static final int toolbar_title_text = 2131231281;
        public static final int tv_action = 2131231305;
        public static final int tv_agreement = 2131231306;
        public static final int tv_btn = 2131231315;
        public static final int tv_cancel = 2131231316;
        public static final int tv_close = 2131231318;
        public static final int tv_confirm = 2131231319;
        public static final int tv_desc = 2131231322;
        public static final int tv_developer = 2131231323;
        public static final int tv_name = 2131231332;
        public static final int tv_permissions = 2131231335;
        public static final int tv_progress = 2131231337;
        public static final int tv_stats = 2131231341;
        public static final int tv_title = 2131231344;
        public static final int tv_version_num = 2131231346;
        public static final int video_view = 2131231353;
        public static final int view = 2131231354;
    }
    public static final class layout {
        private layout() {
        }

        public static final int activity_lingu_reward_video = 2131427358;
        public static final int activity_webview = 2131427365;
        public static final int int_popup_window = 2131427394;
        public static final int lingu_backup_banner_layout = 2131427407;
        public static final int lingu_banner_left_image = 2131427408;
        public static final int lingu_banner_right_image = 2131427409;
        public static final int lingu_dialog_ministry_industry = 2131427410;
        public static final int lingu_item_bottom_layout = 2131427411;
        public static final int lingu_native_express_bottom_image = 2131427412;
        public static final int lingu_native_express_image = 2131427413;
        public static final int lingu_native_express_left_image = 2131427414;
        public static final int lingu_native_express_right_image = 2131427415;
        public static final int lingu_native_express_text_image = 2131427416;
        public static final int lingu_native_express_three_image = 2131427417;
        public static final int lingu_native_express_top_image = 2131427418;
        public static final int lingu_notification_view = 2131427419;
        public static final int view_webview_toolbar = 2131427508;
    }
    public static final class string {
        private string() {
        }

        public static final int app_name = 2131820574;
    }
    public static final class style {

        private style() {
        }

        public static final int DialogTheme = 2131886363;
        public static final int lingu_textView = 2131887126;
    }
    public static final class xml {
        private xml() {
        }
        public static final int lingu_file_paths = 2132017157;
    }
}
