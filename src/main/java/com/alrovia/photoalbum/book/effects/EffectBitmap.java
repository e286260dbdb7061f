package com.alrovia.photoalbum.book.effects;

import android.graphics.Bitmap;

/** A photo, the effect applied to it, and the result; render() leaves source untouched. */
public class EffectBitmap {
    public Bitmap source;
    public Bitmap result;
    Effect effect;

    public EffectBitmap(Bitmap source) {
        this.source = source;
    }

    public void render() {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] px = new int[w * h];
        source.getPixels(px, 0, w, 0, 0, w, h);
        if (effect != null) {
            px = effect.filter(px, w, h);
        }
        result = Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }
}
