package com.renlanor.instant.hd;

/**
 * View IDs, type byte 0x0a, for use with findViewById. The values are constant variables inlined
 * into every class that reads them, so a class compiled against an older table keeps the old
 * numbers. findViewById returns null when no view in the searched hierarchy carries the ID, for
 * example when the ID belongs to a layout other than the one inflated.
 */
public final class R$id {
/**
 * Field names match the XML android:id names exactly, case included, as with PolaroidLogo and
 * RateNot_btn.
 */
public static final int PolaroidLogo = 0x7f0a0049;
public static final int RateLinearView = 0x7f0a0098;
public static final int RateNot_btn = 0x7f0a009c;
public static final int RateNow_btn = 0x7f0a009a;
public static final int RateRemind_btn = 0x7f0a009b;
public static final int RateScrollView = 0x7f0a0097;
public static final int RateTextView = 0x7f0a0099;
/**
 * The frame and text colour scrollers have separate IDs, 0x67 and 0x8a. Each one is found only in
 * the layout that declares it.
 */
public static final int Scroll_frame_color = 0x7f0a0067;
public static final int Scroll_text_color = 0x7f0a008a;
public static final int ViewFlipper_font = 0x7f0a008d;
public static final int backbar = 0x7f0a00aa;
public static final int bottom_bar = 0x7f0a0020;
public static final int btn_back = 0x7f0a001f;
public static final int btn_camCaptrue = 0x7f0a0010;
public static final int btn_camGalaxy = 0x7f0a0011;
public static final int btn_camSetting = 0x7f0a0012;
public static final int btn_camera = 0x7f0a0029;
public static final int btn_email = 0x7f0a005e;
/**
 * btn_facebook is a view ID, 0x7f0a0041. It is not the drawable share_btn_facebook at 0x7f0200ed,
 * and passing one where the other is expected finds nothing.
 */
public static final int btn_facebook = 0x7f0a0041;
public static final int btn_flickr = 0x7f0a0043;
public static final int btn_galaxy = 0x7f0a002b;
public static final int btn_get_full = 0x7f0a0021;
public static final int btn_instagram = 0x7f0a005a;
public static final int btn_other = 0x7f0a005d;
public static final int btn_rate = 0x7f0a004a;
public static final int btn_saveto = 0x7f0a005f;
public static final int btn_setting = 0x7f0a002d;
public static final int btn_sinaweibo = 0x7f0a005b;
public static final int btn_support = 0x7f0a002f;
public static final int btn_tocamera = 0x7f0a00ac;
public static final int btn_togalary = 0x7f0a00ad;
public static final int btn_tumblr = 0x7f0a0042;
public static final int btn_twitter = 0x7f0a0059;
public static final int btn_wechat = 0x7f0a005c;
public static final int camFlashLabel = 0x7f0a0008;
public static final int camFlashLabel_container = 0x7f0a0007;
public static final int camFlashPointer = 0x7f0a0009;
public static final int camFlash_Whell = 0x7f0a000a;
public static final int camFlashbg = 0x7f0a0006;
public static final int camFronticon = 0x7f0a000c;
public static final int camMenuBar = 0x7f0a000e;
public static final int camMenuBarBg = 0x7f0a000f;
public static final int camPreview = 0x7f0a0002;
public static final int camSlipSwitch = 0x7f0a000d;
public static final int camSwitchFlash_cont = 0x7f0a0005;
public static final int camSwitchFront_cont = 0x7f0a000b;
public static final int camViewPort = 0x7f0a0003;
public static final int camera_cont = 0x7f0a0000;
public static final int camera_fake = 0x7f0a0004;
public static final int camera_printport = 0x7f0a0001;
public static final int cancel_btn = 0x7f0a0018;
public static final int cb_soundeffect = 0x7f0a0033;
public static final int clipview = 0x7f0a0015;
public static final int cut_btn_container = 0x7f0a0016;
public static final int edit_container = 0x7f0a004b;
public static final int edit_main_ui = 0x7f0a0030;
public static final int edit_printport_half = 0x7f0a0053;
public static final int edit_printport_image = 0x7f0a0031;
public static final int edit_sharebtns_ctr = 0x7f0a0058;
public static final int editfield = 0x7f0a0052;
public static final int editfield_shadow = 0x7f0a0054;
public static final int editmovable = 0x7f0a004c;
public static final int editmovable_inside = 0x7f0a004e;
public static final int effectDrawable = 0x7f0a0060;
public static final int effectPureColor = 0x7f0a0061;
public static final int effectTitle = 0x7f0a0062;
/**
 * This is an ordinary app ID at entry 0x1d. The package byte 0x7f keeps it apart from framework
 * IDs such as android.R.id.empty.
 */
public static final int empty = 0x7f0a001d;
public static final int forTest = 0x7f0a0023;
public static final int frame_finger_a = 0x7f0a0076;
public static final int frame_finger_b = 0x7f0a0078;
public static final int frame_matte_a = 0x7f0a006a;
public static final int frame_matte_b = 0x7f0a006c;
/**
 * This is a view ID, type 0x0a. The drawable of the same name is 0x7f020066.
 */
public static final int frame_outer_shadow = 0x7f0a004d;
public static final int frame_stain_a = 0x7f0a006e;
public static final int frame_stain_b = 0x7f0a0070;
public static final int frame_wrinkle_a = 0x7f0a0072;
public static final int frame_wrinkle_b = 0x7f0a0074;
public static final int fullshow = 0x7f0a001c;
public static final int fullshow_ll = 0x7f0a001b;
public static final int galleryScroll = 0x7f0a00a8;
public static final int gallery_filter = 0x7f0a00a9;
public static final int gallery_framecolor = 0x7f0a0068;
public static final int gallery_textcolor = 0x7f0a008b;
public static final int glsurfaceview = 0x7f0a004f;
public static final int home_btn_camera = 0x7f0a0028;
public static final int home_btn_galaxy = 0x7f0a002a;
public static final int home_btn_setting = 0x7f0a002c;
public static final int home_btn_support = 0x7f0a002e;
public static final int home_btns_ctr = 0x7f0a0027;
public static final int home_cont = 0x7f0a0022;
public static final int home_img_cam = 0x7f0a0026;
public static final int home_img_co = 0x7f0a0024;
public static final int home_img_logo = 0x7f0a0025;
public static final int imageView = 0x7f0a0014;
public static final int image_shake = 0x7f0a0055;
public static final int image_withoutframe = 0x7f0a0057;
public static final int mainmenu_adjust = 0x7f0a00b1;
public static final int mainmenu_container = 0x7f0a00ae;
public static final int mainmenu_filter = 0x7f0a00b0;
public static final int mainmenu_frame = 0x7f0a00b3;
public static final int mainmenu_radio = 0x7f0a00af;
public static final int mainmenu_share = 0x7f0a00b4;
public static final int mainmenu_text = 0x7f0a00b2;
public static final int ok_btn = 0x7f0a0019;
public static final int photo_instant = 0x7f0a0050;
public static final int pref_logo = 0x7f0a0044;
public static final int pref_res_type = 0x7f0a003b;
public static final int resolution_cont = 0x7f0a003a;
public static final int rotate_btn = 0x7f0a0017;
public static final int scrollView_ctr = 0x7f0a001a;
/**
 * The seek and thirdmenu adjust IDs follow the same order: intensity, vignette, emulsion, grain.
 * Each thirdmenu ID is 5 above its seek ID, for example 0x9e to 0xa3, but mappings should still go
 * through names.
 */
public static final int seek_adjust_emulsion = 0x7f0a00a0;
public static final int seek_adjust_grain = 0x7f0a00a1;
public static final int seek_adjust_intensity = 0x7f0a009e;
public static final int seek_adjust_vignette = 0x7f0a009f;
public static final int seek_frame_finger = 0x7f0a0077;
public static final int seek_frame_matte = 0x7f0a006b;
public static final int seek_frame_stain = 0x7f0a006f;
public static final int seek_frame_wrinkle = 0x7f0a0073;
public static final int seek_rabbit = 0x7f0a0037;
public static final int seek_snail = 0x7f0a0035;
public static final int seek_speed = 0x7f0a0036;
public static final int seek_text_linespace = 0x7f0a0087;
public static final int seek_text_size = 0x7f0a0083;
/**
 * setting_res_auto has the lowest of the three numbers, 0x3c, even though it sorts last by name.
 */
public static final int setting_res_1000 = 0x7f0a003d;
public static final int setting_res_2000 = 0x7f0a003e;
public static final int setting_res_auto = 0x7f0a003c;
public static final int slipswitch_addframe = 0x7f0a0040;
public static final int slipswitch_savealbum = 0x7f0a0039;
public static final int slipswitch_withoutframe = 0x7f0a0056;
public static final int submenu_container_frame = 0x7f0a0063;
public static final int submenu_container_text = 0x7f0a007e;
public static final int submenu_frame = 0x7f0a0066;
public static final int submenu_frame_color = 0x7f0a0079;
public static final int submenu_frame_finger = 0x7f0a007d;
public static final int submenu_frame_matte = 0x7f0a007a;
public static final int submenu_frame_stain = 0x7f0a007b;
public static final int submenu_frame_wrinkle = 0x7f0a007c;
public static final int submenu_text = 0x7f0a0081;
public static final int submenu_text_align = 0x7f0a0094;
public static final int submenu_text_color = 0x7f0a0092;
public static final int submenu_text_font = 0x7f0a0093;
public static final int submenu_text_linesize = 0x7f0a0096;
public static final int submenu_text_size = 0x7f0a0095;
public static final int tasktext = 0x7f0a0013;
public static final int text_a = 0x7f0a0045;
public static final int text_addpolaroid = 0x7f0a003f;
public static final int text_b = 0x7f0a0046;
public static final int text_c = 0x7f0a0047;
public static final int text_d = 0x7f0a0048;
public static final int text_linespace_a = 0x7f0a0086;
public static final int text_linespace_b = 0x7f0a0088;
public static final int text_savealbum = 0x7f0a0038;
public static final int text_size_a = 0x7f0a0082;
public static final int text_size_b = 0x7f0a0084;
public static final int text_soundeffect = 0x7f0a0032;
public static final int text_speed = 0x7f0a0034;
public static final int textmark = 0x7f0a0051;
public static final int thirdmenu_adjust = 0x7f0a00a2;
public static final int thirdmenu_adjust_emulsion = 0x7f0a00a5;
public static final int thirdmenu_adjust_grain = 0x7f0a00a6;
public static final int thirdmenu_adjust_intensity = 0x7f0a00a3;
public static final int thirdmenu_adjust_vignette = 0x7f0a00a4;
public static final int thirdmenu_container_adjust = 0x7f0a009d;
public static final int thirdmenu_container_filter = 0x7f0a00a7;
public static final int thirdmenu_container_text_color = 0x7f0a0089;
public static final int thirdmenu_container_text_linespace = 0x7f0a0085;
public static final int thirdmenu_container_text_size = 0x7f0a0080;
public static final int thirdmenu_frame_bg = 0x7f0a0064;
public static final int thirdmenu_frame_color = 0x7f0a0065;
public static final int thirdmenu_frame_finger = 0x7f0a0075;
public static final int thirdmenu_frame_matte = 0x7f0a0069;
public static final int thirdmenu_frame_stain = 0x7f0a006d;
public static final int thirdmenu_frame_wrinkle = 0x7f0a0071;
public static final int thirdmenu_text_align = 0x7f0a008e;
public static final int thirdmenu_text_align_center = 0x7f0a0090;
public static final int thirdmenu_text_align_left = 0x7f0a008f;
public static final int thirdmenu_text_align_right = 0x7f0a0091;
public static final int thirdmenu_text_bg = 0x7f0a007f;
public static final int thirdmenu_text_font = 0x7f0a008c;
public static final int titlebar = 0x7f0a00ab;
public static final int topbar = 0x7f0a001e;
}
