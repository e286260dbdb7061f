package com.alrovia.photoalbum.book.effects;

/** Blurs with a 3x3 box (mean of nine). */
public class BlurEffect extends ConvolutionEffect {
    private static final float B = 1 / 9f;

    public BlurEffect() {
        super(B, B, B, B, B, B, B, B, B);
    }
}
