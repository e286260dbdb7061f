package com.alrovia.photoalbum.book.effects;

/** Embosses with a diagonal kernel whose weights sum to 1. */
public class EmbossEffect extends ConvolutionEffect {
    public EmbossEffect() {
        super(-2, -1, 0, -1, 1, 1, 0, 1, 2);
    }
}
