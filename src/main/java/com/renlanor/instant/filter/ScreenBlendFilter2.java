/*
 * Screen-blends an image with a second input texture, 1 − (1 − base)(1 − overlay) per channel, and
 * mixes the result in by opacity while keeping the image's alpha. Opacity is stored and its
 * uniform is located in onInit. setOpacity and onInitialized send it, and the constructor flips
 * the second input's coordinates vertically.
 */
package com.renlanor.instant.filter;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.Rotation;

public class ScreenBlendFilter2  extends GPUImageTwoInputFilter {
    private int opacityLocation;
    private float opacity;

    public ScreenBlendFilter2() {
        this(0.5f);
    }

    public ScreenBlendFilter2(float opacity) {
        // With opaque inputs, base 0.2 and overlay 0.5 screen to 0.6. The blended alpha is 1, so
        // at the default opacity 0.5 the output is 0.2 + 0.5 × 0.4 = 0.4.
        super("varying highp vec2 textureCoordinate;\n" +
                "varying highp vec2 textureCoordinate2;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "uniform mediump float opacity;\n" +
                "void main()\n" +
                "{\n" +
                "mediump vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
                "mediump vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n" +
                "mediump vec4 whiteColor = vec4(1.0);\n" +
                "mediump vec4 textureColor2 = whiteColor - ((whiteColor - overlay) * (whiteColor - base));\n" +
                "gl_FragColor = vec4(mix(base.rgb, textureColor2.rgb, textureColor2.a * opacity), base.a);\n" +
                "}");

        setRotation(Rotation.NORMAL, false, true);

        this.opacity = opacity;
    }

    @Override
    public void onInit() {
        super.onInit();
        opacityLocation = GLES20.glGetUniformLocation(getProgram(), "opacity");
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
        setFloat(opacityLocation, opacity);
    }
    @Override
    public void onInitialized()
    {
        // Sends the cached opacity again after super.onInitialized().
        super.onInitialized();
        setOpacity(opacity);
    }
}
