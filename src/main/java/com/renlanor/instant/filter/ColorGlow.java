package com.renlanor.instant.filter;

/**
 * Color dodge with a solid color: base / (1 - color), capped at 1.
 */
public class ColorGlow extends SolidColorBlendFilter {
    public ColorGlow(float r, float g, float b, float opacity) {
        super("min(base.rgb / (1.0 - min(color, 0.99)), 1.0)", r, g, b, opacity);
    }
}
