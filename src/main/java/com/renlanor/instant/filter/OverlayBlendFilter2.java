/*
 * Overlay-blends an image with a second input texture and mixes the blended color back into the
 * image by opacity, keeping the image's alpha. Opacity is cached, and its uniform location is
 * found in onInit. setOpacity and onInitialized push it to the shader, and the constructor flips
 * the second input vertically.
 */
package com.renlanor.instant.filter;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.Rotation;

public class OverlayBlendFilter2 extends GPUImageTwoInputFilter {
    private int opacityLocation;
    private float opacity;

    public OverlayBlendFilter2() {
        // Half opacity by default.
        this(0.5f);
    }

    public OverlayBlendFilter2(float opacity) {
        // For opaque pixels the formula reduces to base × (base + 2 × overlay × (1 − base)), so
        // base 0.5 with overlay 0.5 stays 0.5. The blended alpha is 1, so the mix weight is
        // opacity.
        super("varying highp vec2 textureCoordinate;\n" +
                "varying highp vec2 textureCoordinate2;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "uniform mediump float opacity;\n" +
                "void main()\n" +
                "{\n" +
                "mediump vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
                "mediump vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n" +
                "mediump vec4 textureColor2 = base * (overlay.a * (base / base.a) + (2.0 * overlay * (1.0 - (base / base.a)))) + overlay * (1.0 - base.a) + base * (1.0 - overlay.a);\n" +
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
