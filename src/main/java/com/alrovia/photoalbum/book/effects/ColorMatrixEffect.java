package com.alrovia.photoalbum.book.effects;

/** Maps RGB through a 3x4 matrix, each row giving c' = m0*r + m1*g + m2*b + m3. */
abstract class ColorMatrixEffect extends Effect {
    private final float[] m;

    ColorMatrixEffect(float... m) {
        this.m = m;
    }

    static float[] scale(float s, float o) {
        return new float[] {s, 0, 0, o, 0, s, 0, o, 0, 0, s, o};
    }

    /** c' = keep*c + k*L, L = 0.299r + 0.587g + 0.114b, k per channel. */
    static float[] mix(float keep, float... k) {
        float[] m = new float[12];
        for (int i = 0; i < 3; i++) {
            m[4 * i] = k[i] * 0.299f;
            m[4 * i + 1] = k[i] * 0.587f;
            m[4 * i + 2] = k[i] * 0.114f;
            m[5 * i] += keep;
        }
        return m;
    }

    @Override
    int[] filter(int[] px, int w, int h) {
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            int r = p >> 16 & 255;
            int g = p >> 8 & 255;
            int b = p & 255;
            px[i] = argb(p, m[0] * r + m[1] * g + m[2] * b + m[3],
                    m[4] * r + m[5] * g + m[6] * b + m[7],
                    m[8] * r + m[9] * g + m[10] * b + m[11]);
        }
        return px;
    }
}
