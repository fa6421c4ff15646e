/*
 * A GPUImage filter that applies a linear contrast-then-brightness step in its fragment shader.
 * The values given to the constructor are kept in fields and reach the shader's uniforms only in
 * onInitialized, after onInit has looked up their locations.
 */
package com.renlanor.instant.filter;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Scales contrast around mid-gray by a factor (1 leaves it), then adds brightness.
 */
public class BrightnessContrast extends GPUImageFilter {
    private int contrastLocation, brightnessLocation;
    /**
     * Fixed at construction. Example: contrast 1.2 and brightness 0.1 map a channel of 0.75 to
     * (0.75 - 0.5) * 1.2 + 0.5 + 0.1 = 0.9, and alpha is untouched.
     */
    private final float contrast, brightness;

    public BrightnessContrast(float contrast, float brightness) {
        super(NO_FILTER_VERTEX_SHADER,
                "varying highp vec2 textureCoordinate;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "uniform mediump float contrast;\n" +
                        "uniform mediump float brightness;\n" +
                        "void main()\n" +
                        "{\n" +
                        "mediump vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "gl_FragColor = vec4((base.rgb - 0.5) * contrast + 0.5 + brightness, base.a);\n" +
                        "}");
        this.contrast = contrast;
        this.brightness = brightness;
    }

    @Override
    public void onInit() {
        super.onInit();
        // The locations can be read only after super.onInit() has built the program.
        contrastLocation = GLES20.glGetUniformLocation(getProgram(), "contrast");
        brightnessLocation = GLES20.glGetUniformLocation(getProgram(), "brightness");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setFloat(contrastLocation, contrast);
        setFloat(brightnessLocation, brightness);
    }
}
