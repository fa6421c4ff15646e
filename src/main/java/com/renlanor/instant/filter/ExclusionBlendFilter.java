package com.renlanor.instant.filter;

/**
 * Exclusion with a solid color: base + color - 2 * base * color.
 */
public class ExclusionBlendFilter extends SolidColorBlendFilter {
    public ExclusionBlendFilter(float r, float g, float b, float opacity) {
        super("base.rgb + color - 2.0 * base.rgb * color", r, g, b, opacity);
    }
}
