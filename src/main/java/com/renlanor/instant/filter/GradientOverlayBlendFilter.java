/*
 * Builds a five-stop gradient color from each pixel's weighted gray value, overlay-blends that
 * color with the pixel, and mixes the result into the image. The mix weight comes from the gray of
 * a second, mask texture. The class keeps opacity, normalized stops and the mask-invert flag in
 * fields. onInit fetches their uniform locations, the setters cache and queue values, and
 * onInitialized resends the cache. setMaskBitmap makes the mask the base class's second input,
 * whose coordinates the constructor flips vertically.
 */
package com.renlanor.instant.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.Rotation;

public class GradientOverlayBlendFilter  extends GPUImageTwoInputFilter {
    private int stopsLocation;
    private int opacityLocation;
    private float opacity;
    private float[] stops;
    private int invertMaskLocation;
    private int invertMask;

    /**
     * The stop lookup matches the other gradient filters, and the mask's gray times opacity is the
     * final mix weight. For opaque pixels rightHandProduct is 0. A base channel of 0.3 with
     * gradient 0.5 takes the multiply branch: 2 × 0.5 × 0.3 = 0.3. A base of 0.8 with gradient 0.5
     * takes the screen branch: 1 − 2 × 0.2 × 0.5 = 0.8.
     */
    public GradientOverlayBlendFilter()
    {
        // These gray weights sum to exactly 1. The gradient color always has alpha 1.0. For each
        // channel, step picks secondBlendColor (screen-like) where twice the base is at least its
        // alpha, and firstBlendColor (multiply-like) otherwise.
        super ("precision highp float;\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "varying highp vec2 textureCoordinate2;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "uniform float stops[20];\n" +
                "uniform lowp float opacity;\n" +
                "uniform lowp int invertMask;\n" +
                "const highp vec3 W = vec3(0.34375, 0.5, 0.15625);\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "    mediump vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    float gray = dot(base.rgb, W);\n" +
                "    \n" +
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
                "    mediump vec4 overlay = vec4(color, 1.0);\n" +
                "    mediump vec4 base2;\n" +
                "    if (invertMask > 0)\n" +
                "        base2 = texture2D(inputImageTexture2, vec2(1.0, 1.0)-textureCoordinate2);\n" +
                "    else\n" +
                "        base2 = texture2D(inputImageTexture2, textureCoordinate2);\n" +
                "    float gray2 = dot(base2.rgb, W);\n" +
                "    vec3 baseOverlayAlphaProduct = vec3(overlay.a * base.a);\n" +
                "    vec3 rightHandProduct = overlay.rgb * (1.0 - base.a) + base.rgb * (1.0 - overlay.a);\n" +
                "    vec3 firstBlendColor = 2.0 * overlay.rgb * base.rgb + rightHandProduct;\n" +
                "    vec3 secondBlendColor = baseOverlayAlphaProduct - 2.0 * (base.a - base.rgb) * (overlay.a - overlay.rgb) + rightHandProduct;\n" +
                "    vec3 colorChoice = step(vec3(base.a), 2.0 * base.rgb);\n" +
                "    mediump vec4 textureColor2 = vec4(mix(firstBlendColor, secondBlendColor, colorChoice), gray2);\n" +
                "    gl_FragColor = vec4(mix(base.rgb, textureColor2.rgb, textureColor2.a * opacity), base.a);\n" +
                "}");

        // Flips only the second input's coordinates vertically; when invertMask is above 0, the
        // shader also mirrors the mask read on both axes.
        setRotation(Rotation.NORMAL, false, true);

        opacity = 1.0f;
        // Zero stops give a black gradient, which still changes the image wherever the mask is not
        // black. For opaque pixels, bases below 0.5 go to 0, and a base of 0.8 goes to 2 × 0.8 − 1
        // = 0.6.
        stops = new float[20];
        invertMask = 0;
    }

    @Override
    public void onInit() {
        super.onInit();
        stopsLocation = GLES20.glGetUniformLocation(getProgram(), "stops");
        opacityLocation = GLES20.glGetUniformLocation(getProgram(), "opacity");
        // invertMask is a lowp int in the shader, so it is sent with setInteger; any value above 0
        // flips the mask sampling.
        invertMaskLocation = GLES20.glGetUniformLocation(getProgram(), "invertMask");
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
        setFloat(opacityLocation, opacity);
    }

    public void setInvertMask(int invertMask) {
        this.invertMask = invertMask;
        setInteger(invertMaskLocation, invertMask);
    }

    public void setMaskBitmap(Bitmap bitmap) {
        super.setBitmap(bitmap);
    }


    /**
     * Five groups of (location, r, g, b) from 0 to 255 become (r, g, b, location) from 0 to 1; a
     * location of 102 becomes 0.4. At least 20 entries are required, and locations must rise,
     * since the shader tests them in order.
     */
    public void setStops(int[] colors)
    {
        for(int i = 0; i < 5; i++)
        {
            stops[4*i] = colors[4*i+1]/255.0f;
            stops[4*i+1] = colors[4*i+2]/255.0f;
            stops[4*i+2] = colors[4*i+3]/255.0f;
            stops[4*i+3] = colors[4*i]/255.0f;  // set location actually
        }

        setFloatArray(stopsLocation, stops);
    }

    @Override
    public void onInitialized()
    {
        // Sends the cached opacity, stops and invertMask again after super.onInitialized().
        super.onInitialized();
        setOpacity(opacity);
        // The cached stops are already normalized, so they bypass setStops.
        setFloatArray(stopsLocation, stops);
        setInvertMask(invertMask);
    }
}
