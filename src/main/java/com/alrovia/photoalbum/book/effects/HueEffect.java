package com.alrovia.photoalbum.book.effects;

/** Rotates hue by 120 degrees (red to green): r' = b, g' = r, b' = g. */
public class HueEffect extends ColorMatrixEffect {
    public HueEffect() {
        super(0, 0, 1, 0, 1, 0, 0, 0, 0, 1, 0, 0);
    }
}
