/*
 * A two-input GPUImage filter. It recolours the first input through a piecewise-linear gradient
 * keyed on luminance, and uses the second input's luminance as a per-pixel mask for how much of
 * that color replaces the original. Stops and opacity are cached in Java fields, uploaded when set
 * and uploaded again in onInitialized, because the uniform locations exist only after onInit.
 */
package com.renlanor.instant.filter;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.Rotation;

/**
 * Maps the image's gray level onto the five-stop gradient, as GradientMapFilter does, and mixes
 * that color in with the second input's gray level scaled by opacity as the strength.
 */
public class ColorMatrixMix extends GPUImageTwoInputFilter {
    private int stopsLocation;
    private int opacityLocation;
    /**
     * Defaults to full strength. The mix amount is mask gray times opacity, so a mask gray of 0.5
     * with opacity 0.8 gives 0.4, and a black mask leaves the pixel unchanged.
     */
    private float opacity = 1.0f;
    /**
     * Five stops of four floats each, in the order r, g, b, location, as the shader indexes them.
     * The locations should ascend so that its chain of tests against stops[3], [7], [11], [15] and
     * [19] picks the right segment.
     */
    private final float[] stops = new float[20];

    public ColorMatrixMix() {
        // Gray uses the weights in W. With stop locations 0, 0.25, 0.5, 0.75 and 1, a gray of 0.6
        // lands in the branch testing stops[15]: t = (0.6 - 0.5) / 0.25 = 0.4, giving 0.4 of the
        // fourth color plus 0.6 of the third.
        super("precision highp float;\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "varying highp vec2 textureCoordinate2;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "uniform float stops[20];\n" +
                "uniform lowp float opacity;\n" +
                "const highp vec3 W = vec3(0.2125, 0.7154, 0.0721);\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "    mediump vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    float gray = dot(base.rgb, W);\n" +
                "    vec3 color = vec3(stops[16], stops[17], stops[18]);\n" +
                "    if (gray < stops[3]) \n" +
                "    {\n" +
                "        color = vec3(stops[0], stops[1], stops[2]);\n" +
                "    } else if (gray < stops[7]) { \n" +
                "        float t = (gray-stops[3])/(stops[7]-stops[3]);\n" +
                "        color = vec3(stops[4], stops[5], stops[6])*t + vec3(stops[0], stops[1], stops[2])*(1.0-t);\n" +
                "    } else if (gray < stops[11]) { \n" +
                "        float t = (gray-stops[7])/(stops[11]-stops[7]);\n" +
                "        color = vec3(stops[8], stops[9], stops[10])*t + vec3(stops[4], stops[5], stops[6])*(1.0-t);\n" +
                "    } else if (gray < stops[15]) { \n" +
                "        float t = (gray-stops[11])/(stops[15]-stops[11]);\n" +
                "        color = vec3(stops[12], stops[13], stops[14])*t + vec3(stops[8], stops[9], stops[10])*(1.0-t);\n" +
                "    } else if (gray < stops[19]) { \n" +
                "        float t = (gray-stops[15])/(stops[19]-stops[15]);\n" +
                "        color = vec3(stops[16], stops[17], stops[18])*t + vec3(stops[12], stops[13], stops[14])*(1.0-t);\n" +
                "    }\n" +
                "    float gray2 = dot(texture2D(inputImageTexture2, textureCoordinate2).rgb, W);\n" +
                "    mediump vec4 textureColor2 = vec4(color, gray2);\n" +
                "    gl_FragColor = vec4(mix(base.rgb, textureColor2.rgb, textureColor2.a * opacity), base.a);\n" +
                "}");

        // Flips the mask input's coordinates vertically, as the other gradient blends do.
        setRotation(Rotation.NORMAL, false, true);
    }

    @Override
    public void onInit() {
        super.onInit();
        stopsLocation = GLES20.glGetUniformLocation(getProgram(), "stops");
        opacityLocation = GLES20.glGetUniformLocation(getProgram(), "opacity");
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
        setFloat(opacityLocation, opacity);
    }

    /**
     * Takes 20 ints, four per stop as location, r, g, b in 0..255, and keeps them as r, g, b,
     * location in 0..1.
     */
    public void setStops(int[] colors) {
        // Needs at least 20 ints, or the loop throws ArrayIndexOutOfBoundsException. The location
        // moves from first to last place; for example, the stop {64, 255, 128, 0} is stored as
        // 1.0, 0.502, 0.0, 0.251.
        for (int i = 0; i < 5; i++) {
            stops[4*i] = colors[4*i+1]/255.0f;
            stops[4*i+1] = colors[4*i+2]/255.0f;
            stops[4*i+2] = colors[4*i+3]/255.0f;
            stops[4*i+3] = colors[4*i]/255.0f;
        }
        setFloatArray(stopsLocation, stops);
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setOpacity(opacity);
        setFloatArray(stopsLocation, stops);
    }
}
