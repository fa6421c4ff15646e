package com.renlanor.instant.hd;

/**
 * Drawable resource IDs. Each value packs the app package byte 0x7f, the type byte 0x02 and a
 * 16-bit entry index; 0x7f02000a, for example, is entry 0x000a, decimal 10. Every field is a
 * constant variable, so Java inlines the number into each class that reads it. A class compiled
 * against an older table keeps the old numbers until it is rebuilt as well. Passing an ID that is
 * absent from the packaged table to Resources.getDrawable throws Resources.NotFoundException.
 */
public final class R$drawable {
/**
 * Entry index 0 is a valid drawable. Only a full ID of 0 means no resource, so compare whole IDs
 * and never masked entry numbers.
 */
public static final int auth_follow_cb_chd = 0x7f020000;
public static final int auth_follow_cb_unc = 0x7f020001;
public static final int btn_back_nor = 0x7f020002;
public static final int btn_back_pre = 0x7f020003;
/**
 * The plain and _selected forms sit at neighbouring entries 0x04 and 0x05. Nothing ties the two
 * numbers together, so reference each one by name.
 */
public static final int btn_get_full_version = 0x7f020004;
public static final int btn_get_full_version_selected = 0x7f020005;
public static final int btn_stc2_btn = 0x7f020006;
public static final int btn_stc2_track = 0x7f020007;
public static final int btn_stc_bg = 0x7f020008;
public static final int btn_stc_btn = 0x7f020009;
public static final int btn_stc_btn_on = 0x7f02000a;
public static final int cam_btn_photoflash = 0x7f02000b;
public static final int cam_btn_photoflash_bg = 0x7f02000c;
public static final int cam_btn_photoflash_font = 0x7f02000d;
public static final int cam_btn_shutter_d = 0x7f02000e;
public static final int cam_btn_shutter_s = 0x7f02000f;
public static final int cam_btn_stc_icon = 0x7f020010;
public static final int cam_btn_wheel_d = 0x7f020011;
public static final int cam_btn_wheel_p = 0x7f020012;
public static final int cam_icon_ph_d = 0x7f020013;
public static final int cam_icon_ph_s = 0x7f020014;
public static final int cam_icon_s_d = 0x7f020015;
public static final int cam_icon_s_s = 0x7f020016;
public static final int cam_img_topbar = 0x7f020017;
public static final int cam_img_topbar_logo = 0x7f020018;
public static final int cam_img_viewfinder = 0x7f020019;
/**
 * Each _d/_s pair takes two neighbouring entries, for example 0x1a and 0x1b for adjust. The
 * numbers are assigned when the table is generated and may move, so never derive one from the
 * other.
 */
public static final int edit_icon_adjust_d = 0x7f02001a;
public static final int edit_icon_adjust_s = 0x7f02001b;
public static final int edit_icon_color_d = 0x7f02001c;
public static final int edit_icon_color_s = 0x7f02001d;
public static final int edit_icon_filter_d = 0x7f02001e;
public static final int edit_icon_filter_s = 0x7f02001f;
public static final int edit_icon_fingerprint_d = 0x7f020020;
public static final int edit_icon_fingerprint_s = 0x7f020021;
public static final int edit_icon_frame_d = 0x7f020022;
public static final int edit_icon_frame_s = 0x7f020023;
public static final int edit_icon_matte_d = 0x7f020024;
public static final int edit_icon_matte_s = 0x7f020025;
public static final int edit_icon_share_d = 0x7f020026;
public static final int edit_icon_share_s = 0x7f020027;
public static final int edit_icon_stain_d = 0x7f020028;
public static final int edit_icon_stain_s = 0x7f020029;
public static final int edit_icon_text_d = 0x7f02002a;
public static final int edit_icon_text_s = 0x7f02002b;
public static final int edit_icon_textalign_d = 0x7f02002c;
public static final int edit_icon_textalign_s = 0x7f02002d;
public static final int edit_icon_textsize_d = 0x7f02002e;
public static final int edit_icon_textsize_s = 0x7f02002f;
public static final int edit_icon_textstyle_d = 0x7f020030;
public static final int edit_icon_textstyle_s = 0x7f020031;
public static final int edit_icon_wrinkle_d = 0x7f020032;
public static final int edit_icon_wrinkle_s = 0x7f020033;
/**
 * filter1 has four entries, _d, _ip, _s and bg, at 0x34 to 0x37. filter2 has only three, at 0x38
 * to 0x3a.
 */
public static final int edit_img_filter1_d = 0x7f020034;
public static final int edit_img_filter1_ip = 0x7f020035;
public static final int edit_img_filter1_s = 0x7f020036;
public static final int edit_img_filter1bg = 0x7f020037;
public static final int edit_img_filter2_d = 0x7f020038;
public static final int edit_img_filter2_s = 0x7f020039;
public static final int edit_img_filter2bg = 0x7f02003a;
public static final int edit_img_fingerprint_a = 0x7f02003b;
public static final int edit_img_fingerprint_b = 0x7f02003c;
public static final int edit_img_matte_a = 0x7f02003d;
public static final int edit_img_matte_b = 0x7f02003e;
public static final int edit_img_stain_a = 0x7f02003f;
public static final int edit_img_stain_b = 0x7f020040;
public static final int edit_img_textalign_a_d = 0x7f020041;
public static final int edit_img_textalign_a_s = 0x7f020042;
public static final int edit_img_textalign_b_d = 0x7f020043;
public static final int edit_img_textalign_b_s = 0x7f020044;
public static final int edit_img_textalign_c_d = 0x7f020045;
public static final int edit_img_textalign_c_s = 0x7f020046;
public static final int edit_img_textsize_a = 0x7f020047;
public static final int edit_img_textsize_b = 0x7f020048;
public static final int edit_img_wrinkle_a = 0x7f020049;
public static final int edit_img_wrinkle_b = 0x7f02004a;
public static final int editor_adjust_emulsion = 0x7f02004b;
public static final int editor_adjust_emulsion_selected = 0x7f02004c;
public static final int editor_adjust_grain = 0x7f02004d;
public static final int editor_adjust_grain_selected = 0x7f02004e;
public static final int editor_adjust_intensity = 0x7f02004f;
public static final int editor_adjust_intensity_selected = 0x7f020050;
public static final int editor_adjust_vignette = 0x7f020051;
public static final int editor_adjust_vignette_selected = 0x7f020052;
public static final int edittext_back = 0x7f020053;
public static final int effect_grain = 0x7f020054;
public static final int effect_grain_small = 0x7f020055;
public static final int eject_slot = 0x7f020056;
public static final int eject_slot_top = 0x7f020057;
/**
 * emulsion0 to emulsion4 are contiguous, 0x7f020058 to 0x7f02005c, so emulsion0 + 3 equals
 * emulsion3 in this table. That arithmetic holds only while the generated table keeps them
 * contiguous.
 */
public static final int emulsion0 = 0x7f020058;
public static final int emulsion1 = 0x7f020059;
public static final int emulsion2 = 0x7f02005a;
public static final int emulsion3 = 0x7f02005b;
public static final int emulsion4 = 0x7f02005c;
/**
 * fingerprint0 to fingerprint4 run from 0x5d to 0x61. One step past fingerprint4 lands on
 * frame_crosshatch at 0x62, not on a sixth fingerprint.
 */
public static final int fingerprint0 = 0x7f02005d;
public static final int fingerprint1 = 0x7f02005e;
public static final int fingerprint2 = 0x7f02005f;
public static final int fingerprint3 = 0x7f020060;
public static final int fingerprint4 = 0x7f020061;
/**
 * Crosshatch, inner_shadow, plain, stain and wrinkle each have a _small entry. frame_outer_shadow
 * has none, so building the small name from the large one finds no field, and
 * Resources.getIdentifier would return 0.
 */
public static final int frame_crosshatch = 0x7f020062;
public static final int frame_crosshatch_small = 0x7f020063;
public static final int frame_inner_shadow = 0x7f020064;
public static final int frame_inner_shadow_small = 0x7f020065;
/**
 * This is a drawable ID, 0x7f020066. The view ID of the same name is 0x7f0a004d, and the two are
 * not interchangeable.
 */
public static final int frame_outer_shadow = 0x7f020066;
public static final int frame_plain = 0x7f020067;
public static final int frame_plain_small = 0x7f020068;
public static final int frame_stain = 0x7f020069;
public static final int frame_stain_small = 0x7f02006a;
public static final int frame_wrinkle = 0x7f02006b;
public static final int frame_wrinkle_small = 0x7f02006c;
public static final int general_btn_back = 0x7f02006d;
public static final int general_btn_back_selected = 0x7f02006e;
public static final int home_btn_album = 0x7f02006f;
public static final int home_btn_album_selected = 0x7f020070;
public static final int home_btn_camera = 0x7f020071;
public static final int home_btn_camera_selected = 0x7f020072;
public static final int home_btn_preferences = 0x7f020073;
public static final int home_btn_preferences_selected = 0x7f020074;
public static final int home_btn_support = 0x7f020075;
public static final int home_btn_support_selected = 0x7f020076;
public static final int home_icon_c_d = 0x7f020077;
public static final int home_icon_c_s = 0x7f020078;
public static final int home_icon_p_d = 0x7f020079;
public static final int home_icon_p_s = 0x7f02007a;
public static final int home_icon_ph_d = 0x7f02007b;
public static final int home_icon_ph_s = 0x7f02007c;
public static final int home_icon_s_d = 0x7f02007d;
public static final int home_icon_s_s = 0x7f02007e;
public static final int home_img_bg = 0x7f02007f;
public static final int home_img_cam = 0x7f020080;
public static final int home_img_co = 0x7f020081;
public static final int home_img_logo = 0x7f020082;
public static final int image = 0x7f020083;
public static final int image8x8 = 0x7f020084;
public static final int img_bg = 0x7f020085;
public static final int img_cancel = 0x7f020086;
public static final int img_logo = 0x7f020087;
public static final int img_sepline = 0x7f020088;
public static final int img_tabbar = 0x7f020089;
public static final int img_tabbar_sha = 0x7f02008a;
public static final int img_topbar = 0x7f02008b;
public static final int img_topbar_sha = 0x7f02008c;
public static final int logo_email = 0x7f02008d;
public static final int logo_facebook = 0x7f02008e;
public static final int logo_flickr = 0x7f02008f;
public static final int logo_sinaweibo = 0x7f020090;
public static final int logo_tumblr = 0x7f020091;
public static final int logo_twitter = 0x7f020092;
public static final int logo_wechat = 0x7f020093;
/**
 * main_background is 0x130, far above its alphabetical neighbours near 0x94. white at 0x131 and
 * news_list_item_backgrounp at 0x132 likewise sit past white_point at 0x12f. The order of names in
 * this list says nothing about the numbers.
 */
public static final int main_background = 0x7f020130;
public static final int main_title_bar = 0x7f020094;
public static final int main_toolbar_bottom = 0x7f020095;
public static final int message_develop = 0x7f020096;
public static final int more_background = 0x7f020097;
public static final int navigate_btn_album = 0x7f020098;
public static final int navigate_btn_album_selected = 0x7f020099;
public static final int navigate_btn_camera = 0x7f02009a;
public static final int navigate_btn_camera_selected = 0x7f02009b;
/**
 * Entry 0x132 is the highest drawable index in this class.
 */
public static final int news_list_item_backgrounp = 0x7f020132;
public static final int penguins = 0x7f02009c;
public static final int penguins2x = 0x7f02009d;
public static final int photo_btn_cancel = 0x7f02009e;
public static final int photo_btn_cancel_selected = 0x7f02009f;
public static final int photo_btn_ok = 0x7f0200a0;
public static final int photo_btn_ok_selected = 0x7f0200a1;
public static final int pin = 0x7f0200a2;
/**
 * Three choices, 1000px, 2000px and auto, each have _d and _s entries at 0xa3 to 0xa8. The shared
 * pref_btn_px_bg follows at 0xa9.
 */
public static final int pref_btn_px_1000px_d = 0x7f0200a3;
public static final int pref_btn_px_1000px_s = 0x7f0200a4;
public static final int pref_btn_px_2000px_d = 0x7f0200a5;
public static final int pref_btn_px_2000px_s = 0x7f0200a6;
public static final int pref_btn_px_auto_d = 0x7f0200a7;
public static final int pref_btn_px_auto_s = 0x7f0200a8;
public static final int pref_btn_px_bg = 0x7f0200a9;
public static final int pref_img_speed_a = 0x7f0200aa;
public static final int pref_img_speed_b = 0x7f0200ab;
public static final int pref_logo = 0x7f0200ac;
public static final int preferences_btn_rate = 0x7f0200ad;
public static final int preferences_btn_rate_selected = 0x7f0200ae;
public static final int preferences_btn_support = 0x7f0200af;
public static final int preferences_btn_support_selected = 0x7f0200b0;
public static final int preferences_btn_weibo = 0x7f0200b1;
public static final int preferences_btn_weibo_selected = 0x7f0200b2;
public static final int preferences_title_bar = 0x7f0200b3;
public static final int readdata = 0x7f0200b4;
public static final int sbg_alerdialog_default = 0x7f0200b5;
public static final int sbg_alerdialog_pressed = 0x7f0200b6;
public static final int sbg_editext_normal = 0x7f0200b7;
public static final int sd_alertdialog_button = 0x7f0200b8;
public static final int sd_cam_capture = 0x7f0200b9;
public static final int sd_cam_galaxy = 0x7f0200ba;
public static final int sd_cam_setting = 0x7f0200bb;
public static final int sd_cut_cancle = 0x7f0200bc;
public static final int sd_cut_ok = 0x7f0200bd;
public static final int sd_free_show = 0x7f0200be;
public static final int sd_home_camera = 0x7f0200bf;
public static final int sd_home_galaxy = 0x7f0200c0;
public static final int sd_home_setting = 0x7f0200c1;
public static final int sd_home_support = 0x7f0200c2;
public static final int sd_mainedit_titlebar_camera = 0x7f0200c3;
public static final int sd_mainedit_titlebar_galary = 0x7f0200c4;
public static final int sd_mainmenu_adjust = 0x7f0200c5;
public static final int sd_mainmenu_filter = 0x7f0200c6;
public static final int sd_mainmenu_frame = 0x7f0200c7;
public static final int sd_mainmenu_share = 0x7f0200c8;
public static final int sd_mainmenu_text = 0x7f0200c9;
public static final int sd_pref_back = 0x7f0200ca;
public static final int sd_pref_rateapp = 0x7f0200cb;
public static final int sd_pref_support = 0x7f0200cc;
/**
 * sd_setting_res_a, b and c are contiguous at 0xcd to 0xcf. sd_setting_sound follows at 0xd0.
 */
public static final int sd_setting_res_a = 0x7f0200cd;
public static final int sd_setting_res_b = 0x7f0200ce;
public static final int sd_setting_res_c = 0x7f0200cf;
public static final int sd_setting_sound = 0x7f0200d0;
/**
 * The nine sd_share entries run from 0xd1 to 0xd9 in name order, email first and weibo last.
 */
public static final int sd_share_email = 0x7f0200d1;
public static final int sd_share_facebook = 0x7f0200d2;
public static final int sd_share_flickr = 0x7f0200d3;
public static final int sd_share_instagram = 0x7f0200d4;
public static final int sd_share_save = 0x7f0200d5;
public static final int sd_share_tumblr = 0x7f0200d6;
public static final int sd_share_twitter = 0x7f0200d7;
public static final int sd_share_wechat = 0x7f0200d8;
public static final int sd_share_weibo = 0x7f0200d9;
public static final int sd_submenu_adjust_emulsion = 0x7f0200da;
public static final int sd_submenu_adjust_grain = 0x7f0200db;
public static final int sd_submenu_adjust_intensity = 0x7f0200dc;
public static final int sd_submenu_adjust_vignette = 0x7f0200dd;
public static final int sd_submenu_frame_finger = 0x7f0200de;
public static final int sd_submenu_frame_matte = 0x7f0200df;
public static final int sd_submenu_frame_stain = 0x7f0200e0;
public static final int sd_submenu_frame_wrinkle = 0x7f0200e1;
public static final int sd_submenu_text_align = 0x7f0200e2;
public static final int sd_submenu_text_color = 0x7f0200e3;
public static final int sd_submenu_text_font = 0x7f0200e4;
public static final int sd_submenu_text_size = 0x7f0200e5;
public static final int sd_thirdmenu_text_align_center = 0x7f0200e6;
public static final int sd_thirdmenu_text_align_left = 0x7f0200e7;
public static final int sd_thirdmenu_text_align_right = 0x7f0200e8;
public static final int sd_thirdmenu_text_font = 0x7f0200e9;
public static final int seekbar_progress = 0x7f0200ea;
/**
 * Nine share buttons each take a plain and a _selected entry, which makes 18 entries from 0xeb to
 * 0xfc (0xeb + 17 = 0xfc).
 */
public static final int share_btn_email = 0x7f0200eb;
public static final int share_btn_email_selected = 0x7f0200ec;
public static final int share_btn_facebook = 0x7f0200ed;
public static final int share_btn_facebook_selected = 0x7f0200ee;
public static final int share_btn_flickr = 0x7f0200ef;
public static final int share_btn_flickr_selected = 0x7f0200f0;
public static final int share_btn_instagram = 0x7f0200f1;
public static final int share_btn_instagram_selected = 0x7f0200f2;
public static final int share_btn_save = 0x7f0200f3;
public static final int share_btn_save_selected = 0x7f0200f4;
public static final int share_btn_tumblr = 0x7f0200f5;
public static final int share_btn_tumblr_selected = 0x7f0200f6;
public static final int share_btn_twitter = 0x7f0200f7;
public static final int share_btn_twitter_selected = 0x7f0200f8;
public static final int share_btn_wechat = 0x7f0200f9;
public static final int share_btn_wechat_selected = 0x7f0200fa;
public static final int share_btn_weibo = 0x7f0200fb;
public static final int share_btn_weibo_selected = 0x7f0200fc;
public static final int share_img_facebook = 0x7f0200fd;
public static final int share_img_flickr = 0x7f0200fe;
public static final int share_img_tumblr = 0x7f0200ff;
public static final int share_message_failed = 0x7f020100;
public static final int share_message_success = 0x7f020101;
public static final int share_no_border_text = 0x7f020102;
public static final int share_tb_back = 0x7f020103;
public static final int share_title_bar = 0x7f020104;
public static final int slider_background = 0x7f020105;
public static final int slider_thumb = 0x7f020106;
public static final int ssdk_auth_title_back = 0x7f020107;
public static final int ssdk_back_arr = 0x7f020108;
public static final int ssdk_logo = 0x7f020109;
public static final int ssdk_title_div = 0x7f02010a;
/**
 * thumbNN = thumb00 + NN holds for NN from 0 to 30; for thumb30 that is 0x7f02010b + 30 =
 * 0x7f020129. An index past 30 lands on tint_mask at 0x12a, not on a thumbnail.
 */
public static final int thumb00 = 0x7f02010b;
public static final int thumb01 = 0x7f02010c;
public static final int thumb02 = 0x7f02010d;
public static final int thumb03 = 0x7f02010e;
public static final int thumb04 = 0x7f02010f;
public static final int thumb05 = 0x7f020110;
public static final int thumb06 = 0x7f020111;
public static final int thumb07 = 0x7f020112;
public static final int thumb08 = 0x7f020113;
public static final int thumb09 = 0x7f020114;
public static final int thumb10 = 0x7f020115;
public static final int thumb11 = 0x7f020116;
public static final int thumb12 = 0x7f020117;
public static final int thumb13 = 0x7f020118;
public static final int thumb14 = 0x7f020119;
public static final int thumb15 = 0x7f02011a;
public static final int thumb16 = 0x7f02011b;
public static final int thumb17 = 0x7f02011c;
public static final int thumb18 = 0x7f02011d;
public static final int thumb19 = 0x7f02011e;
public static final int thumb20 = 0x7f02011f;
public static final int thumb21 = 0x7f020120;
public static final int thumb22 = 0x7f020121;
public static final int thumb23 = 0x7f020122;
public static final int thumb24 = 0x7f020123;
public static final int thumb25 = 0x7f020124;
public static final int thumb26 = 0x7f020125;
public static final int thumb27 = 0x7f020126;
public static final int thumb28 = 0x7f020127;
public static final int thumb29 = 0x7f020128;
public static final int thumb30 = 0x7f020129;
public static final int tint_mask = 0x7f02012a;
public static final int title_shadow = 0x7f02012b;
/**
 * vignette and vignette_small sit at 0x12c and 0x12d.
 */
public static final int vignette = 0x7f02012c;
public static final int vignette_small = 0x7f02012d;
public static final int wenhao = 0x7f02012e;
/**
 * This has the same name as the color white but a different type byte, 0x02 rather than 0x06, so
 * the two IDs are not interchangeable.
 */
public static final int white = 0x7f020131;
public static final int white_point = 0x7f02012f;
}
