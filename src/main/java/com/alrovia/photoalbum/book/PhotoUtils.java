/*
 * Holds the app's drawable ID tables: covers, cover thumbnails, five sticker sets and
 * grid-thumbnail backgrounds. StickerGridAdapter and StickerGalleryAdapter pick a table by a
 * chooser number. The file also provides a bitmap loader that reads the image size first and then
 * decodes with a power-of-two sample size, so neither side goes over 700 px. Three methods build
 * and show hint dialogs, and each one stores its dialog in a static field.
 */
package com.alrovia.photoalbum.book;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Window;

public final class PhotoUtils {

    /**
     * Five full-size cover drawables, listed in the same c_1 to c_5 order as coverThumbs.
     */
    public static final int[] coverImages = {
            R.drawable.c_1,
            R.drawable.c_2,
            R.drawable.c_3,
            R.drawable.c_4,
            R.drawable.c_5
    };
    /**
     * Five cover thumbnails that StickerGridAdapter shows for chooser 11; positions follow the
     * same order as coverImages.
     */
    public static final int[] coverThumbs = {
            R.drawable.c_1_thumb,
            R.drawable.c_2_thumb,
            R.drawable.c_3_thumb,
            R.drawable.c_4,
            R.drawable.c_5_thumb
    };
    /**
     * 42 birthday stickers, used by both adapters for chooser 5.
     */
    public static final int[] birthdayStickers = {
            R.drawable.bdy_sticker_1,
            R.drawable.bdy_sticker_2,
            R.drawable.bdy_sticker_3,
            R.drawable.bdy_sticker_4,
            R.drawable.bdy_sticker_5,
            R.drawable.bdy_sticker_6,
            R.drawable.bdy_sticker_7,
            R.drawable.bdy_sticker_8,
            R.drawable.bdy_sticker_9,
            R.drawable.bdy_sticker_10,
            R.drawable.bdy_sticker_11,
            R.drawable.bdy_sticker_12,
            R.drawable.bdy_sticker_13,
            R.drawable.bdy_sticker_14,
            R.drawable.bdy_sticker_15,
            R.drawable.bdy_sticker_16,
            R.drawable.bdy_sticker_17,
            R.drawable.bdy_sticker_18,
            R.drawable.bdy_sticker_19,
            R.drawable.bdy_sticker_20,
            R.drawable.bdy_sticker_21,
            R.drawable.bdy_sticker_22,
            R.drawable.bdy_sticker_23,
            R.drawable.bdy_sticker_24,
            R.drawable.bdy_sticker_25,
            R.drawable.bdy_sticker_26,
            R.drawable.bdy_sticker_27,
            R.drawable.bdy_sticker_28,
            R.drawable.bdy_sticker_29,
            R.drawable.bdy_sticker_30,
            R.drawable.bdy_sticker_31,
            R.drawable.bdy_sticker_32,
            R.drawable.bdy_sticker_33,
            R.drawable.bdy_sticker_34,
            R.drawable.bdy_sticker_35,
            R.drawable.bdy_sticker_36,
            R.drawable.bdy_sticker_37,
            R.drawable.bdy_sticker_38,
            R.drawable.bdy_sticker_39,
            R.drawable.bdy_sticker_40,
            R.drawable.bdy_sticker_41,
            R.drawable.bdy_sticker_42
    };
    /**
     * 11 ribbon stickers, used by both adapters for chooser 6.
     */
    public static final int[] ribbonStickers = {
            R.drawable.ribbon_sticker_1,
            R.drawable.ribbon_sticker_2,
            R.drawable.ribbon_sticker_3,
            R.drawable.ribbon_sticker_4,
            R.drawable.ribbon_sticker_5,
            R.drawable.ribbon_sticker_6,
            R.drawable.ribbon_sticker_7,
            R.drawable.ribbon_sticker_8,
            R.drawable.ribbon_sticker_9,
            R.drawable.ribbon_sticker_10,
            R.drawable.ribbon_sticker_11
    };
    /**
     * 20 tape stickers, used by both adapters for chooser 7.
     */
    public static final int[] tapeStickers = {
            R.drawable.tape_sticker_1,
            R.drawable.tape_sticker_2,
            R.drawable.tape_sticker_3,
            R.drawable.tape_sticker_4,
            R.drawable.tape_sticker_5,
            R.drawable.tape_sticker_6,
            R.drawable.tape_sticker_7,
            R.drawable.tape_sticker_8,
            R.drawable.tape_sticker_9,
            R.drawable.tape_sticker_10,
            R.drawable.tape_sticker_11,
            R.drawable.tape_sticker_12,
            R.drawable.tape_sticker_13,
            R.drawable.tape_sticker_14,
            R.drawable.tape_sticker_15,
            R.drawable.tape_sticker_16,
            R.drawable.tape_sticker_17,
            R.drawable.tape_sticker_18,
            R.drawable.tape_sticker_19,
            R.drawable.tape_sticker_20
    };
    /**
     * 16 valentine stickers, used by both adapters for chooser 8.
     */
    public static final int[] valentineStickers = {
            R.drawable.val_sticker_1,
            R.drawable.val_sticker_2,
            R.drawable.val_sticker_3,
            R.drawable.val_sticker_4,
            R.drawable.val_sticker_5,
            R.drawable.val_sticker_6,
            R.drawable.val_sticker_7,
            R.drawable.val_sticker_8,
            R.drawable.val_sticker_9,
            R.drawable.val_sticker_10,
            R.drawable.val_sticker_11,
            R.drawable.val_sticker_12,
            R.drawable.val_sticker_13,
            R.drawable.val_sticker_14,
            R.drawable.val_sticker_15,
            R.drawable.val_sticker_16
    };
    /**
     * 93 stickers in a fixed group order: 11 balloon, 10 bow, 8 flower, 23 button, 26 letter, 10
     * number, 5 extra. Both adapters use this table for chooser 9 and report the position as the
     * item id, so reordering entries changes which sticker a given position means.
     */
    public static final int[] miscStickers = {
            R.drawable.balloon_sticker_1,
            R.drawable.balloon_sticker_2,
            R.drawable.balloon_sticker_3,
            R.drawable.balloon_sticker_4,
            R.drawable.balloon_sticker_5,
            R.drawable.balloon_sticker_6,
            R.drawable.balloon_sticker_7,
            R.drawable.balloon_sticker_8,
            R.drawable.balloon_sticker_9,
            R.drawable.balloon_sticker_10,
            R.drawable.balloon_sticker_11,
            R.drawable.bow_sticker_1,
            R.drawable.bow_sticker_2,
            R.drawable.bow_sticker_3,
            R.drawable.bow_sticker_4,
            R.drawable.bow_sticker_5,
            R.drawable.bow_sticker_6,
            R.drawable.bow_sticker_7,
            R.drawable.bow_sticker_8,
            R.drawable.bow_sticker_9,
            R.drawable.bow_sticker_10,
            R.drawable.flwr_sticker_1,
            R.drawable.flwr_sticker_2,
            R.drawable.flwr_sticker_3,
            R.drawable.flwr_sticker_4,
            R.drawable.flwr_sticker_5,
            R.drawable.flwr_sticker_6,
            R.drawable.flwr_sticker_7,
            R.drawable.flwr_sticker_8,
            R.drawable.button_sticker_1,
            R.drawable.button_sticker_2,
            R.drawable.button_sticker_3,
            R.drawable.button_sticker_4,
            R.drawable.button_sticker_5,
            R.drawable.button_sticker_6,
            R.drawable.button_sticker_7,
            R.drawable.button_sticker_8,
            R.drawable.button_sticker_9,
            R.drawable.button_sticker_10,
            R.drawable.button_sticker_11,
            R.drawable.button_sticker_12,
            R.drawable.button_sticker_13,
            R.drawable.button_sticker_14,
            R.drawable.button_sticker_15,
            R.drawable.button_sticker_16,
            R.drawable.button_sticker_17,
            R.drawable.button_sticker_18,
            R.drawable.button_sticker_19,
            R.drawable.button_sticker_20,
            R.drawable.button_sticker_21,
            R.drawable.button_sticker_22,
            R.drawable.button_sticker_23,
            R.drawable.letter_sticker_1,
            R.drawable.letter_sticker_2,
            R.drawable.letter_sticker_3,
            R.drawable.letter_sticker_4,
            R.drawable.letter_sticker_5,
            R.drawable.letter_sticker_6,
            R.drawable.letter_sticker_7,
            R.drawable.letter_sticker_8,
            R.drawable.letter_sticker_9,
            R.drawable.letter_sticker_10,
            R.drawable.letter_sticker_11,
            R.drawable.letter_sticker_12,
            R.drawable.letter_sticker_13,
            R.drawable.letter_sticker_14,
            R.drawable.letter_sticker_15,
            R.drawable.letter_sticker_16,
            R.drawable.letter_sticker_17,
            R.drawable.letter_sticker_18,
            R.drawable.letter_sticker_19,
            R.drawable.letter_sticker_20,
            R.drawable.letter_sticker_21,
            R.drawable.letter_sticker_22,
            R.drawable.letter_sticker_23,
            R.drawable.letter_sticker_24,
            R.drawable.letter_sticker_25,
            R.drawable.letter_sticker_26,
            R.drawable.number_sticker_1,
            R.drawable.number_sticker_2,
            R.drawable.number_sticker_3,
            R.drawable.number_sticker_4,
            R.drawable.number_sticker_5,
            R.drawable.number_sticker_6,
            R.drawable.number_sticker_7,
            R.drawable.number_sticker_8,
            R.drawable.number_sticker_9,
            R.drawable.number_sticker_10,
            R.drawable.xtra_sticker_1,
            R.drawable.xtra_sticker_2,
            R.drawable.xtra_sticker_3,
            R.drawable.xtra_sticker_4,
            R.drawable.xtra_sticker_5
    };
    /**
     * 24 backgrounds numbered from 2 to 25, so position i holds thumb_grid_(i+2)_bg; for example,
     * position 0 is thumb_grid_2_bg. Only StickerGridAdapter uses this table, for chooser 4.
     */
    public static final int[] gridThumbBackgrounds = {
            R.drawable.thumb_grid_2_bg,
            R.drawable.thumb_grid_3_bg,
            R.drawable.thumb_grid_4_bg,
            R.drawable.thumb_grid_5_bg,
            R.drawable.thumb_grid_6_bg,
            R.drawable.thumb_grid_7_bg,
            R.drawable.thumb_grid_8_bg,
            R.drawable.thumb_grid_9_bg,
            R.drawable.thumb_grid_10_bg,
            R.drawable.thumb_grid_11_bg,
            R.drawable.thumb_grid_12_bg,
            R.drawable.thumb_grid_13_bg,
            R.drawable.thumb_grid_14_bg,
            R.drawable.thumb_grid_15_bg,
            R.drawable.thumb_grid_16_bg,
            R.drawable.thumb_grid_17_bg,
            R.drawable.thumb_grid_18_bg,
            R.drawable.thumb_grid_19_bg,
            R.drawable.thumb_grid_20_bg,
            R.drawable.thumb_grid_21_bg,
            R.drawable.thumb_grid_22_bg,
            R.drawable.thumb_grid_23_bg,
            R.drawable.thumb_grid_24_bg,
            R.drawable.thumb_grid_25_bg
    };
    /**
     * Each static field holds the dialog most recently created by the matching show method and is
     * overwritten on every call.
     */
    static Dialog hint1Dialog;
    static Dialog hint2Dialog;
    static Dialog hint4Dialog;

