package com.alrovia.photoalbum.book.effects;

/** Darkens toward the corners: c -> c * (1 - 0.3 * (dx*dx + dy*dy)), dx, dy in -1..1. */
public class VignetteEffect extends Effect {
    @Override
    int[] filter(int[] px, int w, int h) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float dx = (2 * x + 1f) / w - 1;
                float dy = (2 * y + 1f) / h - 1;
                float f = 1 - 0.3f * (dx * dx + dy * dy);
                int p = px[y * w + x];
                px[y * w + x] = argb(p, (p >> 16 & 255) * f, (p >> 8 & 255) * f, (p & 255) * f);
            }
        }
        return px;
    }
}
