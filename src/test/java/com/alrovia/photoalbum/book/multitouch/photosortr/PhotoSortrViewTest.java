/*
 * Checks how the sticker canvas picks the sticker a one-finger drag moves. Two equal 40x40
 * stickers sit on a 200x200 view, both starting at centre x 100. Each drag is a down, move and up
 * at one y, and afterwards the test reads centerX to see which sticker moved.
 */
package com.alrovia.photoalbum.book.multitouch.photosortr;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.alrovia.photoalbum.book.multitouch.items.BitmapStickerItem;
import com.alrovia.photoalbum.book.multitouch.items.StickerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The sticker canvas's rules: which sticker a finger takes. */
@RunWith(RobolectricTestRunner.class)
public class PhotoSortrViewTest {

    static StickerItem sticker() {
        return new BitmapStickerItem(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), null);
    }

    /**
     * A single pointer moves by dx along x only, so only centerX should change.
     */
    static void drag(PhotoSortrView view, float x, float y, float dx) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    @Test
    public void fingerTakesTheTopmostStickerUnderItOrNone() {
        PhotoSortrView view = new PhotoSortrView(RuntimeEnvironment.getApplication(), null);
        // The view needs its size before setStickers, and the stickers then start at x 100, the
        // middle of the view.
        view.layout(0, 0, 200, 200);
        ArrayList<StickerItem> stickers = new ArrayList<StickerItem>();
        StickerItem bottom = sticker(), top = sticker();
        stickers.add(bottom);
        // The sticker added last lies on top.
        stickers.add(top);
        view.setStickers(RuntimeEnvironment.getApplication(), stickers);
        // x 110 falls inside both stickers (80..120). Only the top one moves, by the full 30.
        drag(view, 110, 100, 30);
        assertEquals(130, top.centerX, 0.01);
        assertEquals(100, bottom.centerX, 0.01);
        drag(view, 10, 10, 30); // outside every sticker
        assertEquals(130, top.centerX, 0.01);
        assertEquals(100, bottom.centerX, 0.01);
        // Scale 2 makes the top sticker 80 wide around 130. x 95 then hits it and also the bottom
        // sticker (80..120), and the top one is still the one taken.
        top.scale = 2; // the scaled sticker covers 90..170
        drag(view, 95, 100, -20);
        assertEquals(110, top.centerX, 0.01);
    }
}