    // get scaled bitmap from image path
    public static Bitmap loadScaledBitmap(String path) {
        // The first decode only fills outWidth and outHeight; because inJustDecodeBounds is set,
        // no pixels are allocated and its return value is ignored.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;

        int MAX_WIDTH = 700;
        int MAX_HEIGHT = 700;
        int scale = 1;
        // Halves both sides until both fit within 700. For example, 3000x2000 becomes 1500x1000 at
        // scale 2, then 750x500 at scale 4, then 375x250 at scale 8, where the loop stops. An
        // image already within 700x700 keeps scale 1 and decodes at full size.
        while (width > MAX_WIDTH || height > MAX_HEIGHT) {
            width /= 2;
            height /= 2;
            scale *= 2;
        }

        // A fresh Options object is needed because the first one still has inJustDecodeBounds set,
        // which would make this decode return no pixels.
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inSampleSize = scale;
        return BitmapFactory.decodeFile(path, options2);
    }

    // hint dialogs
    public static void showHint1Dialog(Context context) {
        // The no-title feature must be requested before setContentView, because Android rejects
        // window features requested after content is added.
        hint1Dialog = new Dialog(context, R.style.hintDialog);
        hint1Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        hint1Dialog.setContentView(R.layout.hint_1_dialog);
        hint1Dialog.show();
    }

    public static void showHint2Dialog(Context context) {
        // Same steps as showHint1Dialog, using the hint_2_dialog layout and the hint2Dialog field.
        hint2Dialog = new Dialog(context, R.style.hintDialog);
        hint2Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        hint2Dialog.setContentView(R.layout.hint_2_dialog);
        hint2Dialog.show();
    }

    public static void showHint4Dialog(Context context) {
        // Same steps as showHint1Dialog, using the hint_4_dialog layout and the hint4Dialog field.
        hint4Dialog = new Dialog(context, R.style.hintDialog);
        hint4Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        hint4Dialog.setContentView(R.layout.hint_4_dialog);
        hint4Dialog.show();
    }

}
