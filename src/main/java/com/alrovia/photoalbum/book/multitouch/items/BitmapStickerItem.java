package com.alrovia.photoalbum.book.multitouch.items;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/** A sticker showing a bitmap. */
public class BitmapStickerItem extends StickerItem {
    private static final Paint PAINT = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Bitmap bitmap;

    public BitmapStickerItem(Bitmap bitmap, Resources res) {
        this.bitmap = bitmap;
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f, PAINT);
    }
}
