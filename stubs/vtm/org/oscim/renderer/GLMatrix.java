/*
 * Stand-in for vtm's org.oscim.renderer.GLMatrix, whose arithmetic is native (vtm-jni), which
 * Robolectric cannot load. The map view stand-in (org.oscim.android.MapView) needs it for the
 * viewport's projections: a plain Java 4x4 float matrix in column-major order (as OpenGL's), with
 * the members vtm calls. setAsUniform draws nothing (there is no GL here). Compiled with the tests,
 * ahead of vtm on the test and run class path.
 */
package org.oscim.renderer;

import android.opengl.Matrix;

public class GLMatrix {

    private final float[] m = new float[16];

    public GLMatrix() {
        setIdentity();
    }

    public void set(float[] values) {
        System.arraycopy(values, 0, m, 0, 16);
    }

    public void get(float[] values) {
        System.arraycopy(m, 0, values, 0, 16);
    }

    public void copy(GLMatrix other) {
        System.arraycopy(other.m, 0, m, 0, 16);
    }

    /** Projects the point (x, y, z) of vec in place, with the perspective division. */
    public void prj(float[] vec) {
        project(vec, 0, vec[2], vec, 0, true);
    }

    public void prj3D(float[] vec, int offset, int count) {
        for (int i = 0; i < count; i++) {
            int o = offset + i * 3;
            project(vec, o, vec[o + 2], vec, o, true);
        }
    }

    public void prj2D(float[] vec, int offset, int count) {
        prj2D(vec, offset, vec, offset, count);
    }

    public void prj2D(float[] src, int srcOffset, float[] dst, int dstOffset, int count) {
        for (int i = 0; i < count; i++) {
            project(src, srcOffset + i * 2, 0, dst, dstOffset + i * 2, false);
        }
    }

    private void project(float[] src, int s, float z, float[] dst, int d, boolean withZ) {
        float x = src[s], y = src[s + 1];
        float w = x * m[3] + y * m[7] + z * m[11] + m[15];
        float px = (x * m[0] + y * m[4] + z * m[8] + m[12]) / w;
        float py = (x * m[1] + y * m[5] + z * m[9] + m[13]) / w;
        float pz = (x * m[2] + y * m[6] + z * m[10] + m[14]) / w;
        dst[d] = px;
        dst[d + 1] = py;
        if (withZ) dst[d + 2] = pz;
    }

    /** this = this * rhs */
    public void multiplyRhs(GLMatrix rhs) {
        multiply(m.clone(), rhs.m.clone());
    }

    /** this = lhs * this */
    public void multiplyLhs(GLMatrix lhs) {
        multiply(lhs.m.clone(), m.clone());
    }

    /** this = lhs * rhs */
    public void multiplyMM(GLMatrix lhs, GLMatrix rhs) {
        multiply(lhs.m.clone(), rhs.m.clone());
    }

    private void multiply(float[] a, float[] b) {
        for (int col = 0; col < 4; col++) {
            for (int row = 0; row < 4; row++) {
                float sum = 0;
                for (int k = 0; k < 4; k++) sum += a[k * 4 + row] * b[col * 4 + k];
                m[col * 4 + row] = sum;
            }
        }
    }

    public void transposeM(GLMatrix mat) {
        float[] t = mat.m.clone();
        for (int i = 0; i < 4; i++)
            for (int j = 0; j < 4; j++) m[i * 4 + j] = t[j * 4 + i];
    }

    /** A rotation of angle degrees about the axis (x, y, z). */
    public void setRotation(float angle, float x, float y, float z) {
        Matrix.setRotateM(m, 0, angle, x, y, z);
    }

    public void setTranslation(float x, float y, float z) {
        setIdentity();
        m[12] = x;
        m[13] = y;
        m[14] = z;
    }

    public void setScale(float x, float y, float z) {
        setIdentity();
        m[0] = x;
        m[5] = y;
        m[10] = z;
    }

    public void setTransScale(float tx, float ty, float scale) {
        setIdentity();
        m[0] = scale;
        m[5] = scale;
        m[12] = tx;
        m[13] = ty;
    }

    public void setAsUniform(int location) {
    }

    public void setValue(int pos, float value) {
        m[pos] = value;
    }

    /** Moves the depth a little, as drawing does to keep layers apart. */
    public void addDepthOffset(int delta) {
        m[10] *= 1.0f + delta / (float) (1 << 16);
    }

    public void setIdentity() {
        Matrix.setIdentityM(m, 0);
    }

    public static void frustumM(float[] m, int offset, float left, float right, float bottom, float top, float near, float far) {
        Matrix.frustumM(m, offset, left, right, bottom, top, near, far);
    }

    public static boolean invertM(float[] inv, int invOffset, float[] m, int mOffset) {
        return Matrix.invertM(inv, invOffset, m, mOffset);
    }

    public static void lookAt(float[] rm, int offset, float eyeX, float eyeY, float eyeZ, float centerX, float centerY, float centerZ, float upX, float upY, float upZ) {
        Matrix.setLookAtM(rm, offset, eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ);
    }

    public static void orthoM(float[] m, int offset, float left, float right, float bottom, float top, float near, float far) {
        Matrix.orthoM(m, offset, left, right, bottom, top, near, far);
    }
}
