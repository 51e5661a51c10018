package com.melvozo.pic2video;

public final class R {
  private R() {}

  public static final class attr {
    public static final int groupPaddingWidth = 0x7f0301d8;
    public static final int imageHeight = 0x7f0301fb;
    public static final int imageWidth = 0x7f0301ff;
    public static final int max = 0x7f0302b9;
    public static final int min = 0x7f0302c8;
    public static final int paddingEndWidth = 0x7f03030b;
    public static final int paddingStartWidth = 0x7f03030f;
    public static final int paddingVerticalHeight = 0x7f030312;
    public static final int progress = 0x7f030338;
    public static final int progressColor = 0x7f03033b;
    public static final int radius = 0x7f030343;
    public static final int selectedGroupBg = 0x7f030365;

    private attr() {}
  }
  public static final class color {
    public static final int btn_16C4AF = 0x7f050027;
    public static final int btn_16C4AF_press = 0x7f050028;
    public static final int btn_667FEC = 0x7f050029;
    public static final int btn_667FEC_press = 0x7f05002a;
    public static final int btn_DC5C7E = 0x7f05002b;
    public static final int btn_DC5C7E_press = 0x7f05002c;
    public static final int divider = 0x7f05005e;
    public static final int gray = 0x7f050063;
    public static final int gray_white_mine = 0x7f050064;
    public static final int ic_launcher_background = 0x7f050067;
    public static final int mask = 0x7f0501a3;
    public static final int nav_text_selected_color = 0x7f05023b;
    public static final int text_black = 0x7f05025b;
    public static final int text_black_inactive = 0x7f05025c;
    public static final int text_white = 0x7f05025d;
    public static final int white = 0x7f050268;

    private color() {}
  }
  public static final class dimen {
    public static final int banner_radius = 0x7f060053;
    public static final int creation_radius = 0x7f06005f;
    public static final int mine_bg_radius = 0x7f060162;
    public static final int pick_image_bottom_radius = 0x7f060235;
    public static final int pick_image_item_radius = 0x7f060236;
    public static final int pick_image_next = 0x7f060237;

    private dimen() {}
  }
  public static final class drawable {
    public static final int four = 0x7f070066;
    public static final int ic_ad_switch_off = 0x7f070081;
    public static final int ic_ad_switch_on = 0x7f070082;
    public static final int ic_btn_select_transition = 0x7f070084;
    public static final int ic_check_select = 0x7f070085;
    public static final int ic_check_un_select = 0x7f070086;
    public static final int ic_creation = 0x7f070088;
    public static final int ic_cut = 0x7f070089;
    public static final int ic_delete = 0x7f07008a;
    public static final int ic_duoyin = 0x7f07008b;
    public static final int ic_free_clip = 0x7f07008c;
    public static final int ic_grid_clip = 0x7f07008d;
    public static final int ic_indicator_select = 0x7f07008e;
    public static final int ic_indicator_unselect = 0x7f07008f;
    public static final int ic_logo = 0x7f070091;
    public static final int ic_mine = 0x7f070095;
    public static final int ic_pause = 0x7f07009a;
    public static final int ic_play = 0x7f07009b;
    public static final int ic_right_arrow = 0x7f07009c;
    public static final int ic_setting = 0x7f07009d;
    public static final int ic_template = 0x7f07009e;
    public static final int ic_wechat = 0x7f07009f;
    public static final int ic_wechat_pyq = 0x7f0700a0;
    public static final int icon_delete = 0x7f0700a1;
    public static final int one = 0x7f0700d8;
    public static final int selector_export_check = 0x7f0700e0;
    public static final int selector_pick_image_next = 0x7f0700e1;
    public static final int selector_switch_ad = 0x7f0700e2;
    public static final int shape_adapter_item_select = 0x7f0700e4;
    public static final int shape_adapter_item_unselect = 0x7f0700e5;
    public static final int shape_btn_free_clip = 0x7f0700e6;
    public static final int shape_btn_grid_clip = 0x7f0700e7;
    public static final int shape_btn_next_disable = 0x7f0700e8;
    public static final int shape_btn_next_enable = 0x7f0700e9;
    public static final int shape_btn_one_price = 0x7f0700ea;
    public static final int shape_btn_same_style = 0x7f0700eb;
    public static final int shape_dialog = 0x7f0700ec;
    public static final int shape_dialog_bg = 0x7f0700ed;
    public static final int shape_image_pick_photo_index_bg = 0x7f0700ee;
    public static final int shape_mine_background = 0x7f0700f2;
    public static final int shape_pick_image_bottom = 0x7f0700f3;
    public static final int shape_progress_background = 0x7f0700f4;
    public static final int shape_progress_foreground = 0x7f0700f5;
    public static final int shape_save_dialog_bg = 0x7f0700f6;
    public static final int shape_time_seek_btn = 0x7f0700f7;
    public static final int three = 0x7f0700fc;
    public static final int two = 0x7f070112;

