package com.renlanor.instant.filter;

/**
 * Screens the image with a solid color: 1 - (1 - base)(1 - color).
 */
public class ScreenBlendFilter extends SolidColorBlendFilter {
    public ScreenBlendFilter(float r, float g, float b, float opacity) {
        super("1.0 - (1.0 - base.rgb) * (1.0 - color)", r, g, b, opacity);
    }
}
