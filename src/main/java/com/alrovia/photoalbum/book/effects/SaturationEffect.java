package com.alrovia.photoalbum.book.effects;

/** Saturates: c -> 1.5 * c - 0.5 * luminance. */
public class SaturationEffect extends ColorMatrixEffect {
    public SaturationEffect() {
        super(mix(1.5f, -0.5f, -0.5f, -0.5f));
    }
}
