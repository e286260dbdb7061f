/*
 * Drives the album activity end to end under Robolectric. Each test first writes solid-colour JPEG
 * pages into the album folder on a mounted external storage, then opens the activity and reads the
 * colour in the middle of the page view. Swipes are sent as touch events, and the results are
 * checked through shown pixels, files left on disk and the share intents the activity starts. In
 * portrait each swipe moves one page. In landscape the view shows two saved pages side by side.
 */
package com.alrovia.photoalbum.book.pagecurl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;

import com.alrovia.photoalbum.book.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** The album: saved pages shown, turned, deleted and shared. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class CurlActivityTest {

    /**
     * Page i is filled with COLORS[i] and saved as img_scrap_book1 followed by i + 1, so page 0
     * becomes img_scrap_book11.
     */
    static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.BLACK};
    File album;

    @Before
    public void mountStorage() {
        // The storage state has to read mounted, or the activity would not find the album folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        album = new File(Environment.getExternalStorageDirectory(), "ScrapBook/DCIM");
    }

    /** Saved pages, written last to first, so that only their names give the order. */
    void savePages(int count) throws Exception {
        album.mkdirs();
        // Writing in reverse means the file timestamps run against the expected order, so only the
        // name order can put page 0 first.
        for (int i = count - 1; i >= 0; i--) {
            Bitmap page = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
            page.eraseColor(COLORS[i]);
            page.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(new File(album, "img_scrap_book1" + (i + 1) + ".JPEG")));
        }
    }

    /**
     * JPEG is lossy, so colours are compared by the sum of their channel differences, with a
     * tolerance under 40.
     */
    static void assertColor(int expected, int actual) {
        int diff = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(Integer.toHexString(actual), diff < 40);
    }

    /**
     * Draws the view into a fresh bitmap and reads the pixel at fraction x of its width, at half
     * its height.
     */
    static int pixel(CurlView curl, float x) {
        Bitmap shown = Bitmap.createBitmap(curl.getWidth(), curl.getHeight(), Bitmap.Config.ARGB_8888);
        curl.draw(new Canvas(shown));
        return shown.getPixel((int) (curl.getWidth() * x), curl.getHeight() / 2);
    }

    static void swipeToNext(CurlView curl) {
        // The finger goes down at 80% of the width and lifts at 20%, a leftward move of 0.6 times
        // the width with no vertical change. That is past the touch slop and mostly sideways, so
        // the view turns to the next page.
        curl.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, curl.getWidth() * .8f, 100, 0));
        curl.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, curl.getWidth() * .2f, 100, 0));
    }

    static ActivityController<CurlActivity> open() {
        ActivityController<CurlActivity> controller = Robolectric.buildActivity(CurlActivity.class).setup();
        // Runs the work the activity posted to the main thread during startup, such as filling the
        // view and showing the hint dialog.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    static CurlView curl(CurlActivity activity) {
        return activity.findViewById(R.id.curl);
    }

    @Test
    public void pagesShowInNameOrderTurnBySwipeAndKeepTheirPlaceOnRotation() throws Exception {
        savePages(3);
        ActivityController<CurlActivity> controller = open();
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the hint
        assertColor(Color.RED, pixel(curl(controller.get()), .5f));
        swipeToNext(curl(controller.get()));
        assertColor(Color.GREEN, pixel(curl(controller.get()), .5f));
        // Recreating the activity stands in for a rotation. The page index of 1 must carry over
        // into the new activity.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertEquals(1, curl(controller.get()).getCurrentIndex());
        assertColor(Color.GREEN, pixel(curl(controller.get()), .5f));
    }

    @Test
    @Config(qualifiers = "+land")
    public void landscapeShowsTwoPagesASheet() throws Exception {
        savePages(4);
        CurlView curl = curl(open().get());
        swipeToNext(curl);
        // In landscape, one swipe shows the second saved page on the left and the third on the
        // right. A second swipe brings the fourth page to the left.
        assertColor(Color.GREEN, pixel(curl, .3f));
        assertColor(Color.BLUE, pixel(curl, .7f));
        swipeToNext(curl);
        assertColor(Color.BLACK, pixel(curl, .3f));
    }

    @Test
    @Config(qualifiers = "+land")
    public void landscapeShowsAnOddLastPageAndSharesAndDeletesTheRightHandOne() throws Exception {
        savePages(3);
        CurlActivity activity = open().get();
        swipeToNext(curl(activity));
        // With three pages, one swipe puts the third and last page alone on the right, which makes
        // it the page that share and delete act on.
        assertColor(Color.BLUE, pixel(curl(activity), .7f));
        activity.findViewById(R.id.fbButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.singlePage).performClick();
        // The activity starts a chooser, and the share intent itself sits inside it as its
        // EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(album, "img_scrap_book13.JPEG")), send.getParcelableExtra(Intent.EXTRA_STREAM));
        activity.findViewById(R.id.deleteBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDone).performClick();
        assertFalse(new File(album, "img_scrap_book13.JPEG").exists());
        assertTrue(new File(album, "img_scrap_book12.JPEG").exists());
    }

    @Test
    public void noAlbumFinishesWithAToast() {
        // No pages were saved, so the album folder does not exist.
        CurlActivity activity = open().get();
        assertTrue(activity.isFinishing());
        assertEquals("No Album Available !!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteRemovesTheShownPageAndWarnsOnTheFirst() throws Exception {
        savePages(3);
        CurlActivity activity = open().get();
        activity.findViewById(R.id.deleteBtn).performClick();
        // Deleting the first page brings up a dialog with a continue button instead of the plain
        // confirm, and cancelling it leaves all pages in place.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnContinue));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        swipeToNext(curl(activity));
        activity.findViewById(R.id.deleteBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDone).performClick();
        // Only the shown second page is removed, and pagePaths shrinks to 2 with it.
        assertFalse(new File(album, "img_scrap_book12.JPEG").exists());
        assertEquals(2, activity.pagePaths.size());
        swipeToNext(curl(activity));
        // BLUE is now the second and last page, so it is what the view shows.
        assertColor(Color.BLUE, pixel(curl(activity), .5f));
    }

    @Test
    public void shareSendsAllPagesOrTheCurrentOne() throws Exception {
        savePages(2);
        CurlActivity activity = open().get();
        activity.findViewById(R.id.fbButton).performClick();
        // The multiple-page choice sends every page in name order, in one ACTION_SEND_MULTIPLE
        // aimed at the Facebook app's package.
        ShadowDialog.getLatestDialog().findViewById(R.id.multiplePage).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("com.facebook.katana", send.getPackage());
        assertEquals(new ArrayList<Uri>(Arrays.asList(Uri.fromFile(new File(album, "img_scrap_book11.JPEG")),
                Uri.fromFile(new File(album, "img_scrap_book12.JPEG")))), send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        swipeToNext(curl(activity));
        // The Instagram button shares the page now shown, without asking first.
        activity.findViewById(R.id.instagramBtn).performClick();
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(album, "img_scrap_book12.JPEG")), send.getParcelableExtra(Intent.EXTRA_STREAM));
        activity.findViewById(R.id.otherButton).performClick();
        // The other-apps button asks single or multiple first. Single sends ACTION_SEND with the
        // current page's file.
        ShadowDialog.getLatestDialog().findViewById(R.id.singlePage).performClick();
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(new File(album, "img_scrap_book12.JPEG")), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
