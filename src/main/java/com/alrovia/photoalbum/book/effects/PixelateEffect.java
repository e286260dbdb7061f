package com.alrovia.photoalbum.book.effects;

/** Square blocks of min(w, h) * size / 1000 pixels, each the RGB of its top-left pixel. */
public class PixelateEffect extends Effect {
    private final float size;

    public PixelateEffect(float size) {
        this.size = size;
    }

    @Override
    int[] filter(int[] px, int w, int h) {
        int b = Math.max(1, Math.round(Math.min(w, h) * size / 1000f));
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                px[i] = px[i] & 0xFF000000 | px[y / b * b * w + x / b * b] & 0xFFFFFF;
            }
        }
        return px;
    }
}
