package com.renlanor.instant.filter;

/**
 * The solid-color form of OverlayBlendFilter2, whose formula is the soft-light one.
 */
public class OverlayBlendFilter extends SoftLightBlendFilter {
    public OverlayBlendFilter(float r, float g, float b, float opacity) {
        super(r, g, b, opacity);
    }
}
