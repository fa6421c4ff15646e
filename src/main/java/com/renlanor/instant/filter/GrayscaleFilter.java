package com.renlanor.instant.filter;

/**
 * Moves each color toward its gray by amount: 0 leaves it, 1 gives plain gray.
 */
public class GrayscaleFilter extends HueSaturationFilter {
    public GrayscaleFilter(float amount) {
        super(0.0f, -amount, 1.0f);
    }
}