    private drawable() {}
  }
  public static final class id {
    public static final int ad_container = 0x7f08004a;
    public static final int bottom_nav = 0x7f080064;
    public static final int btn_done = 0x7f080069;
    public static final int btn_free_clip = 0x7f08006a;
    public static final int btn_grid_clip = 0x7f08006b;
    public static final int btn_jump = 0x7f08006c;
    public static final int btn_next = 0x7f08006d;
    public static final int btn_one_piece_clip = 0x7f08006e;
    public static final int cb_ad_personalized = 0x7f080076;
    public static final int cb_save_template = 0x7f080077;
    public static final int cl_gl_content = 0x7f080087;
    public static final int cl_tool_panel = 0x7f080088;
    public static final int container_setting = 0x7f080095;
    public static final int creation = 0x7f08009f;
    public static final int creation_to_free_clip_pick = 0x7f0800a0;
    public static final int creation_to_grid_clip_pick = 0x7f0800a1;
    public static final int creation_to_piece_clip_pick = 0x7f0800a2;
    public static final int delete_container = 0x7f0800ad;
    public static final int gl_view = 0x7f0800e3;
    public static final int image = 0x7f0800f6;
    public static final int img_frame = 0x7f0800f7;
    public static final int index_nav = 0x7f0800fa;
    public static final int item_privacy_policy = 0x7f0800ff;
    public static final int item_user_agreement = 0x7f080101;
    public static final int iv_1 = 0x7f080102;
    public static final int iv_2 = 0x7f080103;
    public static final int iv_3 = 0x7f080104;
    public static final int iv_4 = 0x7f080105;
    public static final int iv_back = 0x7f080108;
    public static final int iv_btn_transition = 0x7f080109;
    public static final int iv_delete = 0x7f08010a;
    public static final int iv_douyin = 0x7f08010c;
    public static final int iv_image = 0x7f08010e;
    public static final int iv_pic = 0x7f08010f;
    public static final int iv_pic_h = 0x7f080110;
    public static final int iv_pic_v = 0x7f080111;
    public static final int iv_play = 0x7f080112;
    public static final int iv_setting = 0x7f080114;
    public static final int iv_wechat = 0x7f080115;
    public static final int layer_share = 0x7f08011a;
    public static final int layout_bar = 0x7f08011c;
    public static final int ll_inder = 0x7f080130;
    public static final int mine = 0x7f08014e;
    public static final int mine_to_setting = 0x7f08014f;
    public static final int nav_content = 0x7f080173;
    public static final int nav_pick_photo = 0x7f080176;
    public static final int nav_protocol = 0x7f080177;
    public static final int nav_setting = 0x7f080178;
    public static final int progress = 0x7f0801a8;
    public static final int rlv_list = 0x7f0801b5;
    public static final int rv_image = 0x7f0801b9;
    public static final int rv_list = 0x7f0801ba;
    public static final int rv_pick_img = 0x7f0801bb;
    public static final int rv_template = 0x7f0801bc;
    public static final int seek = 0x7f0801d1;
    public static final int seek_time = 0x7f0801d2;
    public static final int setting = 0x7f0801d6;
    public static final int setting_nav = 0x7f0801d7;
    public static final int setting_to_privacy = 0x7f0801d8;
    public static final int setting_to_user = 0x7f0801d9;
    public static final int siv_img = 0x7f0801e1;
    public static final int tab = 0x7f080204;
    public static final int template = 0x7f080213;
    public static final int time = 0x7f080228;
    public static final int title_layout = 0x7f08022c;
    public static final int tl_frame_view = 0x7f08022e;
    public static final int tv_aspect_ratio = 0x7f080250;
    public static final int tv_back = 0x7f080251;
    public static final int tv_background = 0x7f080252;
    public static final int tv_cancel = 0x7f080254;
    public static final int tv_clip = 0x7f080255;
    public static final int tv_confirm = 0x7f080257;
    public static final int tv_content = 0x7f080258;
    public static final int tv_creation_title = 0x7f080259;
    public static final int tv_desc = 0x7f08025a;
    public static final int tv_exit = 0x7f08025d;
    public static final int tv_export_hint = 0x7f08025e;
    public static final int tv_hint = 0x7f080260;
    public static final int tv_img_count = 0x7f080261;
    public static final int tv_index = 0x7f080262;
    public static final int tv_music = 0x7f080263;
    public static final int tv_name = 0x7f080264;
    public static final int tv_pick_hint = 0x7f080268;
    public static final int tv_progress = 0x7f080269;
    public static final int tv_same_style = 0x7f08026a;
    public static final int tv_save_exit = 0x7f08026b;
    public static final int tv_share = 0x7f08026c;
    public static final int tv_template_title = 0x7f08026e;
    public static final int tv_time = 0x7f08026f;
    public static final int tv_title = 0x7f080270;
    public static final int tv_version = 0x7f080271;
    public static final int vp_banner = 0x7f080283;
    public static final int vp_content = 0x7f080284;
    public static final int vw_flag = 0x7f080285;
    public static final int webView = 0x7f080286;
    public static final int web_view = 0x7f080287;

