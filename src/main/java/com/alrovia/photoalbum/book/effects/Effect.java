package com.alrovia.photoalbum.book.effects;

/** A photo effect, run by EffectBitmap.render(). This base leaves the pixels as they are. */
public abstract class Effect {
    public EffectBitmap apply(EffectBitmap bitmap) {
        bitmap.effect = this;
        return bitmap;
    }

    /** Filters a w by h picture's ARGB pixels, in place or into a new array. */
    int[] filter(int[] px, int w, int h) {
        return px;
    }

    static int clamp(float v) {
        return Math.max(0, Math.min(255, Math.round(v)));
    }

    /** The channels, rounded and clamped to 0..255, with pixel p's alpha. */
    static int argb(int p, float r, float g, float b) {
        return p & 0xFF000000 | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
    }
}
