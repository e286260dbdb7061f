package com.alrovia.photoalbum.book.effects;

/** Brightens by an exposure factor: c -> 1.5 * c. */
public class ExposureEffect extends ColorMatrixEffect {
    public ExposureEffect() {
        super(scale(1.5f, 0));
    }
}
