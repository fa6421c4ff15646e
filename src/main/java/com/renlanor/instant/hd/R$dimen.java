package com.renlanor.instant.hd;

/**
 * Dimension IDs, type 0x07; each int is a lookup key, not a size.
 */
public final class R$dimen {
public static final int activity_horizontal_margin = 0x7f070000;
public static final int activity_vertical_margin = 0x7f070001;
}
