package com.welnovan.wallpapers;

public final class R {
  private R() {}

  public static final class anim {
    public static final int click = 0x7f020018;

    public static final int fade_in_activity = 0x7f020023;

    public static final int fade_out_activity = 0x7f020024;

    public static final int item_animation_fall_down = 0x7f020026;

    public static final int move_to_down = 0x7f020033;

    public static final int move_to_left = 0x7f020034;

    public static final int move_to_right = 0x7f020035;

    public static final int move_to_up = 0x7f020036;

    public static final int recycler_animation = 0x7f02003a;

    private anim() {}
  }

  public static final class attr {
    public static final int gnt_template_type = 0x7f01024c;

    private attr() {}
  }

  public static final class color {
    public static final int auto_wallpaper_bk_color = 0x7f05003d;

    public static final int background_color = 0x7f05003e;

    public static final int black = 0x7f050043;

    public static final int color_accent = 0x7f050052;

    public static final int color_heart = 0x7f050053;

    public static final int color_light_grey = 0x7f050054;

    public static final int color_native_ad_privacy_btn = 0x7f050055;

    public static final int color_primary = 0x7f050056;

    public static final int color_primary_dark = 0x7f050057;

    public static final int color_splash = 0x7f050058;

    public static final int color_transparent = 0x7f050059;

    public static final int color_white = 0x7f05005a;

    public static final int gnt_ad_green = 0x7f050094;

    public static final int gnt_black = 0x7f050095;

    public static final int gnt_blue = 0x7f050096;

    public static final int gnt_gray = 0x7f050097;

    public static final int gnt_green = 0x7f050098;

    public static final int gnt_outline = 0x7f050099;

    public static final int gnt_red = 0x7f05009a;

    public static final int gnt_test_background_color = 0x7f05009b;

    public static final int gnt_test_background_color_2 = 0x7f05009c;

    public static final int gnt_white = 0x7f05009d;

    public static final int purple_200 = 0x7f050338;

    public static final int purple_500 = 0x7f050339;

    public static final int purple_700 = 0x7f05033a;

    public static final int recycler_wallpaper_color = 0x7f05033b;

    public static final int teal_200 = 0x7f050348;

    public static final int teal_700 = 0x7f050349;

    public static final int white = 0x7f05034c;

    private color() {}
  }

  public static final class dimen {
    public static final int banner_height = 0x7f060080;

    public static final int fab_margin = 0x7f0600c0;

    public static final int gnt_ad_indicator_bar_height = 0x7f0600c6;

    public static final int gnt_ad_indicator_bottom_margin = 0x7f0600c7;

    public static final int gnt_ad_indicator_height = 0x7f0600c8;

    public static final int gnt_ad_indicator_text_size = 0x7f0600c9;

    public static final int gnt_ad_indicator_top_margin = 0x7f0600ca;

    public static final int gnt_ad_indicator_width = 0x7f0600cb;

    public static final int gnt_default_margin = 0x7f0600cc;

    public static final int gnt_media_view_weight = 0x7f0600cd;

    public static final int gnt_medium_cta_button_height = 0x7f0600ce;

    public static final int gnt_medium_template_bottom_weight = 0x7f0600cf;

    public static final int gnt_medium_template_top_weight = 0x7f0600d0;

    public static final int gnt_no_margin = 0x7f0600d1;

    public static final int gnt_no_size = 0x7f0600d2;

    public static final int gnt_small_cta_button_height = 0x7f0600d3;

    public static final int gnt_small_margin = 0x7f0600d4;

    public static final int gnt_text_row_weight = 0x7f0600d5;

    public static final int gnt_text_size_large = 0x7f0600d6;

    public static final int gnt_text_size_small = 0x7f0600d7;

    private dimen() {}
  }

  public static final class drawable {
    public static final int app_icon_round = 0x7f0700ae;

    public static final int arrow_back_autowallpaper = 0x7f070107;

    public static final int back_arrow_activity = 0x7f07010a;

    public static final int back_arrow_background = 0x7f07010b;

    public static final int back_arrow_fragment = 0x7f07010c;

    public static final int bar_background = 0x7f07010d;

    public static final int button_background = 0x7f070116;

    public static final int category_active_icon = 0x7f070117;

    public static final int category_inactive_icon = 0x7f070118;

    public static final int download_circular_progress_bar = 0x7f070131;

    public static final int download_icon_float_menu = 0x7f070132;

    public static final int fail_icon = 0x7f070134;

    public static final int favorite_icon_float_menu = 0x7f070135;

    public static final int favorite_red_icon_float_menu = 0x7f070136;

    public static final int full_screen_icon = 0x7f070137;

    public static final int gnt_outline_shape = 0x7f070138;

