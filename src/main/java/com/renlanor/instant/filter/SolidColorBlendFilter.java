/*
 * One shader template serves every solid-color blend. The subclass's expression is pasted into the
 * fragment source as a vec3 in terms of base and the uniform color, and its alpha of 1.0 makes the
 * mix amount equal to opacity. Color and opacity are fixed at construction and sent once the
 * program's uniform locations are known.
 */
package com.renlanor.instant.filter;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Blends a solid, opaque color into the image by the formula a subclass gives, written in terms of
 * base and color, then blends the result over the original by opacity.
 */
abstract class SolidColorBlendFilter extends GPUImageFilter {
    private int colorLocation, opacityLocation;
    /**
     * Example: the multiply expression with color (1, 0.5, 0.5) and opacity 0.5 turns a green of
     * 0.8 into 0.4, and mix then gives 0.6.
     */
    private final float[] color;
    private final float opacity;

    SolidColorBlendFilter(String blend, float r, float g, float b, float opacity) {
        super(NO_FILTER_VERTEX_SHADER,
                "varying highp vec2 textureCoordinate;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "uniform mediump vec3 color;\n" +
                        "uniform mediump float opacity;\n" +
                        "void main()\n" +
                        "{\n" +
                        "mediump vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "mediump vec4 textureColor2 = vec4(" + blend + ", 1.0);\n" +
                        "gl_FragColor = vec4(mix(base.rgb, textureColor2.rgb, textureColor2.a * opacity), base.a);\n" +
                        "}");
        color = new float[]{r, g, b};
        this.opacity = opacity;
    }

    @Override
    public void onInit() {
        super.onInit();
        colorLocation = GLES20.glGetUniformLocation(getProgram(), "color");
        opacityLocation = GLES20.glGetUniformLocation(getProgram(), "opacity");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setFloatVec3(colorLocation, color);
        setFloat(opacityLocation, opacity);
    }
}
