package com.alrovia.photoalbum.book.effects;

/** Tints by the colour's RGB (alpha ignored): c -> 0.5 * c + 0.5 * luminance * k / 255. */
public class ColorTintEffect extends ColorMatrixEffect {
    public ColorTintEffect(int color) {
        super(mix(0.5f, (color >> 16 & 255) / 510f, (color >> 8 & 255) / 510f,
                (color & 255) / 510f));
    }
}