    public static final int gnt_rounded_corners_shape = 0x7f070139;

    public static final int heart_selector = 0x7f07013c;

    public static final int ic_cancel = 0x7f070144;

    public static final int ic_download = 0x7f070147;

    public static final int ic_heart_liked = 0x7f070148;

    public static final int ic_heart_normal = 0x7f070149;

    public static final int ic_launcher_background = 0x7f07014b;

    public static final int ic_launcher_foreground = 0x7f07014c;

    public static final int ic_like_color = 0x7f07014d;

    public static final int ic_live_wallpaper = 0x7f07014e;

    public static final int ic_more_apps = 0x7f070152;

    public static final int ic_privacypolicy = 0x7f070157;

    public static final int ic_share_color = 0x7f070159;

    public static final int ic_star_color = 0x7f07015a;

    public static final int like_header_icon = 0x7f07015c;

    public static final int live_active_icon = 0x7f07015d;

    public static final int live_inactive_icon = 0x7f07015e;

    public static final int native_ad_button = 0x7f070199;

    public static final int no_thanks_icon = 0x7f07019b;

    public static final int open_menu_icon = 0x7f0701a9;

    public static final int popular_inactive_icon = 0x7f0701aa;

    public static final int populat_active_icon = 0x7f0701ab;

    public static final int preview_circular_progress_bar = 0x7f0701ac;

    public static final int random_active_icon = 0x7f0701ad;

    public static final int random_inactive_icon = 0x7f0701ae;

    public static final int recent_ative_icon = 0x7f0701af;

    public static final int recent_inactive_icon = 0x7f0701b0;

    public static final int rectangle_border = 0x7f0701b1;

    public static final int reload = 0x7f0701b2;

    public static final int remove_ad_icon = 0x7f0701b3;

    public static final int round_background = 0x7f0701b4;

    public static final int screen_lock_portrait_24 = 0x7f0701b5;

    public static final int see_more_icon = 0x7f0701b6;

    public static final int set_both_icon = 0x7f0701b7;

    public static final int set_home_icon = 0x7f0701b8;

    public static final int set_live_wallpaper = 0x7f0701b9;

    public static final int set_wallpapers_icon_float_menu = 0x7f0701ba;

    public static final int settings_icon = 0x7f0701bb;

    public static final int share_icon_float_menu = 0x7f0701bc;

    public static final int splash_background = 0x7f0701bd;

    public static final int swipe_button = 0x7f0701be;

    public static final int wallpaper_border = 0x7f0701c2;

    public static final int watch_ad_icon = 0x7f0701c3;

    private drawable() {}
  }

  public static final class id {
    public static final int Both = 0x7f090003;

    public static final int Downloads = 0x7f090005;

    public static final int Exit = 0x7f090006;

    public static final int Home = 0x7f090008;

    public static final int Liked = 0x7f090009;

    public static final int Lock = 0x7f09000a;

    public static final int More = 0x7f09000c;

    public static final int Rate_us = 0x7f09000e;

    public static final int Share = 0x7f090014;

    public static final int action_bar = 0x7f09003d;

    public static final int adLayout = 0x7f090051;

    public static final int adView = 0x7f090052;

    public static final int adViewLayout = 0x7f090053;

    public static final int ad_call_to_action = 0x7f090054;

    public static final int ad_layout = 0x7f090057;

    public static final int app_bar = 0x7f090092;

    public static final int app_bar_line = 0x7f090093;

    public static final int auto_wallpaper = 0x7f0900af;

    public static final int back_btn = 0x7f0900b1;

    public static final int bar_layout = 0x7f0900b7;

    public static final int both_layout = 0x7f0900bf;

    public static final int both_text = 0x7f0900c0;

    public static final int boxTitle = 0x7f0900c6;

    public static final int button1 = 0x7f0900c7;

    public static final int button10 = 0x7f0900c8;

    public static final int button2 = 0x7f0900c9;

    public static final int button3 = 0x7f0900ca;

    public static final int button4 = 0x7f0900cb;

    public static final int button5 = 0x7f0900cc;

    public static final int button6 = 0x7f0900cd;

    public static final int button7 = 0x7f0900ce;

    public static final int button8 = 0x7f0900cf;

    public static final int button9 = 0x7f0900d0;

    public static final int cancelDownload = 0x7f0900d4;

    public static final int card_view = 0x7f0900d6;

    public static final int card_view1 = 0x7f0900d7;

    public static final int card_view2 = 0x7f0900d8;

    public static final int category_list = 0x7f0900da;

    public static final int category_name = 0x7f0900db;

    public static final int delete_download_wallpaper = 0x7f090106;

    public static final int developer = 0x7f09010f;

    public static final int done_btn = 0x7f090119;

