// Plain stand-in for the page-curl renderer's view (no OpenGL, no curl animation), written for this app.
package com.alrovia.photoalbum.book.pagecurl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/** Shows the page(s) at the current index inside the margins; a horizontal swipe turns a page. */
public class CurlView extends View {

    public interface PageSource {
        int getPageCount();

        void updatePage(CurlPage page, int width, int height, int index);
    }

    public interface SizeObserver {
        void onPageSizeChanged(int width, int height);
    }

    // Pages already filled by the source, by index; only the shown ones are kept.
    private final SparseArray<CurlPage> pages = new SparseArray<CurlPage>();
    private final Paint paint = new Paint();
    private PageSource source;
    private SizeObserver observer;
    private int index;
    private int viewMode = 1;
    private float marginX, marginY, downX, downY;

    public CurlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageSource(PageSource source) {
        this.source = source;
        applySettings();
    }

    public void setSizeObserver(SizeObserver observer) {
        this.observer = observer;
    }

    public int getCurrentIndex() {
        return index;
    }

    public void setCurrentIndex(int index) {
        int n = count();
        this.index = n > 0 ? Math.max(0, Math.min(index, n - 1)) : index;
        invalidate();
    }

    /** 1 = current front; 2 = previous page's back on the left, current front on the right. */
    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        applySettings();
    }

    /** Left/right and top/bottom margins as fractions of the view's width and height. */
    public void setMargins(float left, float top) {
        marginX = left;
        marginY = top;
        applySettings();
    }

    /** Drops the pages so they are requested again on the next draw. */
    public void applySettings() {
        pages.clear();
        invalidate();
    }

    public void onPause() {
        pages.clear();
    }

    public void onResume() {
        invalidate();
    }

    private int count() {
        return source == null ? 0 : source.getPageCount();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        pages.clear();
        if (observer != null) {
            observer.onPageSizeChanged(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float mx = getWidth() * marginX, my = getHeight() * marginY;
        RectF r = new RectF(mx, my, getWidth() - mx, getHeight() - my);
        if (viewMode == 2) {
            r.left = r.centerX();
        }
        int n = count();
        if (r.width() < 1 || r.height() < 1 || n == 0) {
            return;
        }
        for (int k = pages.size() - 1; k >= 0; k--) {
            if (pages.keyAt(k) != index && pages.keyAt(k) != index - 1) {
                pages.removeAt(k);
            }
        }
        if (index < n) {
            draw(canvas, page(index, r), r, false);
        }
        if (viewMode == 2 && index > 0 && index <= n) {
            r.offset(-r.width(), 0);
            draw(canvas, page(index - 1, r), r, true);
        }
    }

    private CurlPage page(int i, RectF r) {
        CurlPage p = pages.get(i);
        if (p == null) {
            p = new CurlPage();
            source.updatePage(p, (int) r.width(), (int) r.height(), i);
            pages.put(i, p);
        }
        return p;
    }

    // The back texture is stored mirrored, so it is mirrored again to read correctly.
    private void draw(Canvas c, CurlPage p, RectF r, boolean back) {
        paint.setColor(p.color);
        c.drawRect(r, paint);
        Bitmap b = back ? p.back : p.front;
        if (b != null) {
            c.save();
            if (back) {
                c.scale(-1, 1, r.centerX(), r.centerY());
            }
            c.drawBitmap(b, null, r, null);
            c.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = e.getX() - downX;
            int i = dx < 0 ? index + 1 : index - 1;
            if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                    && Math.abs(dx) > Math.abs(e.getY() - downY) && i >= 0 && i < count() + (viewMode == 2 ? 1 : 0)) {
                index = i;
                invalidate();
            }
        }
        return true;
    }
}
