package com.alrovia.photoalbum.book.effects;

/** Multiplies each row by the stops' colour there, top to bottom: c -> c * k / 255. */
public class GradientEffect extends Effect {
    private final ColorStopList stops;

    public GradientEffect(ColorStopList stops) {
        this.stops = stops;
    }

    @Override
    int[] filter(int[] px, int w, int h) {
        for (int y = 0; y < h; y++) {
            int k = stops.colorAt(y / (float) Math.max(1, h - 1));
            for (int i = y * w; i < y * w + w; i++) {
                int p = px[i];
                px[i] = argb(p, (p >> 16 & 255) * (k >> 16 & 255) / 255f,
                        (p >> 8 & 255) * (k >> 8 & 255) / 255f, (p & 255) * (k & 255) / 255f);
            }
        }
        return px;
    }
}
