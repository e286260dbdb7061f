package com.alrovia.photoalbum.book.effects;

/** Mirrors the picture left to right. */
public class FlipEffect extends Effect {
    @Override
    int[] filter(int[] px, int w, int h) {
        int[] out = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            out[i] = px[i - i % w + w - 1 - i % w];
        }
        return out;
    }
}
