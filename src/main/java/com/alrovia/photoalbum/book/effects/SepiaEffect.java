package com.alrovia.photoalbum.book.effects;

/** Sepia tone: luminance times 1.2 (red), 1.0 (green), 0.8 (blue). */
public class SepiaEffect extends ColorMatrixEffect {
    public SepiaEffect() {
        super(mix(0, 1.2f, 1, 0.8f));
    }
}
