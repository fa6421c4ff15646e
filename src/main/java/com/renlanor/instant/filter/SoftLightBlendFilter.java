package com.renlanor.instant.filter;

/**
 * Soft light with a solid color: base * (base + 2 * color * (1 - base)).
 */
public class SoftLightBlendFilter extends SolidColorBlendFilter {
    public SoftLightBlendFilter(float r, float g, float b, float opacity) {
        super("base.rgb * (base.rgb + 2.0 * color * (1.0 - base.rgb))", r, g, b, opacity);
    }
}
