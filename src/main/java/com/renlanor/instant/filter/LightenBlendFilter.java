package com.renlanor.instant.filter;

/**
 * Keeps the lighter of the image and a solid color, per channel.
 */
public class LightenBlendFilter extends SolidColorBlendFilter {
    public LightenBlendFilter(float r, float g, float b, float opacity) {
        super("max(base.rgb, color)", r, g, b, opacity);
    }
}