    public static final int download_wallpaper = 0x7f09011b;

    public static final int drawer_layout = 0x7f090124;

    public static final int failed_to_load = 0x7f090141;

    public static final int float_menu = 0x7f090150;

    public static final int full_screen_btn = 0x7f090155;

    public static final int home_layout = 0x7f090165;

    public static final int home_text = 0x7f090166;

    public static final int likeBtn = 0x7f090186;

    public static final int like_download_wallpaper_app_bar = 0x7f090187;

    public static final int like_main_btn = 0x7f090188;

    public static final int like_wallpaper = 0x7f090189;

    public static final int like_wallpaper1 = 0x7f09018a;

    public static final int like_wallpaper2 = 0x7f09018b;

    public static final int line1 = 0x7f09018c;

    public static final int line2 = 0x7f09018d;

    public static final int live_wallpaper = 0x7f090193;

    public static final int loading_spinner = 0x7f090194;

    public static final int loading_spinner1 = 0x7f090195;

    public static final int loading_spinner2 = 0x7f090196;

    public static final int lock_layout = 0x7f090197;

    public static final int lock_text = 0x7f090198;

    public static final int main = 0x7f09019a;

    public static final int main_app_bar = 0x7f09019b;

    public static final int main_layout = 0x7f09019d;

    public static final int main_tabs = 0x7f09019e;

    public static final int main_tabs_layout = 0x7f09019f;

    public static final int main_tabs_view_pager = 0x7f0901a0;

    public static final int nativeAd = 0x7f0901e0;

    public static final int native_ad_icon_image = 0x7f0901e1;

    public static final int native_ad_main_image = 0x7f0901e2;

    public static final int native_ad_privacy_information_icon_image = 0x7f0901e3;

    public static final int native_ad_text = 0x7f0901e4;

    public static final int native_ad_title = 0x7f0901e5;

    public static final int native_sponsored_text_view = 0x7f0901e9;

    public static final int nav_icon = 0x7f0901ea;

    public static final int nav_label = 0x7f0901eb;

    public static final int nav_tab = 0x7f0901ec;

    public static final int nav_view = 0x7f0901ed;

    public static final int no_item_found = 0x7f0901fa;

    public static final int no_thanks_layout = 0x7f0901fb;

    public static final int popular_text = 0x7f090227;

    public static final int popular_view = 0x7f090228;

    public static final int popular_view_all = 0x7f090229;

    public static final int popular_wallpaper_list = 0x7f09022a;

    public static final int privacy_policy = 0x7f09022e;

    public static final int progressBar = 0x7f090231;

    public static final int progressBarBoth = 0x7f090232;

    public static final int progressBarHome = 0x7f090233;

    public static final int progressBarLayout = 0x7f090234;

    public static final int progressBarLock = 0x7f090235;

    public static final int progressLayout = 0x7f090236;

    public static final int progress_bar_layout = 0x7f090237;

    public static final int radio_group = 0x7f09023b;

    public static final int random_text = 0x7f09023c;

    public static final int random_view = 0x7f09023d;

    public static final int random_view_all = 0x7f09023e;

    public static final int random_wallpaper_list = 0x7f09023f;

    public static final int recent_text = 0x7f090241;

    public static final int recent_view = 0x7f090242;

    public static final int recent_view_all = 0x7f090243;

    public static final int recent_wallpaper_list = 0x7f090244;

    public static final int reload_btn = 0x7f090246;

    public static final int remove_ad_layout = 0x7f090247;

    public static final int scroll_layout = 0x7f09025e;

    public static final int see_more_btn = 0x7f09026b;

    public static final int set_wallpaper = 0x7f09026f;

    public static final int set_wallpaper_layout = 0x7f090270;

    public static final int setting_btn = 0x7f090271;

    public static final int share_wallpaper = 0x7f090272;

    public static final int splash_wallpaper = 0x7f090287;

    public static final int swipe_button = 0x7f09029f;

    public static final int swipe_layout = 0x7f0902a0;

    public static final int swipe_text = 0x7f0902a1;

    public static final int textViewProgress = 0x7f0902b9;

    public static final int view_pager = 0x7f0902e2;

    public static final int viewer_main_layout = 0x7f0902e9;

    public static final int wallpaper = 0x7f0902ec;

    public static final int wallpaper1 = 0x7f0902ed;

    public static final int wallpaper2 = 0x7f0902ee;

    public static final int wallpaperId = 0x7f0902ef;

    public static final int wallpapers_layout = 0x7f0902f0;

    public static final int wallpapers_list = 0x7f0902f1;

    public static final int watch_ad_layout = 0x7f0902f2;

    private id() {}
  }

  public static final class layout {
    public static final int activity_auto_wallpaper = 0x7f0c001c;

