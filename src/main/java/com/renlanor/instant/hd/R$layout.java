package com.renlanor.instant.hd;

/**
 * Layout IDs, type 0x03, for setContentView or LayoutInflater.inflate. There are fifteen entries,
 * 0x7f030000 to 0x7f03000e, in name order.
 */
public final class R$layout {
public static final int activity_camera_ui = 0x7f030000;
public static final int activity_cutpicture = 0x7f030001;
public static final int activity_free = 0x7f030002;
public static final int activity_instant_home = 0x7f030003;
public static final int activity_main_edit = 0x7f030004;
public static final int activity_prefrence = 0x7f030005;
public static final int edit_container = 0x7f030006;
public static final int gallery_color_item = 0x7f030007;
public static final int gallery_filter_item = 0x7f030008;
public static final int layout_submenu_frame = 0x7f030009;
public static final int layout_submenu_text = 0x7f03000a;
public static final int rate = 0x7f03000b;
public static final int submenu_adjust_third = 0x7f03000c;
public static final int submenu_filter_third = 0x7f03000d;
public static final int tools_container = 0x7f03000e;
}
