// Plain stand-in for the page-curl renderer's page (no OpenGL, no curl animation), written for this app.
package com.alrovia.photoalbum.book.pagecurl;

import android.graphics.Bitmap;

/** Front and back textures, and a colour CurlView fills the page with under the texture. */
public class CurlPage {
    public static final int SIDE_FRONT = 1;
    public static final int SIDE_BACK = 2;

    Bitmap front, back;
    int color;

    public void setTexture(Bitmap texture, int side) {
        if (side == SIDE_BACK) {
            back = texture;
        } else {
            front = texture;
        }
    }

    public void setColor(int color) {
        this.color = color;
    }
}
