package com.renlanor.instant.filter;

/**
 * Color burn with a solid color: 1 - (1 - base) / color.
 */
public class ColorBurnBlendFilter extends SolidColorBlendFilter {
    public ColorBurnBlendFilter(float r, float g, float b, float opacity) {
        super("1.0 - (1.0 - base.rgb) / color", r, g, b, opacity);
    }
}
