package com.alrovia.photoalbum.book.effects;

/** Convolves RGB with a 3x3 kernel, edges repeated; alpha is kept. */
abstract class ConvolutionEffect extends Effect {
    private final float[] k;

    ConvolutionEffect(float... k) {
        this.k = k;
    }

    @Override
    int[] filter(int[] px, int w, int h) {
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float r = 0, g = 0, b = 0;
                for (int j = 0; j < 9; j++) {
                    int yy = Math.min(Math.max(y + j / 3 - 1, 0), h - 1);
                    int xx = Math.min(Math.max(x + j % 3 - 1, 0), w - 1);
                    int p = px[yy * w + xx];
                    r += k[j] * (p >> 16 & 255);
                    g += k[j] * (p >> 8 & 255);
                    b += k[j] * (p & 255);
                }
                out[y * w + x] = argb(px[y * w + x], r, g, b);
            }
        }
        return out;
    }
}
