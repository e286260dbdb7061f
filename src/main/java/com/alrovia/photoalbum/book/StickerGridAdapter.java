/*
 * Feeds a grid with one PhotoUtils table chosen by a number. It covers the same sticker sets as
 * the gallery adapter for 5 to 9, plus grid backgrounds for 4 and cover thumbnails for 11. Each
 * cell is a 200x200 ImageView with 8 px padding, and the drawable is center-cropped.
 */
package com.alrovia.photoalbum.book;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public final class StickerGridAdapter extends BaseAdapter {

    private Context context;
    private int[] resourceIds;

    public StickerGridAdapter(Context context, int layoutChooser) {
        this.context = context;
        // Callers must pass 4 to 9 or 11. Any other value, 10 included, leaves resourceIds null,
        // and getCount would then throw.
        if (layoutChooser == 4) {
            resourceIds = PhotoUtils.gridThumbBackgrounds;
        } else if (layoutChooser == 5) {
            resourceIds = PhotoUtils.birthdayStickers;
        } else if (layoutChooser == 6) {
            resourceIds = PhotoUtils.ribbonStickers;
        } else if (layoutChooser == 7) {
            resourceIds = PhotoUtils.tapeStickers;
        } else if (layoutChooser == 8) {
            resourceIds = PhotoUtils.valentineStickers;
        } else if (layoutChooser == 9) {
            resourceIds = PhotoUtils.miscStickers;
        } else if (layoutChooser == 11) {
            resourceIds = PhotoUtils.coverThumbs;
        }
    }

    @Override
    public int getCount() {
        return resourceIds.length;
    }

    @Override
    public Object getItem(int i) {
        // Like the gallery adapter, this adapter identifies items only by position, which
        // getItemId returns unchanged.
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
            // Size, scale type and padding are set only when a view is first created. Recycled
            // views come from this adapter and already carry these settings, so only the image is
            // swapped.
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(200, 200));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(8, 8, 8, 8);
        } else {
            imageView = (ImageView) convertView;
        }
        imageView.setImageResource(resourceIds[i]);
        return imageView;
    }

}
