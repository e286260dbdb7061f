package com.alrovia.photoalbum.book.effects;

/** Grey by luminance: c -> 0.299r + 0.587g + 0.114b. */
public class GrayscaleEffect extends ColorMatrixEffect {
    public GrayscaleEffect() {
        super(mix(0, 1, 1, 1));
    }
}
