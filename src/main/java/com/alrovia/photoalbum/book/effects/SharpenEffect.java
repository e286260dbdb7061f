package com.alrovia.photoalbum.book.effects;

/** Sharpens: 5 * centre minus its four edge neighbours. */
public class SharpenEffect extends ConvolutionEffect {
    public SharpenEffect() {
        super(0, -1, 0, -1, 5, -1, 0, -1, 0);
    }
}
