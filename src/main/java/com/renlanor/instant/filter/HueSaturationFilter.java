/*
 * Rotates the hue and scales the saturation of each pixel with a 3×3 color matrix, then mixes the
 * result into the original by opacity. The shader builds the matrix from the cosine and sine of
 * one angle. The three values are held in fields, and their uniform locations are looked up in
 * onInit. Each setter updates its field and queues the uniform, and onInitialized sends all three
 * again.
 */
package com.renlanor.instant.filter;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class HueSaturationFilter extends GPUImageFilter {
    private int hueLocation, saturationLocation, opacityLocation;
    private float hue, saturation, opacity;

    public HueSaturationFilter() {
        // With hue 0, saturation 0 and opacity 1 the matrix is close to the identity: only the
        // blue row differs, by about 0.001. The image barely changes.
        this(0.0f, 0.0f, 1.0f);
    }

    public HueSaturationFilter(float hue, float saturation, float opacity) {
        // saturation is offset by 1, so 0 keeps saturation as is. A saturation of −1 zeroes VSU
        // and VSW, making each channel 0.299r + 0.587g + 0.114b, a gray image. hue is multiplied
        // by π and negated, so hue 1 turns the colors by half a circle. textureColor2 carries the
        // input alpha, so the mix weight is base.a × opacity.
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
                "varying highp vec2 textureCoordinate;\n" +
                        " \n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "uniform mediump float hue;\n" +
                        "uniform mediump float saturation;\n" +
                        "uniform mediump float opacity;\n" +
                        "void main()\n" +
                        "{\n" +
                        "lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "mediump float r = base.r;\n" +
                        "mediump float g = base.g;\n" +
                        "mediump float b = base.b;\n" +
                        "mediump float S = saturation+1.0;\n" +
                        "mediump float V = 1.0;\n" +
                        "mediump float VSU = V*S*cos(-hue*3.14159265359);\n" +
                        "mediump float VSW = V*S*sin(-hue*3.14159265359);\n" +
                        "mediump float nr = (.299*V+.701*VSU+.168*VSW)*r\n" +
                        "+ (.587*V-.587*VSU+.330*VSW)*g\n" +
                        "+ (.114*V-.114*VSU-.497*VSW)*b;\n" +
                        "mediump float ng = (.299*V-.299*VSU-.328*VSW)*r\n" +
                        "+ (.587*V+.413*VSU+.035*VSW)*g\n" +
                        "+ (.114*V-.114*VSU+.292*VSW)*b;\n" +
                        "mediump float nb = (.299*V-.3*VSU+1.25*VSW)*r\n" +
                        "+ (.587*V-.588*VSU-1.05*VSW)*g\n" +
                        "+ (.114*V+.886*VSU-.203*VSW)*b;\n" +
                        "lowp vec4 textureColor2 = vec4(nr, ng, nb, base.a);\n" +
                        "gl_FragColor = vec4(mix(base.rgb, textureColor2.rgb, textureColor2.a * opacity), base.a);\n" +
                        "}"
        );

        this.hue = hue;
        this.saturation = saturation;
        this.opacity = opacity;
    }

    @Override
    public void onInit() {
        super.onInit();
        hueLocation = GLES20.glGetUniformLocation(getProgram(), "hue");
        saturationLocation = GLES20.glGetUniformLocation(getProgram(), "saturation");
        opacityLocation = GLES20.glGetUniformLocation(getProgram(), "opacity");
    }

    /**
     * The value is kept so onInitialized can resend it after the program exists.
     */
    public void setHue(float hue) {
        this.hue = hue;
        setFloat(hueLocation, hue);
    }

    @Override
    public void onInitialized() {
        // Sends all three cached values again after super.onInitialized().
        super.onInitialized();
        setHue(hue);
        setSaturation(saturation);
        setOpacity(opacity);
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
        setFloat(saturationLocation, saturation);
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
        setFloat(opacityLocation, opacity);
    }

}
