package com.alrovia.photoalbum.book.effects;

/** Inverts: c -> 255 - c. */
public class InvertEffect extends ColorMatrixEffect {
    public InvertEffect() {
        super(scale(-1, 255));
    }
}
