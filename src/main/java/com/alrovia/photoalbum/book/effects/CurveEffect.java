package com.alrovia.photoalbum.book.effects;

/** Maps channels (0..255 as -1..1) through a polyline via (-1, -1), the points and (1, 1). */
public class CurveEffect extends Effect {
    private final int[] lut = new int[256];

    public static class CurvePoint {
        final float x, y;

        public CurvePoint(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    public CurveEffect(CurvePoint... points) {
        for (int v = 0; v < 256; v++) {
            float x = v / 127.5f - 1;
            // The nearest points left of (or at) x and right of x.
            float x0 = -1, y0 = -1, x1 = 1, y1 = 1;
            for (CurvePoint p : points) {
                if (p.x <= x && p.x >= x0) {
                    x0 = p.x;
                    y0 = p.y;
                } else if (p.x > x && p.x < x1) {
                    x1 = p.x;
                    y1 = p.y;
                }
            }
            lut[v] = clamp((y0 + (y1 - y0) * (x - x0) / (x1 - x0) + 1) * 127.5f);
        }
    }

    @Override
    int[] filter(int[] px, int w, int h) {
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            px[i] = argb(p, lut[p >> 16 & 255], lut[p >> 8 & 255], lut[p & 255]);
        }
        return px;
    }
}
