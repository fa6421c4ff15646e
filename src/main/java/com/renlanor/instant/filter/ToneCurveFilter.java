/*
 * Lookup-table color grading. Four point arrays become three 256-entry tables on the CPU, packed
 * into a 256 by 1 RGBA texture on unit 3, and the shader reads each channel from its own texel
 * component before mixing with the original. Each curve setter and onInitialized queue a rebuild
 * through runOnDraw, so the tables come from whatever fields are current when the GL thread next
 * draws.
 */
package com.renlanor.instant.filter;

import android.graphics.PointF;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.OpenGlUtils;

/**
 * Tone curves through control points, a master curve and one per channel, computed on the CPU as
 * natural cubic splines the way GPUImageToneCurveFilter computes them; a channel without points
 * stays as it is. The curved color is blended over the original by intensity.
 */
public class ToneCurveFilter extends GPUImageFilter {
    private int toneCurveTextureLocation, intensityLocation;
    /**
     * Held in a one-element array, which is the form glGenTextures and glDeleteTextures take.
     * NO_TEXTURE means that no texture is held.
     */
    private final int[] toneCurveTexture = {OpenGlUtils.NO_TEXTURE};
    /**
     * Cached so onInitialized can send it again once the location is valid; 0 keeps the original
     * and 1 gives the full curve.
     */
    private float intensity = 1.0f;
    private PointF[] masterCurve, redCurve, greenCurve, blueCurve;

