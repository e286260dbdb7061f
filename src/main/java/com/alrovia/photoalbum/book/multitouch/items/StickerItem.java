package com.alrovia.photoalbum.book.multitouch.items;

import android.graphics.Canvas;
import android.graphics.Matrix;

/** A sticker on the canvas, placed by its centre, scale and angle (degrees). */
public abstract class StickerItem {
    public float centerX, centerY, scale = 1, angle;
    /** Set once the view has given the sticker its first position. */
    public boolean placed;

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the unscaled sticker centred on (0, 0). */
    protected abstract void drawContent(Canvas canvas);

    Matrix matrix() {
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        m.postRotate(angle);
        m.postTranslate(centerX, centerY);
        return m;
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix());
        drawContent(canvas);
        canvas.restore();
    }

    /** Whether (x, y) lies on the sticker as placed. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix().invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return Math.abs(p[0]) <= getWidth() / 2f && Math.abs(p[1]) <= getHeight() / 2f;
    }
}
