package com.renlanor.instant.hd;

/**
 * Style IDs, type 0x09, entries 0 to 7. Entries 5 to 7 are not in name order.
 */
public final class R$style {
public static final int AppBaseTheme = 0x7f090000;
public static final int AppTheme = 0x7f090001;
public static final int MyAlertDialog = 0x7f090002;
public static final int MyDialog = 0x7f090003;
public static final int shareButtonStyle = 0x7f090004;
public static final int thirdmenu_font_item_Style = 0x7f090005;
public static final int thirdmenu_adjust_radioitem_Style = 0x7f090006;
public static final int seekbar_Style = 0x7f090007;
}
