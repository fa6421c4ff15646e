package com.renlanor.instant.filter;

/**
 * Multiplies the image by a solid color.
 */
public class MultiplyBlendFilter extends SolidColorBlendFilter {
    public MultiplyBlendFilter(float r, float g, float b, float opacity) {
        super("base.rgb * color", r, g, b, opacity);
    }
}