    public ToneCurveFilter() {
        super(NO_FILTER_VERTEX_SHADER,
                "varying highp vec2 textureCoordinate;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "uniform sampler2D toneCurveTexture;\n" +
                        "uniform lowp float intensity;\n" +
                        "void main()\n" +
                        "{\n" +
                        "lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "lowp vec4 textureColor2 = vec4(texture2D(toneCurveTexture, vec2(base.r, 0.0)).r,\n" +
                        "        texture2D(toneCurveTexture, vec2(base.g, 0.0)).g,\n" +
                        "        texture2D(toneCurveTexture, vec2(base.b, 0.0)).b, 1.0);\n" +
                        "gl_FragColor = vec4(mix(base.rgb, textureColor2.rgb, textureColor2.a * intensity), base.a);\n" +
                        "}");
    }

    @Override
    public void onInit() {
        super.onInit();
        toneCurveTextureLocation = GLES20.glGetUniformLocation(getProgram(), "toneCurveTexture");
        intensityLocation = GLES20.glGetUniformLocation(getProgram(), "intensity");
        // The table lives on unit 3, the same unit that onDrawArraysPre and each upload bind.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glGenTextures(1, toneCurveTexture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, toneCurveTexture[0]);
        // Linear filtering interpolates between neighbouring table entries, and clamping keeps
        // lookups at 0.0 and 1.0 on the end texels.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    @Override
    public void onInitialized() {
        // Sends the cached intensity and curves again after super.onInitialized().
        super.onInitialized();
        setIntensity(intensity);
        updateToneCurveTexture();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(1, toneCurveTexture, 0);
        toneCurveTexture[0] = OpenGlUtils.NO_TEXTURE;
    }

    @Override
    protected void onDrawArraysPre() {
        // Before every draw, binds the table to unit 3 and points the sampler uniform at that
        // unit.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, toneCurveTexture[0]);
        GLES20.glUniform1i(toneCurveTextureLocation, 3);
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
        setFloat(intensityLocation, intensity);
    }

    /**
     * The array is stored as given, not copied, and is read at the next upload. Changes made to
     * its points later show only when another upload runs.
     */
    public void setMasterCurve(PointF[] points) {
        masterCurve = points;
        updateToneCurveTexture();
    }

    public void setRedCurve(PointF[] points) {
        redCurve = points;
        updateToneCurveTexture();
    }

    public void setGreenCurve(PointF[] points) {
        greenCurve = points;
        updateToneCurveTexture();
    }

    public void setBlueCurve(PointF[] points) {
        blueCurve = points;
        updateToneCurveTexture();
    }

    private void updateToneCurveTexture() {
        // Deferred with runOnDraw so the GL calls happen on the GL thread. curves() reads the
        // fields when the task runs, not when it was queued.
        runOnDraw(() -> {
            int[][] curves = curves();
            byte[] texels = new byte[256 * 4];
            for (int i = 0; i < 256; i++) {
                // Casting 200 to byte gives -56, whose bits GL_UNSIGNED_BYTE reads back as 200, so
                // the full 0..255 range survives.
                texels[4*i] = (byte) curves[0][i];
                texels[4*i+1] = (byte) curves[1][i];
                texels[4*i+2] = (byte) curves[2][i];
                texels[4*i+3] = (byte) 255;
            }
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, toneCurveTexture[0]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 256, 1, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(texels));
        });
    }

    /**
     * The red, green and blue tables, 0..255 in and out. As in GPUImage, a channel's table adds the
     * master curve's offset to its own: i + (channel(i) - i) + (master(i) - i), clamped.
     */
    int[][] curves() {
        // Example with only a master curve: master[127] = 191 and red is the identity, so red[127]
        // = 127 + 191 - 127 = 191. A sum above 255 or below 0 is clamped.
        int[] master = curve(masterCurve);
        int[][] curves = {curve(redCurve), curve(greenCurve), curve(blueCurve)};
        for (int[] c : curves)
            for (int i = 0; i < 256; i++)
                c[i] = Math.min(Math.max(c[i] + master[i] - i, 0), 255);
        return curves;
    }

    /**
     * The natural cubic spline through points on the 0..255 scale, flat past the first and last
     * point; the identity without points.
     */
    private static int[] curve(PointF[] points) {
        int[] curve = new int[256];
        if (points == null || points.length == 0) {
            for (int i = 0; i < 256; i++)
                curve[i] = i;
            return curve;
        }
        // Sorts a clone, so the caller's array keeps its order. x and y are truncated to ints, so
        // 0.5 becomes 127 and 0.75 becomes 191.
        PointF[] sorted = points.clone();
        Arrays.sort(sorted, (p, q) -> Float.compare(p.x, q.x));
        int n = sorted.length;
        int[] x = new int[n], y = new int[n];
        for (int i = 0; i < n; i++) {
            x[i] = (int) (sorted[i].x * 255);
            y[i] = (int) (sorted[i].y * 255);
        }

        // Second derivatives, zero at both ends, from the tridiagonal system solved by elimination.
        double[] sub = new double[n], diag = new double[n], sup = new double[n], sd = new double[n];
        // The end rows have diagonal 1 and a zero right side, which fixes the second derivative at
        // 0 there. With a single point the system is just that row, and the curve is flat at its
        // y.
        diag[0] = diag[n-1] = 1;
        for (int i = 1; i < n - 1; i++) {
            sub[i] = (x[i] - x[i-1]) / 6.0;
            diag[i] = (x[i+1] - x[i-1]) / 3.0;
            sup[i] = (x[i+1] - x[i]) / 6.0;
            sd[i] = (double) (y[i+1] - y[i]) / (x[i+1] - x[i]) - (double) (y[i] - y[i-1]) / (x[i] - x[i-1]);
        }
        for (int i = 1; i < n; i++) {
            double k = sub[i] / diag[i-1];
            diag[i] -= k * sup[i-1];
            sd[i] -= k * sd[i-1];
        }
        // Back substitution. For the points (0,0), (127,191) and (255,255) this gives sd = 0,
        // about -0.0118, and 0.
        sd[n-1] /= diag[n-1];
        for (int i = n - 2; i >= 0; i--)
            sd[i] = (sd[i] - sup[i] * sd[i+1]) / diag[i];

        // i only moves forward and is capped at n-2, so x[i+1] stays valid. Values of v outside
        // the points take the end y.
        for (int v = 0, i = 0; v < 256; v++) {
            while (i < n - 2 && v >= x[i+1])
                i++;
            double value;
            if (v <= x[0])
                value = y[0];
            else if (v >= x[n-1])
                value = y[n-1];
            else {
                // At v = 127 in that example, i is 1, b = 0 and a = 1, so value is exactly 191.
                // Between points, the spline term bends the straight line.
                double h = x[i+1] - x[i], b = (v - x[i]) / h, a = 1 - b;
                value = a * y[i] + b * y[i+1] + h * h / 6 * ((a*a*a - a) * sd[i] + (b*b*b - b) * sd[i+1]);
            }
            // Clamped to 0..255 before rounding, so an overshooting spline cannot leave the byte
            // range.
            curve[v] = (int) Math.round(Math.min(Math.max(value, 0), 255));
        }
        return curve;
    }
}
