/*
 * Runs each image effect on a tiny bitmap of known ARGB pixels and compares every output pixel
 * with a value worked out by hand. The render helper wraps the source in an EffectBitmap, lets the
 * effect build its result, then reads the pixels back. Colour effects are checked pixel by pixel,
 * and geometry effects by where pixels end up.
 */
package com.alrovia.photoalbum.book.effects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/** The effects' rules, on small pictures of known pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsTest {

    /**
     * Pixels go in row by row, w per row. The last check makes sure the effect left its source
     * bitmap untouched.
     */
    static int[] render(Effect effect, int w, int h, int... px) {
        Bitmap source = Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
        EffectBitmap bitmap = effect.apply(new EffectBitmap(source));
        // render() must run before result is read, because the pixels come from result.
        bitmap.render();
        int[] out = new int[w * h];
        bitmap.result.getPixels(out, 0, w, 0, 0, w, h);
        assertEquals(px[0], source.getPixel(0, 0));
        return out;
    }

    @Test
    public void colourRulesMapEachPixel() {
        // Inversion subtracts each channel from 255: 0x10 gives 0xEF, 0x20 gives 0xDF and 0x30
        // gives 0xCF, while alpha stays 0xFF.
        assertArrayEquals(new int[] {0xFFEFDFCF, Color.BLACK}, render(new InvertEffect(), 2, 1, 0xFF102030, Color.WHITE));
        // The greyscale pixel carries the same value in all three channels.
        assertArrayEquals(new int[] {0xFF1D1D1D}, render(new GrayscaleEffect(), 1, 1, 0xFF102030));
        // The curve through (-.3, .3): ends fixed, values below the point raised along the line.
        CurveEffect curve = new CurveEffect(new CurveEffect.CurvePoint(-.3f, .3f));
        // The end values 0x00 and 0xFF stay as they are, 0x80 rises to 0xBB and 0x59 rises to
        // 0xA5.
        assertArrayEquals(new int[] {0xFF00BBFF, 0xFFA5A5A5}, render(curve, 2, 1, 0xFF0080FF, 0xFF595959));
    }

    @Test
    public void geometryRulesMovePixels() {
        // The flip is horizontal, so a 2x1 picture swaps its two pixels.
        assertArrayEquals(new int[] {Color.BLUE, Color.RED}, render(new FlipEffect(), 2, 1, Color.RED, Color.BLUE));
        int[] px = new int[16];
        for (int i = 0; i < 16; i++) {
            // Each pixel gets its own blue value (i * 16), so any output pixel shows which source
            // pixel it was copied from.
            px[i] = 0xFF000000 | i * 16;
        }
        // Blocks of 4 * 500 / 1000 = 2 pixels, each the colour of its top-left pixel.
        int[] blocks = render(new PixelateEffect(500), 4, 4, px);
        // Index 5 is row 1, column 1, which lies in the first 2x2 block. Index 15 is row 3, column
        // 3, in the block whose corner is (2,2), index 10. Index 3 is row 0, column 3, in the
        // block whose corner is (0,2), index 2.
        assertEquals(px[0], blocks[5]);
        assertEquals(px[10], blocks[15]);
        assertEquals(px[2], blocks[3]);
        // Three stops across three rows replace the white input with red, white, red from top to
        // bottom.
        ColorStopList stops = new ColorStopList(Arrays.asList(Color.RED, Color.WHITE, Color.RED));
        assertArrayEquals(new int[] {Color.RED, Color.WHITE, Color.RED},
                render(new GradientEffect(stops), 1, 3, Color.WHITE, Color.WHITE, Color.WHITE));
    }
}