    private id() {}
  }
  public static final class layout {
    public static final int activity_clip = 0x7f0b001c;
    public static final int activity_export = 0x7f0b001d;
    public static final int activity_main = 0x7f0b001f;
    public static final int activity_pick_photo = 0x7f0b0020;
    public static final int activity_setting = 0x7f0b0021;
    public static final int activity_splash = 0x7f0b0022;
    public static final int activity_template_preview = 0x7f0b0023;
    public static final int activity_user_agreement = 0x7f0b0024;
    public static final int dialog_agreement = 0x7f0b0036;
    public static final int dialog_delete = 0x7f0b0037;
    public static final int dialog_output = 0x7f0b0038;
    public static final int dialog_pick = 0x7f0b0039;
    public static final int dialog_pick_music = 0x7f0b003a;
    public static final int dialog_save_draft = 0x7f0b003b;
    public static final int fragment_creation = 0x7f0b003c;
    public static final int fragment_mine = 0x7f0b003d;
    public static final int fragment_mine_page = 0x7f0b003e;
    public static final int fragment_protocol = 0x7f0b003f;
    public static final int fragment_setting = 0x7f0b0040;
    public static final int fragment_template = 0x7f0b0041;
    public static final int item_banner = 0x7f0b0043;
    public static final int item_draft_view = 0x7f0b0044;
    public static final int item_image_pick_photo = 0x7f0b0045;
    public static final int item_image_pick_photo_select = 0x7f0b0046;
    public static final int item_pick = 0x7f0b0047;
    public static final int item_pick_music = 0x7f0b0048;
    public static final int item_pop_window_album = 0x7f0b0049;
    public static final int item_template = 0x7f0b004a;
    public static final int item_template_horizontal = 0x7f0b004b;
    public static final int layout_empty_rlist = 0x7f0b004c;
    public static final int layout_title_bar = 0x7f0b004d;

    private layout() {}
  }
  public static final class menu {
    public static final int index = 0x7f0c0000;

    private menu() {}
  }
  public static final class mipmap {
    public static final int ic_launcher = 0x7f0d0000;
    public static final int ic_launcher_foreground = 0x7f0d0001;
    public static final int ic_launcher_round = 0x7f0d0002;

    private mipmap() {}
  }
  public static final class navigation {
    public static final int index_nav = 0x7f0e0000;
    public static final int setting_nav = 0x7f0e0001;

