package com.alrovia.photoalbum.book.effects;

/** Raises contrast about mid-grey: c -> 1.5 * (c - 128) + 128. */
public class ContrastEffect extends ColorMatrixEffect {
    public ContrastEffect() {
        super(scale(1.5f, -64));
    }
}
