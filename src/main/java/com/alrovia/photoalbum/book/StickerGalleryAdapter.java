/*
 * Feeds a Gallery with the sticker images from one PhotoUtils table, chosen by a number from 5 to
 * 9. Each item is a 70x70 ImageView on a white background, with the drawable stretched to fill it.
 */
package com.alrovia.photoalbum.book;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

//for the Gallery
public final class StickerGalleryAdapter extends BaseAdapter {

    private Context context;
    private int[] resourceIds;

    public StickerGalleryAdapter(Context context, int layoutChooser) {
        this.context = context;
        // Callers must pass a value from 5 to 9. Any other value leaves resourceIds null, and
        // getCount would then throw a NullPointerException.
        if (layoutChooser == 5) {
            resourceIds = PhotoUtils.birthdayStickers;
        } else if (layoutChooser == 6) {
            resourceIds = PhotoUtils.ribbonStickers;
        } else if (layoutChooser == 7) {
            resourceIds = PhotoUtils.tapeStickers;
        } else if (layoutChooser == 8) {
            resourceIds = PhotoUtils.valentineStickers;
        } else if (layoutChooser == 9) {
            resourceIds = PhotoUtils.miscStickers;
        }
    }

    @Override
    public int getCount() {
        return resourceIds.length;
    }

    @Override
    public Object getItem(int i) {
        // Items are known only by position: getItem returns null and getItemId returns the
        // position itself.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(context);
        } else {
            imageView = (ImageView) convertView;
        }
        // Size, scale type and background are set again on every call, recycled views included, so
        // each item looks the same whether it is new or reused.
        imageView.setLayoutParams(new Gallery.LayoutParams(70, 70));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setBackgroundColor(Color.WHITE);
        imageView.setImageResource(resourceIds[i]);
        return imageView;
    }

}