    private navigation() {}
  }
  public static final class string {
    public static final int agree = 0x7f12001b;
    public static final int all_picture = 0x7f12001c;
    public static final int app_name = 0x7f12001e;
    public static final int aspect_ratio = 0x7f120020;
    public static final int back = 0x7f120021;
    public static final int background = 0x7f120022;
    public static final int cancel = 0x7f120025;
    public static final int clip = 0x7f12002b;
    public static final int clip_draft = 0x7f12002c;
    public static final int creation = 0x7f12002d;
    public static final int creation_title = 0x7f12002e;
    public static final int current_version = 0x7f12002f;
    public static final int current_version_temp = 0x7f120030;
    public static final int done = 0x7f120031;
    public static final int exit_directly = 0x7f120033;
    public static final int export = 0x7f120034;
    public static final int export_hint = 0x7f120035;
    public static final int exporting = 0x7f120036;
    public static final int fade_in_fade_out = 0x7f12003a;
    public static final int free_clip = 0x7f12003b;
    public static final int grid_clip = 0x7f12003c;
    public static final int hint_create_draft = 0x7f12003e;
    public static final int hint_create_star = 0x7f12003f;
    public static final int in_export = 0x7f120041;
    public static final int like_template = 0x7f120043;
    public static final int mine = 0x7f120071;
    public static final int music = 0x7f120096;
    public static final int next = 0x7f120099;
    public static final int no_draft = 0x7f12009a;
    public static final int no_template = 0x7f12009b;
    public static final int ok = 0x7f12009c;
    public static final int one_piece_clip = 0x7f12009d;
    public static final int personalise_ad = 0x7f1200aa;
    public static final int pick_image_index = 0x7f1200ab;
    public static final int pick_image_title = 0x7f1200ac;
    public static final int preview = 0x7f1200ad;
    public static final int privacy_policy = 0x7f1200ae;
    public static final int same_style = 0x7f1200af;
    public static final int save_and_exit = 0x7f1200b0;
    public static final int save_template = 0x7f1200b1;
    public static final int save_the_draft = 0x7f1200b2;
    public static final int setting = 0x7f1200b4;
    public static final int share = 0x7f1200b5;
    public static final int template = 0x7f1200b7;
    public static final int template_square = 0x7f1200b8;
    public static final int template_title = 0x7f1200b9;
    public static final int transition_duration = 0x7f1200ba;
    public static final int user = 0x7f1200ec;
    public static final int user_agreement = 0x7f1200ed;
    public static final int yinsi = 0x7f1200ee;

    private string() {}
  }
  public static final class style {
    public static final int BannerShapeAppearance = 0x7f130009;
    public static final int DialogTheme = 0x7f13011b;
    public static final int IndexNavStyle = 0x7f130124;
    public static final int PickImageItemShapeAppearance = 0x7f130139;
    public static final int Theme_PicClip = 0x7f130256;
    public static final int nav_bar_text_active = 0x7f130417;
    public static final int nav_bar_text_inactive = 0x7f130418;

    private style() {}
  }
  public static final class styleable {
    public static final int[] HorizontalThumbnailListView = {
      0x7f0301d8, 0x7f0301fb, 0x7f0301ff, 0x7f03030b,
      0x7f03030f, 0x7f030312, 0x7f030365
    };
    public static final int HorizontalThumbnailListView_groupPaddingWidth = 0;
    public static final int HorizontalThumbnailListView_imageHeight = 1;
    public static final int HorizontalThumbnailListView_imageWidth = 2;
    public static final int HorizontalThumbnailListView_paddingEndWidth = 3;
    public static final int HorizontalThumbnailListView_paddingStartWidth = 4;
    public static final int HorizontalThumbnailListView_paddingVerticalHeight = 5;
    public static final int HorizontalThumbnailListView_selectedGroupBg = 6;
    public static final int[] PCProgressView = {
      0x01010095, 0x01010098, 0x010100d4, 0x0101014f,
      0x7f0302b9, 0x7f0302c8, 0x7f030338, 0x7f03033b,
      0x7f030343
    };
    public static final int PCProgressView_android_background = 2;
    public static final int PCProgressView_android_text = 3;
    public static final int PCProgressView_android_textColor = 1;
    public static final int PCProgressView_android_textSize = 0;
    public static final int PCProgressView_max = 4;
    public static final int PCProgressView_min = 5;
    public static final int PCProgressView_progress = 6;
    public static final int PCProgressView_progressColor = 7;
    public static final int PCProgressView_radius = 8;

    private styleable() {}
  }
  public static final class xml {
    public static final int backup_rules = 0x7f150000;
    public static final int data_extraction_rules = 0x7f150001;
    public static final int filepath = 0x7f150002;
    public static final int net = 0x7f150006;

    private xml() {}
  }
}
