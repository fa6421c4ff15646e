/*
 * Recolors an image through a five-stop gradient keyed on each pixel's weighted gray value,
 * lightens the image with that gradient color, and mixes the result in through a second texture
 * used as a mask. The constructor supplies only a fragment shader and caches defaults for opacity,
 * stops and the mask flag. onInit looks up the uniform locations, and setStops, setOpacity and
 * setInvertMask each cache their value and queue it for the shader. onInitialized pushes the
 * cached values once the program exists, so the setters may run before or after initialization.
 * setMaskBitmap hands the mask to the two-input base class as the second texture.
 */
package com.renlanor.instant.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.Rotation;

public class GradientLightenBlendFilter  extends GPUImageTwoInputFilter {
    private int stopsLocation;
    private int opacityLocation;
    private float opacity;
    private float[] stops;
    private int invertMaskLocation;
    private int invertMask;

    public GradientLightenBlendFilter()
    {
        // Each stop takes four floats (r, g, b, location). A gray below the first location gets
        // the first color, and a gray at or above the last location keeps the last color, which is
        // set before the branches. In between, t interpolates linearly: locations 0.2 and 0.6 with
        // gray 0.4 give t = 0.5, half of each color. Equal adjacent locations skip their segment,
        // so its division is never reached. The mask's gray times opacity sets how much of
        // max(base, gradient) replaces the base. With invertMask above 0 the mask is read at (1,1)
        // minus the coordinate, turning it half a turn.
        super ("precision highp float;\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "varying highp vec2 textureCoordinate2;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "uniform float stops[20];\n" +
                "uniform lowp float opacity;\n" +
                "uniform lowp int invertMask;\n" +
                "const highp vec3 W = vec3(0.2125, 0.7154, 0.0721);\n" +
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
                "    mediump vec4 textureColor2 = vec4(max(base, overlay).rgb, gray2);\n" +
                "    gl_FragColor = vec4(mix(base.rgb, textureColor2.rgb, textureColor2.a * opacity), base.a);\n" +
                "}");

        // Flips only the second texture's coordinates vertically, with no rotation or horizontal
        // flip, which sets how the mask bitmap maps onto the image.
        setRotation(Rotation.NORMAL, false, true);

        opacity = 1.0f;
        // With all-zero stops every location is 0, so no branch is taken and the gradient is
        // black; max(base, black) leaves the image unchanged until setStops runs.
        stops = new float[20];
        invertMask = 0;
    }

    @Override
    public void onInit() {
        super.onInit();
        // The locations are valid only from here on; before onInit these fields hold 0, which is
        // why onInitialized sends the cached values again.
        stopsLocation = GLES20.glGetUniformLocation(getProgram(), "stops");
        opacityLocation = GLES20.glGetUniformLocation(getProgram(), "opacity");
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
     * colors needs at least 20 entries, or the loop throws ArrayIndexOutOfBoundsException. They
     * are read as five groups of (location, r, g, b) from 0 to 255, and each group is normalized
     * and reordered so the location lands in the fourth float. For example, {128, 255, 0, 0}
     * becomes stops 0 to 3 = {1.0, 0.0, 0.0, about 0.502}. Locations must rise from group to
     * group, since the shader tests them in order.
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
        // The cached stops are already normalized, so they go straight to setFloatArray instead of
        // back through setStops.
        setFloatArray(stopsLocation, stops);
        setInvertMask(invertMask);
    }
}
