package com.renlanor.instant.hd;

/**
 * Raw resource IDs, type 0x05, which Resources.openRawResource reads as streams.
 */
public final class R$raw {
public static final int polaroid = 0x7f050000;
public static final int succeed = 0x7f050001;
public static final int tone_cuver_sample = 0x7f050002;
}
