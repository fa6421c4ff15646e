/*
 * Screen-blends an image with itself, or with its own gray version when grayscale is above 0, and
 * mixes the brighter result back in by opacity. Opacity and the grayscale flag live in fields set
 * by the constructors. onInit finds their uniform locations, and the setters and onInitialized
 * send the values to the shader.
 */
package com.renlanor.instant.filter;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class GrayscaleScreenBlendFilter  extends GPUImageFilter {
    private int opacityLocation;
    private float opacity;
    private int grayscaleLocation;
    private int grayscale;

    /**
     * Defaults to half opacity with grayscale off.
     */
    public GrayscaleScreenBlendFilter() {
        this(0.5f, 0);
    }

    public GrayscaleScreenBlendFilter(float opacity, int grayscale) {
        // Screen is 1 − (1 − a)(1 − b) per channel, so a channel of 0.5 screened with itself gives
        // 0.75. At opacity 0.5 on an opaque pixel, the output is 0.5 + 0.5 × 0.25 = 0.625. With
        // grayscale on, the overlay alpha is 1, so the mix weight is opacity alone. With it off,
        // the weight also depends on the screened alpha, which is 1 for opaque pixels.
        super("attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "varying vec2 textureCoordinate2;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}",
                "precision highp float;\n" +
                        "\n" +
                        "varying highp vec2 textureCoordinate;\n" +
                        " \n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "uniform lowp float opacity;\n" +
                        "uniform lowp int grayscale;\n" +
                        "const highp vec3 W = vec3(0.2989, 0.5870, 0.1140);\n" +
                        "void main()\n" +
                        "{\n" +
                        "mediump vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "mediump vec4 overlay = base;\n" +
                        "if (grayscale > 0)\n" +
                        "{\n" +
                        "float luminance = dot(base.rgb, W);\n" +
                        "overlay = vec4(vec3(luminance), 1.0);\n" +
                        "}\n" +
                        "mediump vec4 whiteColor = vec4(1.0);\n" +
                        "mediump vec4 textureColor2 = whiteColor - ((whiteColor - overlay) * (whiteColor - base)); \n" +
                        "gl_FragColor = vec4(mix(base.rgb, textureColor2.rgb, textureColor2.a * opacity), base.a);\n" +
                        "}");
        this.opacity = opacity;
        this.grayscale = grayscale;
    }

    @Override
    public void onInit() {
        super.onInit();
        opacityLocation = GLES20.glGetUniformLocation(getProgram(), "opacity");
        grayscaleLocation = GLES20.glGetUniformLocation(getProgram(), "grayscale");
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
        setFloat(opacityLocation, opacity);
    }

    /**
     * Any value above 0 switches the overlay to gray, and 0 or below screens with the color image;
     * the value is an int uniform, hence setInteger.
     */
    public void setGrayscale(int grayscale) {
        this.grayscale = grayscale;
        setInteger(grayscaleLocation, grayscale);
    }

    @Override
    public void onInitialized()
    {
        // Sends the cached opacity and grayscale again after super.onInitialized().
        super.onInitialized();
        setOpacity(opacity);
        setGrayscale(grayscale);
    }
}
