package com.alrovia.photoalbum.book.effects;

/** Four levels per channel: c -> (c >> 6) * 85, i.e. 0, 85, 170 or 255. */
public class PosterizeEffect extends Effect {
    @Override
    int[] filter(int[] px, int w, int h) {
        for (int i = 0; i < px.length; i++) {
            // Repeating a channel's top two bits through its byte multiplies them by 85.
            int q = px[i] & 0xC0C0C0;
            px[i] = px[i] & 0xFF000000 | q | q >> 2 | q >> 4 | q >> 6;
        }
        return px;
    }
}
