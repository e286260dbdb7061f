package com.alrovia.photoalbum.book.effects;

/** Brightens: c -> c + 40. */
public class BrightnessEffect extends ColorMatrixEffect {
    public BrightnessEffect() {
        super(scale(1, 40));
    }
}
