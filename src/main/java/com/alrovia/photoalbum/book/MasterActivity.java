/*
 * Runs a scrapbook page editor: a grid of page templates, and on a pick the activity swaps its
 * content view to that layout, wires one to three photo slots with touch listeners and binds the
 * toolbar buttons to onClick. A long press on a slot opens a camera/gallery dialog, and the photo
 * returned is staged in tempFile, scaled and copied into the slot bitmap. Filter thumbnails come
 * from EffectGalleryAdapter, and full-size effects run in EffectTask. Stickers and text become
 * bitmap items in stickerLayers, drawn by PhotoSortrView. Saving renders collageLayout to JPEG.
 * selectedSlot is the shared state that decides which slot each action targets, and a template
 * must be picked before any toolbar handler runs, because that pick looks up the views they use.
 */
package com.alrovia.photoalbum.book;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.android.mytextmodumelib.TextDialog;
import com.alrovia.photoalbum.book.effects.BlurEffect;
import com.alrovia.photoalbum.book.effects.BrightnessEffect;
import com.alrovia.photoalbum.book.effects.ColorOverlayEffect;
import com.alrovia.photoalbum.book.effects.ColorStopList;
import com.alrovia.photoalbum.book.effects.ColorTintEffect;
import com.alrovia.photoalbum.book.effects.ContrastEffect;
import com.alrovia.photoalbum.book.effects.CurveEffect;
import com.alrovia.photoalbum.book.effects.Effect;
import com.alrovia.photoalbum.book.effects.EffectBitmap;
import com.alrovia.photoalbum.book.effects.EmbossEffect;
import com.alrovia.photoalbum.book.effects.ExposureEffect;
import com.alrovia.photoalbum.book.effects.FlipEffect;
import com.alrovia.photoalbum.book.effects.GradientEffect;
import com.alrovia.photoalbum.book.effects.GrayscaleEffect;
import com.alrovia.photoalbum.book.effects.HueEffect;
import com.alrovia.photoalbum.book.effects.InvertEffect;
import com.alrovia.photoalbum.book.effects.NoOpEffect;
import com.alrovia.photoalbum.book.effects.PixelateEffect;
import com.alrovia.photoalbum.book.effects.PosterizeEffect;
import com.alrovia.photoalbum.book.effects.SaturationEffect;
import com.alrovia.photoalbum.book.effects.SepiaEffect;
import com.alrovia.photoalbum.book.effects.SharpenEffect;
import com.alrovia.photoalbum.book.effects.VignetteEffect;
import com.alrovia.photoalbum.book.multitouch.items.BitmapStickerItem;
import com.alrovia.photoalbum.book.multitouch.items.StickerItem;
import com.alrovia.photoalbum.book.multitouch.photosortr.PhotoSortrView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MasterActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Page container of the chosen template, looked up after each template pick. It is the view
	 * rendered on save and the one that takes the cover background. It is null while only the
	 * template picker is shown.
	 */
	RelativeLayout collageLayout;
	/**
	 * Holds 1, 2 or 3 once TouchListener has seen a touch on that slot's view, and stays 0 until
	 * then. Gallery and camera results, filter thumbnails and effect results all go to the slot it
	 * names.
	 */
	int selectedSlot;
	/**
	 * Full-size working photo of each slot. Effects always read from these and show their output
	 * only on the slot view, so the bitmaps themselves keep the unfiltered photo.
	 */
	private Bitmap slot1Bitmap = null, slot2Bitmap = null,
			slot3Bitmap = null;
	/**
	 * cameraDialog is built anew on each long press, and templateDialog on each press of the
	 * template button.
	 */
	Dialog cameraDialog, templateDialog;
	/**
	 * Sticker category from 5 to 9, set by the sticker buttons. It chooses which PhotoUtils
	 * sticker array onItemClick indexes.
	 */
	int stickerType;
	private ImageView slot3View;
	PhotoSortrView photoSorter;
	public SeekBar seekBar;
	private GridView coverGrid;
	SharedPreferences prefs;
	private Animation fadeAnimation, slideAnimation;
	private Gallery filterGallery, stickerGallery;
	private boolean touching;
	StickerGridAdapter gridAdapter;
	/**
	 * Base name of saved pages, given a numeric suffix in saveCollage.
	 */
	public static String savedName;
	public static HorizontalScrollView stickerScroll;
	/**
	 * Activity-wide transforms shared by every TouchListener instance. A gesture on any slot
	 * starts from, and writes back to, the same imageMatrix.
	 */
	private Matrix imageMatrix = new Matrix(), savedMatrix = new Matrix();
	private Bitmap pickedBitmap = null, defaultBitmap = null;
	/**
	 * tempFile is the single staging file for camera output, gallery copies and the rendered page,
	 * so each use overwrites the last. savedFile is the most recent saved page.
	 */
	private File tempFile, savedFile;

	private ImageView slot2View;

	float minScale = 2, maxScale = 13;
	/**
	 * Index into PhotoUtils.coverImages for the chosen cover background.
	 */
	int pageIndex = 0;
	/**
	 * templateMode is true between a press of the template button and the next template pick. It
	 * decides whether slot bitmaps are reset to the default drawable or carried onto the new
	 * layout. stickerVisible freezes slot selection once a sticker has been added.
	 */
	boolean filterVisible = false, templateMode = false,
			stickerVisible = false;

	Uri cameraUri = null;
	/**
	 * Every sticker on the current page in draw order, handed whole to photoSorter after each
	 * addition and cleared when a page is deleted or added.
	 */
	public ArrayList<StickerItem> stickerLayers = new ArrayList<StickerItem>();
	private Display display;
	private Point screenSize;
	/**
	 * Display size in pixels, filled in onCreate.
	 */
	private int screenWidth, screenHeight;
	/**
	 * shareVisible tracks the fade toggle of the page buttons. hasSavedFile is set when the user
	 * confirms a save, and it gates sharing and adding a page.
	 */
	private boolean shareVisible = false, hasSavedFile = false;

	private ImageView slot1View;
	private GestureDetector gestureDetector;
	Context context = this;
	/**
	 * Set in onCreate and returned by getInstance, so it refers to the most recently created
	 * instance.
	 */
	static MasterActivity instance;
	AdManager adManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts on the template picker, and setupGrid binds its grid. The editor views are looked
		// up only after a template is chosen.
		setContentView(R.layout.template_grid);
		setupGrid();

		AdView adView = this.findViewById(R.id.adView);
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		adView.loadAd(adRequestBuilder.build());

		// On API levels above HONEYCOMB_MR1 the size comes from getSize; older levels fall back to
		// getWidth and getHeight.
		display = ((WindowManager) getBaseContext().getSystemService(
				WINDOW_SERVICE)).getDefaultDisplay();
		screenSize = new Point();
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1) {
			display.getSize(screenSize);
			screenWidth = screenSize.x;
			screenHeight = screenSize.y;
		} else {
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
		}

		// Shared by all slot touch listeners. Its long-press callback opens the camera/gallery
		// dialog, and a single tap makes onTouchEvent return true.
		gestureDetector = new GestureDetector(this, new GestureListener());

		// Ensures an app-named temp folder exists on external storage. mkdirs returns false when
		// the folder already exists, and that result is not checked.
		String filepath = Environment.getExternalStorageDirectory().toString();
		File file = new File(filepath + "/" + getString(R.string.app_name)
				+ "/temp");
		file.mkdirs();

		// The staging file goes to external storage when it is mounted and to the app's private
		// files directory otherwise. It keeps one fixed name either way.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			tempFile = new File(filepath + "/" + getString(R.string.app_name)
					+ "/temp/", "img_scrap_book1" + ".jpg");
		} else {
			tempFile = new File(getFilesDir(), "img_scrap_book1" + ".jpg");
		}
		instance = MasterActivity.this;
		adManager = new AdManager(this);

	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	/**
	 * Renders the page container into tempFile as JPEG, then copies it into a numbered file under
	 * the app's DCIM folder and asks the media scanner to index it. On a failed render write it
	 * clears hasSavedFile and returns before the counter is touched.
	 */
	protected final void saveCollage() {
		savedName = "img_scrap_book1";
		// The drawing cache must be on for getDrawingCache to hand back a rendered bitmap of the
		// page and all its children.
		collageLayout.setDrawingCacheEnabled(true);

		int width = collageLayout.getMeasuredWidth();
		int height = collageLayout.getMeasuredHeight();

		// Lays the container out at its measured size so the captured bitmap has exactly those
		// dimensions.
		collageLayout.layout(0, 0, width, height);

		Bitmap b = collageLayout.getDrawingCache(true);
		FileOutputStream fos;

		try {
			// Quality 90 of 100. Writing to tempFile replaces whatever photo was last staged
			// there.
			fos = new FileOutputStream(tempFile);
			b.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			fos.close();
		} catch (IOException e1) {
			// Without the render there is no page to save, so nothing is saved.
			e1.printStackTrace();
			hasSavedFile = false;
			Toast.makeText(this, "Could not save the page", Toast.LENGTH_SHORT).show();
			return;
		}

		SharedPreferences shr = PreferenceManager
				.getDefaultSharedPreferences(MasterActivity.this);
		// The counter is read, incremented and committed before it is used in the name, so the
		// first save gives count 1 and the file "img_scrap_book11.JPEG" (base name plus 1).
		int count = shr.getInt("count", 0);

		SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(
				MasterActivity.this).edit();
		edit.putInt("count", count + 1);
		edit.commit();
		count = count + 1;

		String filepath = Environment.getExternalStorageDirectory().toString();
		File file = new File(filepath + "/" + getString(R.string.app_name)
				+ "/DCIM");
		file.mkdirs();

		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			// The name joins the base name and the counter with no separator, for example count 12
			// gives img_scrap_book112.JPEG.
			savedFile = new File(filepath + "/" + getString(R.string.app_name)
					+ "/DCIM/" + savedName + count + ".JPEG");
			try {
				// Creates the empty target file before the copy writes into it.
				new FileOutputStream(savedFile).close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		} else {
			// The internal-storage path has no counter or extension, so each save there overwrites
			// the previous one.
			savedFile = new File(getFilesDir(), savedName);
		}

		try {
			// A failed copy is only logged, and the success toast below is still shown.
			copyFile(tempFile, savedFile);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// Afterwards the layout is sized to the captured bitmap and centred.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(b.getWidth(), b.getHeight());
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		collageLayout.setLayoutParams(params);
		// Turns the cache off again so later layout changes are not served from a stale capture.
		collageLayout.setDrawingCacheEnabled(false);

		// Shows only the external storage root, not the full saved path.
		Toast.makeText(this, "Save to : " + filepath, Toast.LENGTH_SHORT)
				.show();

		try {
			// Asks the media scanner to pick up the new file. Any exception from the scan request is
			// swallowed, so it cannot end the save once the file is written.
			MediaScannerConnection.scanFile(this, new String[] {savedFile.getAbsolutePath()}, null, null);
		} catch (Exception e) {
		}
	}

	/**
	 * Copies a file in 1 KB chunks and stops at the first read that returns zero or less, which
	 * covers end of stream (-1).
	 */
	private static void copyFile(File in, File out) throws IOException {
		FileInputStream reader = new FileInputStream(in);
		FileOutputStream writer = new FileOutputStream(out);
		byte[] buffer = new byte[1024];

		while (true) {
			int len = reader.read(buffer);
			if (len <= 0) {
				break;
			}
			writer.write(buffer, 0, len);
		}
		reader.close();
		writer.close();
	}

	/**
	 * Binds the template grid in the activity's own layout, the one set by onCreate and by the
	 * delete and add page actions.
	 */
	final void setupGrid() {
		setupGrid(findViewById(R.id.commongridView));
	}

	/**
	 * Used both for the activity grid and for the grid inside templateDialog. Either way it
	 * replaces coverGrid and gridAdapter, and a pick then rebuilds the whole editor.
	 */
	final void setupGrid(GridView grid) {
		coverGrid = grid;
		gridAdapter = new StickerGridAdapter(context, 4);
		coverGrid.setAdapter(gridAdapter);
		coverGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public final void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Each template pick also shows the ad if one is loaded.
				adManager.showIfLoaded();
				// The dialog must be dismissed before the activity's content view is replaced
				// underneath it.
				if (templateMode) {
					templateDialog.dismiss();
				}
				// Positions 0 to 23 map to layouts grid_2 to grid_25, that is position plus 2. For
				// example, position 3 loads grid_5.
				if (position == 0) {
					setContentView(R.layout.grid_2);

				}
				if (position == 1) {
					setContentView(R.layout.grid_3);

				}
				if (position == 2) {
					setContentView(R.layout.grid_4);

				}
				if (position == 3) {
					// In layouts with a second slot, image2 gets its own TouchListener and its
					// view id is overwritten with 2. That is the value TouchListener compares
					// against, so the view can no longer be found by R.id.image2 afterwards.
					setContentView(R.layout.grid_5);

					slot2View = findViewById(R.id.image2);
					slot2View.setOnTouchListener(new TouchListener());
					slot2View.setId(2);

				}
				if (position == 4) {
					setContentView(R.layout.grid_6);

				}
				if (position == 5) {
					setContentView(R.layout.grid_7);

					slot2View = findViewById(R.id.image2);
					slot2View.setOnTouchListener(new TouchListener());
					slot2View.setId(2);

					// The third slot gets id 3 the same way.
					slot3View = findViewById(R.id.image3);
					slot3View.setOnTouchListener(new TouchListener());
					slot3View.setId(3);

				}
				if (position == 6) {
					setContentView(R.layout.grid_8);

					slot2View = findViewById(R.id.image2);
					slot2View.setOnTouchListener(new TouchListener());
					slot2View.setId(2);

				}
				if (position == 7) {
					setContentView(R.layout.grid_9);

				}
				if (position == 8) {
					setContentView(R.layout.grid_10);

				}
				if (position == 9) {
					setContentView(R.layout.grid_11);

				}
				if (position == 10) {
					setContentView(R.layout.grid_12);

					slot2View = findViewById(R.id.image2);
					slot2View.setOnTouchListener(new TouchListener());
					slot2View.setId(2);

				}
				if (position == 11) {
					setContentView(R.layout.grid_13);

					slot2View = findViewById(R.id.image2);
					slot2View.setOnTouchListener(new TouchListener());
					slot2View.setId(2);

					slot3View = findViewById(R.id.image3);
					slot3View.setOnTouchListener(new TouchListener());
					slot3View.setId(3);

				}
				if (position == 12) {
					setContentView(R.layout.grid_14);

					slot2View = findViewById(R.id.image2);
					slot2View.setOnTouchListener(new TouchListener());
					slot2View.setId(2);

				}
				if (position == 13) {
					setContentView(R.layout.grid_15);

					slot2View = findViewById(R.id.image2);
					slot2View.setOnTouchListener(new TouchListener());
					slot2View.setId(2);

				}
				if (position == 14) {
					setContentView(R.layout.grid_16);

					slot2View = findViewById(R.id.image2);
					slot2View.setOnTouchListener(new TouchListener());
					slot2View.setId(2);

				}
				if (position == 15) {
					setContentView(R.layout.grid_17);

				}
				if (position == 16) {
					setContentView(R.layout.grid_18);

				}
				if (position == 17) {
					setContentView(R.layout.grid_19);

					slot2View = findViewById(R.id.image2);
					slot2View.setOnTouchListener(new TouchListener());
					slot2View.setId(2);

				}
				if (position == 18) {
					setContentView(R.layout.grid_20);

				}
				if (position == 19) {
					setContentView(R.layout.grid_21);

				}
				if (position == 20) {
					setContentView(R.layout.grid_22);

					slot2View = findViewById(R.id.image2);
					slot2View.setOnTouchListener(new TouchListener());
					slot2View.setId(2);

				}
				if (position == 21) {
					setContentView(R.layout.grid_23);

				}
				if (position == 22) {
					setContentView(R.layout.grid_24);

				}
				if (position == 23) {
					setContentView(R.layout.grid_25);

				}

				// Every grid layout must contain these ids, since each is used without a null
				// check.
				collageLayout = findViewById(R.id.mlayout);
				stickerScroll = findViewById(R.id.stickerbuttonlyt);
				slot1View = findViewById(R.id.image1);
				slot1View.setOnTouchListener(new TouchListener());
				slot1View.setId(1);
				prefs = PreferenceManager
						.getDefaultSharedPreferences(MasterActivity.this);
				// The first-run hint is shown once, and the help1 flag is committed false
				// afterwards.
				boolean firstRun1 = prefs.getBoolean("help1", true);
				if (firstRun1) {
					PhotoUtils.showHint2Dialog(MasterActivity.this);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("help1", false);
					editor.commit();
				}

				// For a fresh page, each slot the layout has is reset to the default drawable r1,
				// which replaces any earlier photo.
				if (!templateMode) {
					if (position == 0 || position == 1 || position == 2) {
						slot1Bitmap = BitmapFactory.decodeResource(
								getResources(), R.drawable.r1);
					} else if (position == 4 || position == 7 || position == 8 || position == 9
							|| position == 15 || position == 16) {
						slot1Bitmap = BitmapFactory.decodeResource(
								getResources(), R.drawable.r1);
					} else if (position == 18 || position == 19 || position == 21 || position == 22
							|| position == 23) {
						slot1Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.r1);
					}else if (position == 3 || position == 6 || position == 10 || position == 12) {
						slot1Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.r1);
						slot2Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.r1);
					} else if (position == 13 || position == 14 || position==17 ||position==20) {
						slot1Bitmap = BitmapFactory.decodeResource(
								getResources(), R.drawable.r1);
						slot2Bitmap = BitmapFactory.decodeResource(
								getResources(), R.drawable.r1);
					} else if (position == 5 || position == 7 || position == 11) {
						slot1Bitmap = BitmapFactory.decodeResource(
								getResources(), R.drawable.r1);
						slot2Bitmap = BitmapFactory.decodeResource(
								getResources(), R.drawable.r1);
						slot3Bitmap = BitmapFactory.decodeResource(
								getResources(), R.drawable.r1);

					}
				} else if (templateMode) {

					if (position == 0 || position == 1 || position == 2 || position == 4 || position == 7
							|| position == 8 || position == 9 || position == 15 || position == 16
							|| position == 18 || position == 19 || position == 21 || position == 22 || position == 23) {
						filterVisible = false;
						slot1View.setImageBitmap(slot1Bitmap);
					} else if (position == 13 || position == 14 || position == 3 || position == 6
							|| position == 10 || position == 12 || position==17 || position==20) {
						filterVisible = false;
						slot1View.setImageBitmap(slot1Bitmap);
						slot2View.setImageBitmap(slot2Bitmap);

					} else if (position == 5 || position == 7 || position == 11) {
						filterVisible = false;
						slot1View.setImageBitmap(slot1Bitmap);
						slot2View.setImageBitmap(slot2Bitmap);
						slot3View.setImageBitmap(slot3Bitmap);
					}
				}
				// Cleared so that a later pick from the activity's own grid counts as a fresh page
				// again.
				templateMode = false;

				// setContentView created new view instances, so every button has to be bound to
				// onClick again.
				findViewById(R.id.filterBtn).setOnClickListener(
						MasterActivity.this);
				findViewById(R.id.stickerBtn).setOnClickListener(
						MasterActivity.this);
				findViewById(R.id.templateBtn).setOnClickListener(
						MasterActivity.this);
				findViewById(R.id.textBtn).setOnClickListener(
						MasterActivity.this);
				findViewById(R.id.bdayBtn).setOnClickListener(
						MasterActivity.this);
				findViewById(R.id.valenBtn).setOnClickListener(
						MasterActivity.this);
				findViewById(R.id.ribbonBtn).setOnClickListener(
						MasterActivity.this);
				findViewById(R.id.tapBtn).setOnClickListener(
						MasterActivity.this);
				findViewById(R.id.extraBtn).setOnClickListener(
						MasterActivity.this);
				// These references are refreshed as well, because the previous ones belonged to
				// the replaced layout.
				seekBar = findViewById(R.id.commonseekBar);
				filterGallery = findViewById(R.id.common_gallery);
				stickerGallery = findViewById(R.id.common_sticker_gallery);

				findViewById(R.id.setcoverPage).setOnClickListener(
						MasterActivity.this);
				findViewById(R.id.plusBtn).setOnClickListener(
						MasterActivity.this);
				findViewById(R.id.deletePage).setOnClickListener(
						MasterActivity.this);
				findViewById(R.id.addPage).setOnClickListener(
						MasterActivity.this);
				findViewById(R.id.savePage).setOnClickListener(
						MasterActivity.this);
				findViewById(R.id.sharePage).setOnClickListener(
						MasterActivity.this);
			}
		});
	}

	/**
	 * Returns the instance stored by the latest onCreate, or null if none has run.
	 */
	public static MasterActivity getInstance() {
		return instance;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The five sticker-category buttons behave alike. Each slides the sticker gallery up if it
		// is hidden, hides the seek bar, binds a StickerGalleryAdapter for its category and sets
		// stickerType to the same number: ribbon 6, birthday 5, valentine 8, tape 7, extra 9.
		case R.id.ribbonBtn:

			if (stickerGallery.getVisibility() == View.GONE) {
				slideAnimation = AnimationUtils.loadAnimation(
						MasterActivity.this, R.anim.slide_up);
				stickerGallery.setVisibility(View.VISIBLE);
				stickerGallery.startAnimation(slideAnimation);
			}
			if (seekBar.getVisibility() == View.VISIBLE) {
				seekBar.setVisibility(View.INVISIBLE);
			}
			stickerGallery.setAdapter(new StickerGalleryAdapter(MasterActivity.this, 6));
			stickerGallery.setOnItemClickListener(this);
			stickerType = 6;
			break;
		case R.id.bdayBtn:

			if (stickerGallery.getVisibility() == View.GONE) {
				slideAnimation = AnimationUtils.loadAnimation(
						MasterActivity.this, R.anim.slide_up);
				stickerGallery.setVisibility(View.VISIBLE);
				stickerGallery.startAnimation(slideAnimation);
			}
			if (seekBar.getVisibility() == View.VISIBLE) {
				seekBar.setVisibility(View.INVISIBLE);
			}
			stickerGallery.setAdapter(new StickerGalleryAdapter(MasterActivity.this, 5));
			stickerGallery.setOnItemClickListener(this);
			stickerType = 5;
			break;
		case R.id.valenBtn:

			if (stickerGallery.getVisibility() == View.GONE) {
				slideAnimation = AnimationUtils.loadAnimation(
						MasterActivity.this, R.anim.slide_up);
				stickerGallery.setVisibility(View.VISIBLE);
				stickerGallery.startAnimation(slideAnimation);
			}
			if (seekBar.getVisibility() == View.VISIBLE) {
				seekBar.setVisibility(View.INVISIBLE);
			}
			stickerGallery.setAdapter(new StickerGalleryAdapter(MasterActivity.this, 8));
			stickerGallery.setOnItemClickListener(this);
			stickerType = 8;
			break;
		case R.id.extraBtn:

			if (stickerGallery.getVisibility() == View.GONE) {
				slideAnimation = AnimationUtils.loadAnimation(
						MasterActivity.this, R.anim.slide_up);
				stickerGallery.setVisibility(View.VISIBLE);
				stickerGallery.startAnimation(slideAnimation);
			}
			if (seekBar.getVisibility() == View.VISIBLE) {
				seekBar.setVisibility(View.INVISIBLE);
			}
			stickerGallery.setAdapter(new StickerGalleryAdapter(MasterActivity.this, 9));
			stickerGallery.setOnItemClickListener(this);
			stickerType = 9;
			break;
		case R.id.textBtn:
			// Text entry happens in TextDialog. Its result arrives in onActivityResult under
			// request code 2.
			Intent intent = new Intent(MasterActivity.this, TextDialog.class);
			startActivityForResult(intent, 2);
			break;

		case R.id.tapBtn:

			if (stickerGallery.getVisibility() == View.GONE) {
				slideAnimation = AnimationUtils.loadAnimation(
						MasterActivity.this, R.anim.slide_up);
				stickerGallery.setVisibility(View.VISIBLE);
				stickerGallery.startAnimation(slideAnimation);
			}
			if (seekBar.getVisibility() == View.VISIBLE) {
				seekBar.setVisibility(View.INVISIBLE);
			}
			stickerGallery.setAdapter(new StickerGalleryAdapter(MasterActivity.this, 7));
			stickerGallery.setOnItemClickListener(this);
			stickerType = 7;
			break;
		// Toggles the filter gallery. Thumbnails are rebuilt from the selected slot even when the
		// gallery is being hidden.
		case R.id.filterBtn:

			if (seekBar.getVisibility() == View.VISIBLE) {
				seekBar.setVisibility(View.INVISIBLE);
			}

			if (filterGallery.getVisibility() == View.GONE) {
				slideAnimation = AnimationUtils.loadAnimation(
						MasterActivity.this, R.anim.slide_up);
				filterGallery.setVisibility(View.VISIBLE);
				filterGallery.startAnimation(slideAnimation);
				filterVisible = true;
			} else {
				filterGallery.setVisibility(View.GONE);
				filterVisible = false;
			}
			if (selectedSlot == 1) {
				// 80x80 is the thumbnail size, matching the cells that EffectGalleryAdapter lays
				// out.
				showEffects(ThumbnailUtils.extractThumbnail(slot1Bitmap, 80, 80));
			} else if (selectedSlot == 2) {
				showEffects(ThumbnailUtils.extractThumbnail(slot2Bitmap, 80, 80));
			} else if (selectedSlot == 3) {
				showEffects(ThumbnailUtils.extractThumbnail(slot3Bitmap, 80, 80));

			}else{
				defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.r1);
				showEffects(ThumbnailUtils.extractThumbnail(defaultBitmap, 80, 80));
			
			}
			break;
		case R.id.deletePage:
			// After confirmation the stickers are dropped and the editor returns to the template
			// picker, which discards the current page layout.
			AlertDialog.Builder alrt = new AlertDialog.Builder(MasterActivity.this);
			alrt.setTitle("Remove this page..");
			alrt.setMessage("This will remove this page from your Scrapbook \n Do you want to continue ?").setCancelable(true)
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							stickerLayers.clear();
							setContentView(R.layout.template_grid);
							setupGrid();
						}
					})
					.setNegativeButton("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
							dialog.dismiss();
						}

					});
			AlertDialog alertDialog = alrt.create();
			alertDialog.show();
			break;

		case R.id.savePage:
			promptSave();
			break;

		case R.id.sharePage:
			// Sharing needs a saved file, and without one the user is asked to save first.
			if (hasSavedFile) {
				new ShareDialog(MasterActivity.this, Uri.fromFile(savedFile)).show();
				break;
			} else {
				promptSave();
			}
			break;

		case R.id.galleryBtn:
			// Request code 1 asks any app that can return an image. The choice dialog is cancelled
			// right after launching.
			Intent intent1 = new Intent();
			intent1.setType("image/*");
			intent1.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(intent1, 1);
			cameraDialog.cancel();
			break;

		case R.id.addPage:
			// A new page is offered only after a save. Confirming clears stickers and hasSavedFile
			// and goes back to the template picker.
			if (hasSavedFile) {
				AlertDialog.Builder alert = new AlertDialog.Builder(
						MasterActivity.this);
				alert.setTitle("Add new Page..");
				alert.setMessage(
						"This will add a new Page to the Scrapbook \nDo you want to continue?")
						.setCancelable(true)
						.setPositiveButton(
								"Yes",
								new DialogInterface.OnClickListener() {
									@SuppressWarnings("deprecation")
									public void onClick(
											DialogInterface dialog, int which) {
										stickerLayers.clear();
										hasSavedFile = false;
										setContentView(R.layout.template_grid);
										setupGrid();
									}
									

								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}

								});

				AlertDialog addPageDialog = alert.create();
				addPageDialog.show();
				break;

			} else {
				promptSave();
			}
			break;

		case R.id.plusBtn:

			// Shows or hides the five page-action buttons together with a fade, and flips
			// shareVisible to match.
			if (!shareVisible) {
				fadeAnimation = AnimationUtils.loadAnimation(
						MasterActivity.this, R.anim.fade_in);

				findViewById(R.id.sharePage).setVisibility(View.VISIBLE);
				findViewById(R.id.sharePage).startAnimation(fadeAnimation);
				findViewById(R.id.savePage).setVisibility(View.VISIBLE);
				findViewById(R.id.savePage).startAnimation(fadeAnimation);
				findViewById(R.id.addPage).setVisibility(View.VISIBLE);
				findViewById(R.id.addPage).startAnimation(fadeAnimation);
				findViewById(R.id.deletePage).setVisibility(View.VISIBLE);
				findViewById(R.id.deletePage).startAnimation(fadeAnimation);
				findViewById(R.id.setcoverPage).setVisibility(View.VISIBLE);
				findViewById(R.id.setcoverPage).startAnimation(fadeAnimation);
				shareVisible = true;
			} else {
				fadeAnimation = AnimationUtils.loadAnimation(
						MasterActivity.this, R.anim.fade_out);

				findViewById(R.id.deletePage).setVisibility(View.GONE);
				findViewById(R.id.deletePage).startAnimation(fadeAnimation);
				findViewById(R.id.addPage).setVisibility(View.GONE);
				findViewById(R.id.addPage).startAnimation(fadeAnimation);
				findViewById(R.id.savePage).setVisibility(View.GONE);
				findViewById(R.id.savePage).startAnimation(fadeAnimation);
				findViewById(R.id.sharePage).setVisibility(View.GONE);
				findViewById(R.id.sharePage).startAnimation(fadeAnimation);
				findViewById(R.id.setcoverPage).setVisibility(View.GONE);
				findViewById(R.id.setcoverPage).startAnimation(fadeAnimation);
				shareVisible = false;
			}
			break;

		case R.id.setcoverPage:

			// Shows the cover picker grid. A tapped cover becomes the page background through
			// PhotoUtils.coverImages at the tapped position.
			coverGrid = findViewById(R.id.coverpagegridView);
			coverGrid.setAdapter(new StickerGridAdapter(MasterActivity.this, 11));
			coverGrid.setVisibility(View.VISIBLE);
			coverGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public final void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The picked cover becomes the page's background, so it is saved with the
					// page. The grid is bound again on every tap of the button.
					pageIndex = position;
					collageLayout.setBackgroundResource(PhotoUtils.coverImages[pageIndex]);
					coverGrid.setVisibility(View.GONE);
				}
			});
			break;

		case R.id.stickerBtn:
			// Opening the sticker row hides the main buttons and the filter gallery and reveals
			// photoSorter. That also assigns photoSorter, which addSticker and onKeyDown rely on.
			if (findViewById(R.id.stickerbuttonlyt).getVisibility() == View.GONE) {
				slideAnimation = AnimationUtils.loadAnimation(
						MasterActivity.this, R.anim.slide_up);
				findViewById(R.id.stickerbuttonlyt).setVisibility(View.VISIBLE);
				findViewById(R.id.stickerbuttonlyt).startAnimation(
						slideAnimation);

				findViewById(R.id.buttonlyt).setVisibility(View.INVISIBLE);
				filterGallery.setVisibility(View.GONE);

				photoSorter = findViewById(R.id.photoSorter);
				photoSorter.setVisibility(View.VISIBLE);

				// prefs was loaded during the template pick, so it is set whenever this button
				// exists.
				boolean firstRun = prefs.getBoolean("help2", true);
				if (firstRun) {
					PhotoUtils.showHint1Dialog(MasterActivity.this);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("help2", false);
					editor.commit();
				}

			}

			if (seekBar.getVisibility() == View.VISIBLE) {
				seekBar.setVisibility(View.INVISIBLE);
			}

			break;
		case R.id.templateBtn:

			if (seekBar.getVisibility() == View.VISIBLE) {
				seekBar.setVisibility(View.INVISIBLE);
			}
			// templateMode tells the next grid pick to keep the current slot photos rather than
			// reset them.
			templateMode = true;
			templateDialog = new Dialog(MasterActivity.this,
					R.style.TemplateDialog);
			templateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			templateDialog.setContentView(R.layout.template_grid);
			templateDialog.setCancelable(true);
			setupGrid(templateDialog.findViewById(R.id.commongridView));
			templateDialog.show();

			break;

		case R.id.cameraBtn:
			// The camera writes its picture to the staging file when external storage is mounted,
			// or otherwise to the app's content provider URI. The result arrives as request code
			// 3.
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			try {
				cameraUri = null;
				if (Environment.MEDIA_MOUNTED.equals(Environment
						.getExternalStorageState())) {
					cameraUri = Uri.fromFile(tempFile);
				} else {
					cameraUri = InternalStorageContentProvider.CONTENT_URI;
				}
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
				cameraIntent.putExtra("return-data", true);
				startActivityForResult(cameraIntent, 3);
			} catch (ActivityNotFoundException e) {

			}
			cameraDialog.cancel();
			break;

		}
	}

	/**
	 * Wraps the bitmap as a sticker, appends it on top of the list and redraws. photoSorter must
	 * already be set, which happens when the sticker button is first opened.
	 */
	private void addSticker(Bitmap bitmap) {
		StickerItem newActionItem = new BitmapStickerItem(bitmap,
				getResources());
		stickerLayers.add(newActionItem);
		photoSorter.setStickers(this, stickerLayers);
		photoSorter.invalidate();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// The picked content is copied into tempFile and decoded through
				// PhotoUtils.loadScaledBitmap. A mutable copy goes to the selected slot. With
				// selectedSlot 0 the photo is loaded but shown nowhere, and any exception leaves
				// the slot unchanged.
				try {
					InputStream inputStream = getContentResolver()
							.openInputStream(data.getData());
					FileOutputStream fileOutputStream = new FileOutputStream(
							tempFile);
					copyStream(inputStream, fileOutputStream);
					fileOutputStream.close();
					inputStream.close();
					pickedBitmap = PhotoUtils.loadScaledBitmap(tempFile.getPath());
					if (selectedSlot == 1) {
						slot1Bitmap = pickedBitmap.copy(pickedBitmap.getConfig(), true);
						slot1View.setImageBitmap(slot1Bitmap);
					} else if (selectedSlot == 2) {
						slot2Bitmap = pickedBitmap.copy(pickedBitmap.getConfig(), true);
						slot2View.setImageBitmap(slot2Bitmap);
					} else if (selectedSlot == 3) {
						slot3Bitmap = pickedBitmap.copy(pickedBitmap.getConfig(), true);
						slot3View.setImageBitmap(slot3Bitmap);

					}
				} catch (Exception e) {

				}
				break;
			case 3:
				// The camera has already written into tempFile, so only the decode and the copy
				// into the slot remain.
				pickedBitmap = PhotoUtils.loadScaledBitmap(tempFile.getPath());
				if (selectedSlot == 1) {
					slot1Bitmap = pickedBitmap.copy(pickedBitmap.getConfig(),
							true);
					slot1View.setImageBitmap(slot1Bitmap);
				} else if (selectedSlot == 2) {
					slot2Bitmap = pickedBitmap.copy(pickedBitmap.getConfig(),
							true);
					slot2View.setImageBitmap(slot2Bitmap);
				} else if (selectedSlot ==3) {
					slot3Bitmap = pickedBitmap.copy(pickedBitmap.getConfig(),
							true);
					slot3View.setImageBitmap(slot3Bitmap);

				}
				break;

			case 2:
				// The text is drawn at size 100 into a bitmap 60 pixels wide per character and 150
				// tall, for example 5 characters give 300x150. The baseline is the negated ascent
				// rounded, so an ascent of -92.8 gives 93.
				String text = data.getStringExtra("text");
				int textLength = text.length();
				String textTypeface = data.getExtras().getString(
						"textTypeface");
				Typeface tf = Typeface.createFromAsset(getAssets(),
						textTypeface);
				Paint textPaint = new Paint();
				textPaint.setTextSize(100);
				textPaint.setColor(data.getExtras().getInt("textColor"));
				textPaint.setTextAlign(Paint.Align.LEFT);
				textPaint.setTypeface(tf);

				float baseline = (int) (-textPaint.ascent() + 0.5f);
				Bitmap textBitmap = Bitmap.createBitmap(textLength * 60, 150,
						Bitmap.Config.ARGB_8888);

				Canvas textCanvas = new Canvas(textBitmap);
				textCanvas.drawText(text, 0, baseline, textPaint);
				MasterActivity.this.addSticker(textBitmap);

			}

		}
	}

	/**
	 * Copies until read returns -1. Closing both streams is left to the caller.
	 */
	private static void copyStream(InputStream inputStream,
			OutputStream outputStream) throws IOException {
		byte[] buffer = new byte[1024];
		int len;
		while ((len = inputStream.read(buffer)) != -1) {
			outputStream.write(buffer, 0, len);
		}
	}

	/**
	 * Binds a new effect adapter for the given thumbnail. A tap runs the chosen effect on the
	 * full-size bitmap of the selected slot, not on the thumbnail, and does nothing when no slot
	 * is selected.
	 */
	private void showEffects(Bitmap bitmap) {

		final EffectGalleryAdapter adapter = new EffectGalleryAdapter(this,
				bitmap);
		filterGallery.setAdapter(adapter);

		// Position 2 is the first blur entry, so the gallery opens centred on it.
		filterGallery.setSelection(2);
		filterGallery.setAnimationDuration(3000);
		filterGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public final void onItemClick(
					AdapterView<?> parent, View view, int position, long id) {

				Effect effect = (Effect) adapter.getItem(position);

				if (selectedSlot == 1) {
					new EffectTask(MasterActivity.this, effect, slot1Bitmap)
							.execute();
				} else if (selectedSlot == 2) {
					new EffectTask(MasterActivity.this, effect, slot2Bitmap)
							.execute();
				} else if (selectedSlot == 3) {
					new EffectTask(MasterActivity.this, effect, slot3Bitmap)
							.execute();
				}

			}
		});
	}

	/**
	 * Defers to the superclass only; nothing is saved or released here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	public void onPause() {
		super.onPause();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Returning true on single tap up makes onTouchEvent report the tap, which lets TouchListener
	 * refresh the filter thumbnails.
	 */
	private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
		private GestureListener() {
		}

		@Override
		public final boolean onSingleTapUp(MotionEvent e) {

			return true;
		}

		/**
		 * A long press on a slot opens the camera/gallery choice. Its buttons go to onClick, which
		 * launches the request and cancels this dialog.
		 */
		public final void onLongPress(MotionEvent e1) {
			super.onLongPress(e1);
			cameraDialog = new Dialog(MasterActivity.this,
					R.style.TemplateDialog);
			cameraDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			cameraDialog.setContentView(R.layout.camera_gallery_dialog);
			cameraDialog.findViewById(R.id.cameraBtn)
					.setOnClickListener(MasterActivity.this);
			cameraDialog.findViewById(R.id.galleryBtn)
					.setOnClickListener(MasterActivity.this);
			cameraDialog.show();

		}

	}

	/**
	 * One instance per slot view. Drag and pinch state live here, but the matrices are activity
	 * fields, so every slot shares one transform.
	 */
	private final class TouchListener implements View.OnTouchListener {
		float downX, downY, moveX, moveY;
		/**
		 * 0 is idle, 1 is a one-finger drag and 2 is a two-finger pinch or rotate.
		 */
		int touchMode = 0;
		PointF startPoint = new PointF();
		PointF midPoint = new PointF();
		float startDistance = 1.0f, startRotation;

		public final boolean onTouch(View v, MotionEvent event) {

			// Any touch on a slot hides the seek bar.
			seekBar.setVisibility(View.INVISIBLE);

			touching = gestureDetector.onTouchEvent(event);
			// After a sticker is added, touches no longer change the selected slot until back
			// closes the sticker gallery.
			if (!stickerVisible) {
				if (v.getId() == 1) {
					selectedSlot = 1;
				} else if (v.getId() == 2) {
					selectedSlot = 2;
				} else if (v.getId() == 3) {
					selectedSlot = 3;

				}
			}
			// A tap while the filter gallery is open rebuilds the thumbnails from the slot just
			// touched.
			if (touching && filterVisible) {
				if (selectedSlot == 1) {
					showEffects(ThumbnailUtils.extractThumbnail(slot1Bitmap, 80, 80));
				} else if (selectedSlot == 2) {
					showEffects(ThumbnailUtils.extractThumbnail(slot2Bitmap, 80, 80));
				} else if (selectedSlot == 3) {
					showEffects(ThumbnailUtils.extractThumbnail(slot3Bitmap, 80, 80));
				}else{
					defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.r1);
					showEffects(ThumbnailUtils.extractThumbnail(defaultBitmap, 80, 80));
				
				}
			}
			// Masking removes the pointer index bits, so a second finger going down or up matches
			// the POINTER cases.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_DOWN:
				// The matrix at touch-down is saved, and each move recomputes from it, so offsets
				// do not accumulate between events.
				savedMatrix.set(imageMatrix);
				startPoint.set(event.getX(), event.getY());

				downX = event.getX();
				downY = event.getY();

				touchMode = 1;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// Finger came down, possible start of a pinch or rotate motion
				startRotation = rotation(event);
				startDistance = (float) (spacing(event));
				savedMatrix.set(imageMatrix);
				midPoint.set((event.getX(0) + event.getX(1)) / 2,
						(event.getY(0) + event.getY(1)) / 2);
				touchMode = 2;

				break;
			case MotionEvent.ACTION_MOVE:
				moveX = event.getX();
				moveY = event.getY();

				if (!(Math.abs(Math.abs(downX) - Math.abs(moveX)) > 10)) {
					if (Math.abs(Math.abs(downY) - Math.abs(moveY)) > 10) {

					} else {

					}
				} else {

				}

				if (touchMode == 1) {
					// The transform is the saved one plus the offset from the down point. For
					// example, a finger moved from (100,100) to (130,90) translates by (30,-10).
					imageMatrix.set(savedMatrix);
					imageMatrix.postTranslate(event.getX() - startPoint.x,
							event.getY() - startPoint.y);
				} else if (touchMode == 2) {
					float curSpace = (float) (spacing(event));
					imageMatrix.set(savedMatrix);

					// Scaling is skipped while the fingers are 10 pixels or less apart. Otherwise
					// the ratio to the starting spread is applied about the midpoint, for example
					// 200 to 300 pixels scales by 1.5.
					if (curSpace > 10) {
						float scale = curSpace / startDistance;

						imageMatrix.postScale(scale, scale, midPoint.x,
								midPoint.y);
					}

					float curRotation = rotation(event);
					float dRotation = curRotation - startRotation;

					// Rotation is by the change in finger angle, pivoted on the view's centre
					// rather than on the finger midpoint.
					imageMatrix.postRotate(dRotation, v.getMeasuredWidth() / 2,
							v.getMeasuredHeight() / 2);
				}
				break;
			case MotionEvent.ACTION_UP:
				// Lifting a finger only ends the gesture, and the transform reached so far is
				// kept.
				touchMode = 0;
				break;

			case MotionEvent.ACTION_POINTER_UP:
				touchMode = 0;
				break;
			}

			((ImageView) v).setImageMatrix(imageMatrix);

			// Returning true claims the event so this view receives the rest of the gesture.
			return true;
		}

		/**
		 * Angle in degrees, from -180 to 180, of the line from pointer 1 to pointer 0. For
		 * example, dx 0 and dy 100 give 90.
		 */
		private static float rotation(MotionEvent event) {
			double delta_x = (event.getX(0) - event.getX(1));
			double delta_y = (event.getY(0) - event.getY(1));
			double radians = Math.atan2(delta_y, delta_x);
			return (float) Math.toDegrees(radians);
		}

		/**
		 * Straight-line distance between the first two pointers. For example, offsets of 30 and 40
		 * give 50.
		 */
		private static double spacing(MotionEvent event) {
			double x = event.getX(0) - event.getX(1);
			double y = event.getY(0) - event.getY(1);
			return Math.sqrt(x * x + y * y);
		}

	}

	/**
	 * Every entry shares the same thumbnail, and the order in which entries are added fixes each
	 * effect's gallery position, 38 in all. getView applies its effect each time it is called.
	 */
	public final class EffectGalleryAdapter extends BaseAdapter {
		private Context context;
		private List<EffectEntry> entries;
		EffectBitmap currentBitmap;

		public EffectGalleryAdapter(Context context, Bitmap bitmap) {
			this.entries = new ArrayList<EffectEntry>();
			this.currentBitmap = null;
			this.context = context;

			this.entries.add(new EffectEntry(bitmap, new BrightnessEffect()));
			this.entries.add(new EffectEntry(bitmap, new ContrastEffect()));
			this.entries.add(new EffectEntry(bitmap, new BlurEffect()));
			this.entries.add(new EffectEntry(bitmap, new EmbossEffect()));

			this.entries.add(new EffectEntry(bitmap, new BlurEffect()));
			this.entries.add(new EffectEntry(bitmap, new SepiaEffect()));
			this.entries.add(new EffectEntry(bitmap, new NoOpEffect()));
			this.entries.add(new EffectEntry(bitmap, new SaturationEffect()));
			this.entries.add(new EffectEntry(bitmap, new GrayscaleEffect()));
			this.entries.add(new EffectEntry(bitmap, new HueEffect()));
			this.entries.add(new EffectEntry(bitmap, new VignetteEffect()));
			this.entries.add(new EffectEntry(bitmap, new FlipEffect()));
			this.entries.add(new EffectEntry(bitmap, new PosterizeEffect()));
			this.entries.add(new EffectEntry(bitmap, new SharpenEffect()));
			this.entries.add(new EffectEntry(bitmap, new InvertEffect()));

			// Each gradient uses three stops, with the same colour at both ends and white in the
			// middle.
			List<Integer> vGradientStops1 = new ArrayList<Integer>();
			vGradientStops1.add(Color.rgb(0, 215, 255));
			vGradientStops1.add(Color.WHITE);
			vGradientStops1.add(Color.rgb(0, 215, 255));
			this.entries.add(new EffectEntry(bitmap,
					new GradientEffect(new ColorStopList(vGradientStops1))));

			List<Integer> vGradientStops2 = new ArrayList<Integer>();
			vGradientStops2.add(Color.rgb(237, 149, 100));
			vGradientStops2.add(Color.WHITE);
			vGradientStops2.add(Color.rgb(237, 149, 100));
			this.entries.add(new EffectEntry(bitmap,
					new GradientEffect(new ColorStopList(vGradientStops2))));

			List<Integer> vGradientStops3 = new ArrayList<Integer>();
			vGradientStops3.add(Color.rgb(255, 191, 0));
			vGradientStops3.add(Color.WHITE);
			vGradientStops3.add(Color.rgb(255, 191, 0));
			this.entries.add(new EffectEntry(bitmap,
					new GradientEffect(new ColorStopList(vGradientStops3))));

			List<Integer> vGradientStops4 = new ArrayList<Integer>();
			vGradientStops4.add(Color.rgb(0, 165, 255));
			vGradientStops4.add(Color.WHITE);
			vGradientStops4.add(Color.rgb(0, 165, 255));
			this.entries.add(new EffectEntry(bitmap,
					new GradientEffect(new ColorStopList(vGradientStops4))));

			this.entries.add(new EffectEntry(bitmap, new ExposureEffect()));

			this.entries.add(new EffectEntry(bitmap,
					new CurveEffect(new CurveEffect.CurvePoint(-.3f, +.3f))));
			this.entries.add(new EffectEntry(bitmap, new CurveEffect(
					new CurveEffect.CurvePoint(-.276f, +.163f), new CurveEffect.CurvePoint(-.202f, +.5f))));

			// The same pixelate effect at nine rising values from 20 to 300.
			this.entries.add(new EffectEntry(bitmap, new PixelateEffect(20f)));
			this.entries.add(new EffectEntry(bitmap, new PixelateEffect(40f)));
			this.entries.add(new EffectEntry(bitmap, new PixelateEffect(60f)));
			this.entries.add(new EffectEntry(bitmap, new PixelateEffect(80f)));
			this.entries.add(new EffectEntry(bitmap, new PixelateEffect(100f)));
			this.entries.add(new EffectEntry(bitmap, new PixelateEffect(150f)));
			this.entries.add(new EffectEntry(bitmap, new PixelateEffect(200f)));
			this.entries.add(new EffectEntry(bitmap, new PixelateEffect(250f)));
			this.entries.add(new EffectEntry(bitmap, new PixelateEffect(300f)));

			this.entries.add(new EffectEntry(bitmap,
					new ColorOverlayEffect(Color.rgb(33, 168, 254))));
			// These colours are raw ints whose top (alpha) byte is zero, unlike Color.rgb above,
			// which sets alpha to 0xFF.
			this.entries.add(new EffectEntry(bitmap, new ColorOverlayEffect(0x0000FF00)));
			this.entries.add(new EffectEntry(bitmap, new ColorOverlayEffect(0x00FF0000)));
			this.entries.add(new EffectEntry(bitmap, new ColorOverlayEffect(0x0000FFFF)));
			this.entries.add(new EffectEntry(bitmap, new ColorTintEffect(0x0000FF00)));
			this.entries.add(new EffectEntry(bitmap, new ColorTintEffect(0x0000FFFF)));
			this.entries.add(new EffectEntry(bitmap, new ColorTintEffect(0x00FF0000)));

		}

		/**
		 * Pairs a source bitmap with the effect that its gallery cell previews.
		 */
		private final class EffectEntry {
			public Bitmap bitmap;
			public Effect effect;

			public EffectEntry(Bitmap bitmap, Effect effect) {
				this.bitmap = bitmap;
				this.effect = effect;
			}
		}

		@Override
		public final int getCount() {
			return this.entries.size();
		}

		@Override
		public final Object getItem(int position) {
			// Past the end it returns null, which getView treats as no effect.
			if (position < this.entries.size()) {
				EffectEntry entry = this.entries.get(position);
				return entry.effect;
			}
			return null;
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		/**
		 * Builds a new 80x80 ImageView on each call, ignoring convertView. It renders the effect
		 * on the UI thread, which stays cheap only because the input is a thumbnail.
		 */
		@Override
		public final View getView(int position, View convertView,
				ViewGroup parent) {

			Effect effect = (Effect) getItem(position);
			Bitmap bitmap = this.entries.get(position).bitmap;
			this.currentBitmap = new EffectBitmap(bitmap);

			if (effect != null) {
				this.currentBitmap = effect.apply(this.currentBitmap);
				this.currentBitmap.render();
			}

			ImageView imageView = new ImageView(this.context);
			imageView.setImageBitmap(this.currentBitmap.result);
			imageView.setLayoutParams(new Gallery.LayoutParams(80, 80));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			return imageView;
		}
	}

	/**
	 * Applies one effect to a full-size slot bitmap in the background. The result is shown on the
	 * slot selected when the task finishes, and the slot bitmap field is not replaced, so each
	 * effect starts again from the original photo.
	 */
	public final class EffectTask extends AsyncTask {
		private Activity activity;
		private Effect effect;
		private Bitmap sourceBitmap;

		public EffectTask(Activity activity,
				Effect effect,
				Bitmap sourceBitmap) {
			this.effect = effect;
			this.activity = activity;
			this.sourceBitmap = sourceBitmap;

		}

		@Override
		public final Object doInBackground(Object[] args) {
			return applyEffect();
		}

		@Override
		protected final void onPostExecute(Object result) {
			Bitmap bitmap = (Bitmap) result;
			// A null result means the effect failed, and the slot keeps its current image.
			if (bitmap != null) {
				super.onPostExecute(bitmap);
				if (selectedSlot == 1) {
					slot1View.setImageBitmap(bitmap);
				} else if (selectedSlot == 2) {
					slot2View.setImageBitmap(bitmap);
				} else if (selectedSlot == 3) {
					slot3View.setImageBitmap(bitmap);
				} 
			}
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Wraps the source, applies and renders the effect, and returns the rendered result. Any
		 * exception turns into null.
		 */
		private Bitmap applyEffect() {
			EffectBitmap effectBitmap = null;
			try {
				effectBitmap = new EffectBitmap(this.sourceBitmap);
				if (this.effect != null) {
					effectBitmap = effect.apply(effectBitmap);
					effectBitmap.render();
				}
				return effectBitmap.result;
			} catch (Exception e) {
				if (effectBitmap != null && effectBitmap.result.isRecycled()) {
					effectBitmap.result.recycle();
					effectBitmap.result = null;
					System.gc();
				}
				return null;
			} finally {
				if (effectBitmap != null && effectBitmap.source.isRecycled()) {
					effectBitmap.source.recycle();
					effectBitmap.source = null;
					System.gc();
				}
			}
		}
	}

	/**
	 * Asks before saving. Yes sets hasSavedFile first, and saveCollage clears it again only if the
	 * render cannot be written. An ad follows the save if one is loaded.
	 */
	private void promptSave() {
		AlertDialog.Builder saveAlrt = new AlertDialog.Builder(
				MasterActivity.this);
		saveAlrt.setTitle("Save");
		saveAlrt.setMessage(
				"Your Work is not saved!! Would you like to save your work?")
				.setCancelable(true)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						hasSavedFile = true;
						MasterActivity.this.saveCollage();
						adManager.showIfLoaded();
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		AlertDialog alertDialog = saveAlrt.create();
		alertDialog.show();
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	public void onBackPressed() {
		// On the template picker the editor's panels do not exist, so back leaves at once.
		if (findViewById(R.id.commongridView) != null) {
			super.onBackPressed();
		} else if (seekBar.getVisibility() == View.VISIBLE) {
			seekBar.setVisibility(View.INVISIBLE);
		} else if (findViewById(R.id.common_sticker_gallery).getVisibility() == View.VISIBLE) {
			findViewById(R.id.common_sticker_gallery).setVisibility(View.GONE);
			stickerVisible = false;
		} else if (findViewById(R.id.stickerbuttonlyt).getVisibility() == View.VISIBLE) {
			findViewById(R.id.stickerbuttonlyt).setVisibility(View.GONE);
			slideAnimation = AnimationUtils.loadAnimation(
					MasterActivity.this, R.anim.slide_up);
			findViewById(R.id.buttonlyt).setVisibility(View.VISIBLE);
			findViewById(R.id.buttonlyt).startAnimation(slideAnimation);

		} else if (filterGallery.getVisibility() == View.VISIBLE) {
			filterGallery.setVisibility(View.GONE);
			filterVisible = false;

		} else
			super.onBackPressed();

	}

	/**
	 * The gallery position indexes the sticker array of the active category. Adding any sticker
	 * sets stickerVisible, which stops touches from changing the selected slot.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (stickerType == 5) {
			stickerVisible = true;
			MasterActivity.this.addSticker(BitmapFactory.decodeResource(
					this.getResources(), PhotoUtils.birthdayStickers[position]));
		} else if (stickerType == 8) {
			stickerVisible = true;
			MasterActivity.this.addSticker(BitmapFactory.decodeResource(
					this.getResources(),
					PhotoUtils.valentineStickers[position]));
		} else if (stickerType == 6) {
			stickerVisible = true;
			MasterActivity.this.addSticker(BitmapFactory.decodeResource(
					this.getResources(), PhotoUtils.ribbonStickers[position]));
		} else if (stickerType == 7) {
			stickerVisible = true;
			MasterActivity.this.addSticker(BitmapFactory.decodeResource(
					this.getResources(), PhotoUtils.tapeStickers[position]));
		} else if (stickerType == 9) {
			stickerVisible = true;
			MasterActivity.this.addSticker(BitmapFactory.decodeResource(
					this.getResources(), PhotoUtils.miscStickers[position]));
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A trackball or D-pad centre press goes to the sticker canvas, once it has been opened,
		// and is consumed.
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && photoSorter != null) {
			photoSorter.trackballClicked();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
