package com.alrovia.photoalbum.book.effects;

import java.util.List;

/** Colours spread evenly from position 0 to 1. */
public class ColorStopList {
    private final List<Integer> colors;

    public ColorStopList(List<Integer> colors) {
        this.colors = colors;
    }

    /** The RGB at t in 0..1. */
    int colorAt(float t) {
        float p = t * (colors.size() - 1);
        int i = Math.min((int) p, colors.size() - 2);
        float f = p - i;
        int c = 0;
        for (int s = 0; s <= 16; s += 8) {
            float a = colors.get(i) >> s & 255;
            float b = colors.get(i + 1) >> s & 255;
            c |= Math.round(a + (b - a) * f) << s;
        }
        return c;
    }
}
