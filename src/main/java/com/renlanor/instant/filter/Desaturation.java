package com.renlanor.instant.filter;

/**
 * Takes saturation away by amount, as GrayscaleFilter does.
 */
public class Desaturation extends GrayscaleFilter {
    public Desaturation(float amount) {
        super(amount);
    }
}
