package com.alrovia.photoalbum.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.alrovia.photoalbum.book.multitouch.items.BitmapStickerItem;
import com.alrovia.photoalbum.book.multitouch.items.StickerItem;
import com.android.mytextmodumelib.TextDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/** The page editor, from the template picker that MasterActivity opens on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MasterActivityTest {

    MasterActivity editor;

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    MasterActivity open() {
        editor = Robolectric.buildActivity(MasterActivity.class).setup().get();
        return editor;
    }

    void pick(View grid, int position) {
        ((AdapterView<?>) grid.findViewById(R.id.commongridView)).performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
    }

    void click(int id) {
        editor.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void yes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    ImageView slot(int n) {
        return (ImageView) editor.findViewById(n);
    }

    static int pixel(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(5, 5);
    }

    static MotionEvent touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    static void writePhoto(OutputStream out, int color) throws Exception {
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /** Long press on the slot, then the camera or gallery button of the dialog it opens. */
    ShadowActivity.IntentForResult longPressThen(int slot, int button) {
        slot(slot).dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        slot(slot).dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10, 10));
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        return shadowOf(editor).getNextStartedActivityForResult();
    }

    void putPhoto(int slot, int color) throws Exception {
        ShadowActivity.IntentForResult request = longPressThen(slot, R.id.galleryBtn);
        assertEquals(1, request.requestCode);
        File file = File.createTempFile("photo", ".png");
        writePhoto(new FileOutputStream(file), color);
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void templatePickOpensItsSlotsWithPlaceholdersAndHintsOnce() {
        pick(open().getWindow().getDecorView(), 5);
        for (int n = 1; n <= 3; n++) {
            assertEquals(R.drawable.r1, shadowOf(slot(n).getDrawable()).getCreatedFromResId());
        }
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        pick(open().getWindow().getDecorView(), 0);
        assertSame(hint, ShadowDialog.getLatestDialog());
        assertNull(editor.findViewById(2));
    }

    @Test
    public void galleryPhotoGoesIntoTheTouchedSlot() throws Exception {
        pick(open().getWindow().getDecorView(), 3);
        putPhoto(2, Color.RED);
        assertEquals(Color.RED, pixel(slot(2)));
        assertEquals(40, slot(2).getDrawable().getIntrinsicWidth());
        assertEquals(R.drawable.r1, shadowOf(slot(1).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void cameraWithoutExternalStorageWritesThroughTheProvider() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        pick(open().getWindow().getDecorView(), 0);
        ShadowActivity.IntentForResult request = longPressThen(1, R.id.cameraBtn);
        assertEquals(3, request.requestCode);
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(InternalStorageContentProvider.CONTENT_URI, output);
        writePhoto(editor.getContentResolver().openOutputStream(output), Color.BLUE);
        assertTrue(new File(editor.getFilesDir(), "img_scrap_book1.jpg").length() > 0);
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(Color.BLUE, pixel(slot(1)));
    }

    @Test
    public void dragAndPinchChangeTheSlotMatrix() {
        pick(open().getWindow().getDecorView(), 0);
        ImageView slot = slot(1);
        slot.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 50));
        slot.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 80, 90));
        slot.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 80, 90));
        float[] m = new float[9];
        slot.getImageMatrix().getValues(m);
        assertEquals(30, m[Matrix.MTRANS_X], 0.01);
        assertEquals(40, m[Matrix.MTRANS_Y], 0.01);
        slot.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 50));
        slot.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 50, 50, 150, 50));
        slot.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 50, 250, 50));
        slot.getImageMatrix().getValues(m);
        assertEquals(2, m[Matrix.MSCALE_X], 0.01);
    }

    @Test
    public void effectShowsOnTheSlotWhileItsPhotoStays() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        pick(open().getWindow().getDecorView(), 0);
        putPhoto(1, Color.RED);
        click(R.id.filterBtn);
        AdapterView<?> effects = editor.findViewById(R.id.common_gallery);
        assertEquals(View.VISIBLE, effects.getVisibility());
        assertEquals(38, effects.getAdapter().getCount());
        effects.performItemClick(null, 14, 14); // InvertEffect
        ShadowLooper.idleMainLooper();
        assertEquals(Color.CYAN, pixel(slot(1)));
        effects.performItemClick(null, 6, 6); // NoOpEffect, from the stored photo
        ShadowLooper.idleMainLooper();
        assertEquals(Color.RED, pixel(slot(1)));
    }

    @Test
    public void stickerGoesOnTheCanvasWhereTouchMovesAndScalesIt() {
        pick(open().getWindow().getDecorView(), 0);
        assertFalse(editor.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)));
        click(R.id.stickerBtn);
        View canvas = editor.findViewById(R.id.photoSorter);
        assertEquals(View.VISIBLE, canvas.getVisibility());
        assertTrue(PhotoUtils.hint1Dialog.isShowing());
        click(R.id.ribbonBtn);
        AdapterView<?> stickers = editor.findViewById(R.id.common_sticker_gallery);
        assertEquals(11, stickers.getAdapter().getCount());
        stickers.performItemClick(null, 0, 0);
        StickerItem sticker = editor.stickerLayers.get(0);
        float x = canvas.getWidth() / 2f, y = canvas.getHeight() / 2f;
        assertEquals(x, sticker.centerX, 0.01);
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + 20, y + 10));
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x + 20, y + 10));
        assertEquals(y + 10, sticker.centerY, 0.01);
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x + 20, y + 10));
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x + 20, y + 10, x + 40, y + 10));
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + 20, y + 10, x + 80, y + 10));
        assertEquals(3, sticker.scale, 0.01);
        stickers.performItemClick(null, 1, 1);
        editor.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertSame(sticker, editor.stickerLayers.get(1));
    }

    @Test
    public void textFromTextDialogBecomesATextSticker() {
        pick(open().getWindow().getDecorView(), 0);
        click(R.id.stickerBtn);
        click(R.id.textBtn);
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(2, request.requestCode);
        TextDialog dialog = Robolectric.buildActivity(TextDialog.class, request.intent).setup().get();
        dialog.findViewById(R.id.textDone).performClick();
        assertFalse(dialog.isFinishing()); // an empty text returns nothing
        assertEquals("Type some text first", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.textField)).setText("Hi");
        ((RadioButton) dialog.findViewById(R.id.colorRed)).setChecked(true);
        dialog.findViewById(R.id.textDone).performClick();
        assertTrue(dialog.isFinishing());
        shadowOf(editor).receiveResult(request.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        Bitmap text = ((BitmapStickerItem) editor.stickerLayers.get(0)).bitmap;
        assertEquals(120, text.getWidth());
        int red = 0;
        for (int x = 0; x < 120; x++) {
            red += text.getPixel(x, 60) == Color.RED ? 1 : 0;
        }
        assertTrue(red > 0);
    }

    @Test
    public void saveWritesNumberedJpegsOfTheCollage() {
        pick(open().getWindow().getDecorView(), 0);
        click(R.id.plusBtn);
        click(R.id.savePage);
        yes();
        File dcim = new File(Environment.getExternalStorageDirectory(), "ScrapBook/DCIM");
        Bitmap saved = android.graphics.BitmapFactory.decodeFile(new File(dcim, "img_scrap_book11.JPEG").getPath());
        assertEquals(editor.findViewById(R.id.mlayout).getWidth(), saved.getWidth());
        click(R.id.savePage);
        yes();
        assertTrue(new File(dcim, "img_scrap_book12.JPEG").length() > 0);
    }

    @Test
    public void shareAsksToSaveFirstThenSendsTheSavedFile() {
        pick(open().getWindow().getDecorView(), 0);
        click(R.id.plusBtn);
        click(R.id.sharePage);
        assertEquals("Save", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        yes();
        click(R.id.sharePage);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_other).performClick();
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        File saved = new File(Environment.getExternalStorageDirectory(), "ScrapBook/DCIM/img_scrap_book11.JPEG");
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void removeAndNewPageReturnToThePickerWithoutStickers() {
        pick(open().getWindow().getDecorView(), 0);
        click(R.id.stickerBtn);
        click(R.id.bdayBtn);
        ((AdapterView<?>) editor.findViewById(R.id.common_sticker_gallery)).performItemClick(null, 0, 0);
        assertEquals(1, editor.stickerLayers.size());
        click(R.id.plusBtn);
        click(R.id.deletePage);
        yes();
        assertNotNull(editor.findViewById(R.id.commongridView));
        assertTrue(editor.stickerLayers.isEmpty());
        pick(editor.getWindow().getDecorView(), 0);
        click(R.id.plusBtn);
        click(R.id.addPage);
        yes(); // the page is saved first
        click(R.id.addPage);
        yes();
        assertNotNull(editor.findViewById(R.id.commongridView));
    }

    @Test
    public void templateButtonKeepsThePhotos() throws Exception {
        pick(open().getWindow().getDecorView(), 0);
        putPhoto(1, Color.GREEN);
        click(R.id.templateBtn);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        pick(picker.getWindow().getDecorView(), 3);
        assertFalse(picker.isShowing());
        assertNotNull(slot(2));
        assertEquals(Color.GREEN, pixel(slot(1)));
        click(R.id.plusBtn);
        click(R.id.deletePage);
        yes();
        pick(editor.getWindow().getDecorView(), 0);
        assertEquals(R.drawable.r1, shadowOf(slot(1).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pickedCoverIsThePageBackground() {
        pick(open().getWindow().getDecorView(), 0);
        click(R.id.plusBtn);
        click(R.id.setcoverPage);
        AdapterView<?> covers = editor.findViewById(R.id.coverpagegridView);
        assertEquals(View.VISIBLE, covers.getVisibility());
        assertEquals(5, covers.getAdapter().getCount());
        covers.performItemClick(null, 2, 2);
        assertEquals(R.drawable.c_3, shadowOf(editor.findViewById(R.id.mlayout).getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, covers.getVisibility());
    }

    @Test
    public void backClosesOnePanelAtATimeThenLeaves() {
        open().onBackPressed();
        assertTrue(editor.isFinishing());
        pick(open().getWindow().getDecorView(), 0);
        click(R.id.filterBtn);
        editor.onBackPressed();
        assertEquals(View.GONE, editor.findViewById(R.id.common_gallery).getVisibility());
        click(R.id.stickerBtn);
        click(R.id.tapBtn);
        editor.onBackPressed();
        assertEquals(View.GONE, editor.findViewById(R.id.common_sticker_gallery).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.stickerbuttonlyt).getVisibility());
        editor.onBackPressed();
        assertEquals(View.GONE, editor.findViewById(R.id.stickerbuttonlyt).getVisibility());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }
}
