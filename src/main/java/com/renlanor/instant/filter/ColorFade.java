package com.renlanor.instant.filter;

/**
 * Fades the image toward a solid color.
 */
public class ColorFade extends SolidColorBlendFilter {
    public ColorFade(float r, float g, float b, float opacity) {
        super("color", r, g, b, opacity);
    }
}
