/*
 * A GPUImage filter whose shader adds brightness and re-centres on mid-gray before the contrast
 * step, so contrast also scales the brightness shift. Constructor values are cached and sent to
 * the uniforms in onInitialized, once onInit has found their locations.
 */
package com.renlanor.instant.filter;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Adds brightness, then changes contrast around mid-gray. Both run from -1 to 1 with 0 leaving the
 * image unchanged: contrast c above 0 divides by 1 - c, below 0 multiplies by 1 + c.
 */
public class BrightnessContrastFilter extends GPUImageFilter {
    private int brightnessLocation, contrastLocation;
    /**
     * Example: brightness 0.1 and contrast 0.5 turn 0.75 into (0.75 + 0.1 - 0.5) / 0.5 + 0.5 =
     * 1.2, which the shader does not clamp. Contrast -0.5 instead gives 0.35 * 0.5 + 0.5 = 0.675.
     */
    private final float brightness, contrast;

    public BrightnessContrastFilter(float brightness, float contrast) {
        super(NO_FILTER_VERTEX_SHADER,
                "varying highp vec2 textureCoordinate;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "uniform mediump float brightness;\n" +
                        "uniform mediump float contrast;\n" +
                        "void main()\n" +
                        "{\n" +
                        "mediump vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "mediump vec3 rgb = base.rgb + brightness - 0.5;\n" +
                        "if (contrast > 0.0)\n" +
                        "    rgb = rgb / (1.0 - contrast);\n" +
                        "else\n" +
                        "    rgb = rgb * (1.0 + contrast);\n" +
                        "gl_FragColor = vec4(rgb + 0.5, base.a);\n" +
                        "}");
        this.brightness = brightness;
        this.contrast = contrast;
    }

    @Override
    public void onInit() {
        super.onInit();
        // Looked up after super.onInit() has compiled the program.
        brightnessLocation = GLES20.glGetUniformLocation(getProgram(), "brightness");
        contrastLocation = GLES20.glGetUniformLocation(getProgram(), "contrast");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setFloat(brightnessLocation, brightness);
        setFloat(contrastLocation, contrast);
    }
}
