package com.renlanor.instant.hd;

/**
 * Color IDs, type 0x06; entry numbers 0 to 5 do not follow name order.
 */
public final class R$color {
public static final int black = 0x7f060000;
public static final int black_overlay = 0x7f060004;
public static final int gray = 0x7f060003;
public static final int grown = 0x7f060002;
public static final int statecolor_text = 0x7f060005;
public static final int white = 0x7f060001;
}
