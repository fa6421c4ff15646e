/*
 * Applies a levels adjustment (black point, white point and gamma) to the red, green or blue
 * channel or all three, then mixes the result into the original by opacity. Five values are cached
 * in fields, with defaults that leave the image unchanged. onInit looks up their uniforms, each
 * setter stores and queues its value, and onInitialized pushes all of them once the program is
 * ready.
 */
package com.renlanor.instant.filter;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class LevelsFilter  extends GPUImageFilter {
    private int whitePointLocation;
    private int blackPointLocation;
    private int gammaLocation;
    private int channelLocation;
    private int opacityLocation;
    private float opacity = 1;

    private float whitePoint = 1.0f;
    private float blackPoint = 0.0f;
    private float gamma = 1.0f;
    /**
     * 0, 1 and 2 select red, green and blue alone, and 3 selects all three; any other value leaves
     * every channel untouched.
     */
    private int channel = 3;    // all

    public LevelsFilter()
    {
        // getLeveled clamps to the black and white points only when either has moved from 0 or 1;
        // it rescales what lies between and raises it to 1/gamma. For example, black 0.2, white
        // 0.8 and value 0.5 give 0.3 / 0.6 = 0.5, which becomes about 0.707 at gamma 2. With both
        // points at their defaults, only the gamma curve applies. Output alpha stays the input's.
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
                        "uniform sampler2D inputImageTexture;\n" +
                        "uniform mediump float whitePoint;\n" +
                        "uniform mediump float blackPoint;\n" +
                        "uniform mediump float gamma;\n" +
                        "uniform mediump int channel;\n" +
                        "uniform lowp float opacity;\n" +
                        "float getLeveled(float val)\n" +
                        "{\n" +
                        "\tif (blackPoint > 0.0 || whitePoint < 1.0)\n" +
                        "\t{\n" +
                        "\t\tif (val < blackPoint)\n" +
                        "\t\t\treturn 0.0;\n" +
                        "   \telse if (val > whitePoint)\n" +
                        "\t\t\treturn 1.0;\n" +
                        " \t\telse\n" +
                        "\t\t{\n" +
                        "       \tfloat tmp = (val-blackPoint)/(whitePoint-blackPoint);\n" +
                        "       \treturn pow(tmp, 1.0/gamma);\n" +
                        "   \t}\n" +
                        "\t}\n" +
                        "\telse\n" +
                        "\t\treturn pow(val, 1.0/gamma);\n" +
                        "}\n" +
                        "\n" +
                        "void main()\n" +
                        "{\n" +
                        "\tmediump vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "   mediump float ra = base.r;\n" +
                        "   mediump float ga = base.g;\n" +
                        "   mediump float ba = base.b;\n" +
                        "   if (channel == 0 || channel == 3)\n" +
                        "      ra = getLeveled(base.r);\n" +
                        "   if (channel == 1 || channel == 3)\n" +
                        "      ga = getLeveled(base.g);\n" +
                        "   if (channel == 2 || channel == 3)\n" +
                        "      ba = getLeveled(base.b);\n" +
                        "   mediump vec4 textureColor2 = vec4(ra, ga, ba, base.a);\n" +
                        "   gl_FragColor = vec4(mix(base.rgb, textureColor2.rgb, textureColor2.a * opacity), base.a);\n" +
                        "}");
    }

    @Override
    public void onInit() {
        super.onInit();
        whitePointLocation = GLES20.glGetUniformLocation(getProgram(), "whitePoint");
        blackPointLocation = GLES20.glGetUniformLocation(getProgram(), "blackPoint");
        gammaLocation = GLES20.glGetUniformLocation(getProgram(), "gamma");
        channelLocation = GLES20.glGetUniformLocation(getProgram(), "channel");
        opacityLocation = GLES20.glGetUniformLocation(getProgram(), "opacity");
    }

    public void setWhitePoint(float whitePoint) {
        this.whitePoint = whitePoint;
        setFloat(whitePointLocation, whitePoint);
    }

    /**
     * channel is an int uniform, so it is sent with setInteger.
     */
    public void setChannel(int channel) {
        this.channel = channel;
        setInteger(channelLocation, channel);
    }

    @Override
    public void onInitialized() {
        // Sends all five cached values again after super.onInitialized().
        super.onInitialized();
        setOpacity(opacity);
        setWhitePoint(whitePoint);
        setBlackPoint(blackPoint);
        setGamma(gamma);
        setChannel(channel);
    }

    public void setBlackPoint(float blackPoint) {
        this.blackPoint = blackPoint;
        setFloat(blackPointLocation, blackPoint);
    }

    /**
     * The shader raises values to 1/gamma, so gamma above 1 brightens mid-tones: 0.25 at gamma 2
     * becomes 0.5.
     */
    public void setGamma(float gamma) {
        this.gamma = gamma;
        setFloat(gammaLocation, gamma);
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
        setFloat(opacityLocation, opacity);
    }
}