    public static final int activity_category = 0x7f0c001d;

    public static final int activity_full_screen_wallpaper = 0x7f0c001e;

    public static final int activity_home = 0x7f0c001f;

    public static final int activity_liked_download_wallpapers = 0x7f0c0020;

    public static final int activity_single_wallpaper_viewer = 0x7f0c0021;

    public static final int activity_splash = 0x7f0c0022;

    public static final int activity_splash_with_home = 0x7f0c0023;

    public static final int ad_loading_bar = 0x7f0c0024;

    public static final int app_bar_layout = 0x7f0c0025;

    public static final int applovin_native_ad_layout = 0x7f0c0036;

    public static final int auto_wallpaper_alert_box = 0x7f0c0038;

    public static final int category_layout_rectangle = 0x7f0c0039;

    public static final int category_layout_round = 0x7f0c003a;

    public static final int download_items_rectangle = 0x7f0c004c;

    public static final int download_items_round = 0x7f0c004d;

    public static final int download_progress_bar_layout = 0x7f0c004e;

    public static final int fragment_auto_wallpaper_fragement = 0x7f0c004f;

    public static final int fragment_category = 0x7f0c0050;

    public static final int fragment_live_wallpaper = 0x7f0c0051;

    public static final int fragment_live_wallpaper_tab = 0x7f0c0052;

    public static final int fragment_tab_home_design1 = 0x7f0c0053;

    public static final int fragment_tab_home_design2 = 0x7f0c0054;

    public static final int fragment_viewer_design1 = 0x7f0c0055;

    public static final int fragment_viewer_design2 = 0x7f0c0056;

    public static final int home_items_rectangle_version_1 = 0x7f0c0057;

    public static final int home_items_rectangle_version_2 = 0x7f0c0058;

    public static final int home_items_round_version_1 = 0x7f0c0059;

    public static final int home_items_round_version_2 = 0x7f0c005a;

    public static final int home_layout = 0x7f0c005b;

    public static final int main_custom_bar = 0x7f0c0063;

    public static final int native_ad_layout = 0x7f0c00a4;

    public static final int nav_header = 0x7f0c00a5;

    public static final int nav_tab = 0x7f0c00a6;

    public static final int recycler_item_with_native_ad_rectangle = 0x7f0c00ad;

    public static final int recycler_item_with_native_ad_round = 0x7f0c00ae;

    public static final int recycler_item_without_native_ad_rectangle = 0x7f0c00af;

    public static final int recycler_item_without_native_ad_round = 0x7f0c00b0;

    public static final int set_live_wallpaper_layout = 0x7f0c00b4;

    public static final int set_wallpaper_layout = 0x7f0c00b5;

    private layout() {}
  }

  public static final class menu {
    public static final int menu_drawer = 0x7f0e0002;

    private menu() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f0f0000;

    public static final int ic_launcher_round = 0x7f0f0001;

    private mipmap() {}
  }

  public static final class string {
    public static final int ad_attribution = 0x7f12001b;

    public static final int app_name = 0x7f120053;

    public static final int app_package_name = 0x7f120054;

    public static final int app_version = 0x7f120055;

    public static final int applovin_app_id = 0x7f120059;

    public static final int auto_wallpaper = 0x7f120079;

    public static final int category = 0x7f120087;

    public static final int download_banner_ad = 0x7f12009e;

    public static final int download_interstitial_ad = 0x7f12009f;

    public static final int drawer_close = 0x7f1200a0;

    public static final int drawer_open = 0x7f1200a1;

    public static final int home = 0x7f1200a8;

    public static final int like_banner_ad = 0x7f1200ab;

    public static final int live = 0x7f1200ac;

    public static final int main_banner_ad = 0x7f1200bd;

    public static final int main_interstitial_ad = 0x7f1200be;

    public static final int main_native_ad = 0x7f1200bf;

    public static final int popular = 0x7f120119;

    public static final int random = 0x7f12011a;

    public static final int recent = 0x7f12011b;

    public static final int splash_interstitial_ad = 0x7f120122;

    private string() {}
  }

  public static final class style {
    public static final int AppTheme = 0x7f13002c;

    public static final int AppTheme_AdAttribution = 0x7f13002d;

    private style() {}
  }

  public static final class styleable {
    public static final int[] TemplateView = { 0x7f01024c };

    public static final int TemplateView_gnt_template_type = 0;

    private styleable() {}
  }

  public static final class xml {
    public static final int backup_rules = 0x7f150000;

    public static final int data_extraction_rules = 0x7f150001;

    public static final int network_security_config = 0x7f150002;

    public static final int wallpaper = 0x7f150003;

    public static final int xml = 0x7f150004;

    private xml() {}
  }
}
