/*
 * Replaces each pixel's color with a color from a five-stop gradient, chosen by the pixel's
 * weighted gray value, and blends it over the original by opacity. Stops and opacity are cached in
 * fields, and their uniform locations are looked up in onInit. The setters update the fields and
 * queue the new value for the shader, and onInitialized resends the cached values once the program
 * exists. Stops arrive through setStops as integers from 0 to 255 and are stored as normalized
 * floats.
 */
package com.renlanor.instant.filter;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class GradientMapFilter  extends GPUImageFilter {
    private int stopsLocation;
    private int opacityLocation;
    private float opacity = 1.0f;
    /**
     * All-zero stops put every location at 0, so no shader branch matches and the map yields black
     * until setStops is called.
     */
    private float[] stops = new float[20];

    public GradientMapFilter()
    {
        // The vertex shader passes position and texture coordinate through unchanged. The fragment
        // shader uses the same stop lookup as the gradient blend filters, with its own gray
        // weights. Because the gradient color has alpha 1, the mix weight is just opacity: 1
        // replaces the color fully, 0 leaves it as is. Output alpha is the input's alpha.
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
                        "varying highp vec2 textureCoordinate;\n" +
                        " \n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "uniform float stops[20];\n" +
                        "uniform lowp float opacity;\n" +
                        "const highp vec3 W = vec3(0.2989, 0.5870, 0.1140);\n" +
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
                        "    mediump vec4 textureColor2 = vec4(color, 1.0);\n" +
                        "    gl_FragColor = vec4(mix(base.rgb, textureColor2.rgb, textureColor2.a * opacity), base.a);\n" +
                        "}");
    }

    @Override
    public void onInit() {
        super.onInit();
        // These lookups follow super.onInit() because getProgram() only names a linked program
        // after it.
        stopsLocation = GLES20.glGetUniformLocation(getProgram(), "stops");
        opacityLocation = GLES20.glGetUniformLocation(getProgram(), "opacity");
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
        setFloat(opacityLocation, opacity);
    }

    /**
     * Same layout as the blend filters: five groups of (location, r, g, b) from 0 to 255 become
     * (r, g, b, location) from 0 to 1, so a location of 51 maps to 0.2. At least 20 entries are
     * required, or the loop throws ArrayIndexOutOfBoundsException.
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
        // Sends the cached opacity and stops again after super.onInitialized(), so values given to the setters
        // survive in the fields.
        super.onInitialized();
        setOpacity(opacity);
        // The stored stops are already normalized, so they bypass setStops.
        setFloatArray(stopsLocation, stops);
    }
}
