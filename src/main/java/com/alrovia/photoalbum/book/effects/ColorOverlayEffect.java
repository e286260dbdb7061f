package com.alrovia.photoalbum.book.effects;

/** Lays the colour's RGB (alpha ignored) over the picture: c -> 0.6 * c + 0.4 * k. */
public class ColorOverlayEffect extends ColorMatrixEffect {
    public ColorOverlayEffect(int color) {
        super(0.6f, 0, 0, 0.4f * (color >> 16 & 255), 0, 0.6f, 0, 0.4f * (color >> 8 & 255),
                0, 0, 0.6f, 0.4f * (color & 255));
    }
}
