/*
 * Shows the photos of an album folder on external storage as a page-curl book and lets the user
 * delete a photo or share one or all of them. loadAlbum fills pagePaths with sorted file paths,
 * then hands CurlView a PageProvider, which reads that list to report the page count and paint
 * page textures, and a PageSizeListener, which picks the view mode from the view's shape. onClick
 * routes every button: delete opens a confirmation dialog, and the share buttons set a platform
 * flag before opening a dialog whose single or multiple buttons build the send intent.
 * currentPhoto turns the curl index into a photo index, so deletion and sharing act on the visible
 * photo.
 */
package com.alrovia.photoalbum.book.pagecurl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.alrovia.photoalbum.book.AdManager;
import com.alrovia.photoalbum.book.PhotoUtils;
import com.alrovia.photoalbum.book.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class CurlActivity extends Activity implements OnClickListener{

	private CurlView curlView;
	/**
	 * Absolute photo paths sorted by file name; a position here is the photo index that the
	 * provider, currentPhoto and the share handlers all use.
	 */
	ArrayList<String> pagePaths; 
	private Bitmap spiralBitmap;
	private Dialog deleteImageDialog;
	private Dialog warningDialog;
	/**
	 * Set when a delete or warning dialog opens, and read when its confirm button deletes that
	 * file.
	 */
	String currentPagePath;
	ArrayList<Uri> shareUris;
	Intent shareIntent;
	/**
	 * The three share flags are set by the platform buttons and cleared by the single- or
	 * multiple-page handler; only the first true one, in the order facebook, whatsapp, other, is
	 * acted on.
	 */
	private boolean shareFacebook=false;
	private boolean shareWhatsapp=false;
	private boolean shareOther=false;
	private Dialog shareDialog;
	SharedPreferences prefs;
	File albumDir;
	File[] albumFiles;
	AdManager adManager;
	Context context = this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pagecurl);
		adManager=new AdManager(this);
	    AdView adView = findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
		currentPagePath = null;
		shareUris=null;
		curlView = findViewById(R.id.curl);
		prefs=PreferenceManager.getDefaultSharedPreferences(this);
		// The width of this bitmap becomes the left inset of back pages in landscape.
		spiralBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.spiralhalf);
		loadAlbum();
		
	}
		
	private void loadAlbum() {
		pagePaths = new ArrayList<String>();
		// Album folder is <external storage>/<app name>/DCIM.
		albumDir = new File(Environment.getExternalStorageDirectory(), this.getString(R.string.app_name)+"/DCIM");
		albumFiles = albumDir.listFiles();
		if(albumFiles!=null && albumFiles.length>0){
		// String.compareTo orders names by character, so "img10" sorts before "img2".
		Arrays.sort(albumFiles, new Comparator<File>()
		{
		  public int compare(File o1, File o2) {

		      return o1.getName().compareTo(o2.getName());

		  }

		});
			
		for (File f : albumFiles) {
			pagePaths.add(f.getAbsolutePath());

		}
	}else{
		// finish() does not return early, so the rest of this method still runs with an empty
		// pagePaths.
		if(albumFiles==null){
			finish();
			Toast.makeText(this, "No Album Available !!", Toast.LENGTH_SHORT).show();
		}else{
			if(albumFiles.length<=0){
				finish();
				Toast.makeText(this, "No Album Available !!", Toast.LENGTH_SHORT).show();
			}
		}
	}
		
		// A recreated activity gets back the index returned by onRetainNonConfigurationInstance,
		// so the book reopens at the same sheet; otherwise it starts at 0.
		int index = 0;
		if (getLastNonConfigurationInstance() != null) {
			index = (Integer) getLastNonConfigurationInstance();
		}
		curlView.setPageSource(new PageProvider());
		curlView.setSizeObserver(new PageSizeListener());
		curlView.setCurrentIndex(index);
		curlView.setBackgroundColor(0xFFEBD1A2);

		curlView.applySettings();
		findViewById(R.id.deleteBtn).setOnClickListener(this);
		findViewById(R.id.fbButton).setOnClickListener(this);
		findViewById(R.id.whtsappButton).setOnClickListener(this);
		findViewById(R.id.instagramBtn).setOnClickListener(this);
		findViewById(R.id.otherButton).setOnClickListener(this);
		// The hint shows only once: the flag defaults to true and is stored as false right after
		// the first display.
		boolean help4=prefs.getBoolean("help4", true);
		if(help4){
			PhotoUtils.showHint4Dialog(this);
			Editor editor=prefs.edit();
			editor.putBoolean("help4", false);
			editor.commit();
		}
		
	}


	@Override
	protected void onStart() {
		super.onStart();
		 // The activity is about to become visible.
	}
	@Override
	protected void onStop() {
		super.onStop();
		 // The activity is no longer visible (it is now "stopped")
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
	}
	@Override
    public void onPause() {
        super.onPause();
        
        curlView.onPause();
    }

	@Override
    public void onResume() {
        super.onResume();

        curlView.onResume();
        
    }
    /**
     * Keeps the curl index across a configuration change such as rotation; loadAlbum reads it
     * back.
     */
    @Override
    public Object onRetainNonConfigurationInstance() {
        return curlView.getCurrentIndex();
    }

    
    private final class PageProvider implements CurlView.PageSource {
    	File scrapBookDir = new File(Environment.getExternalStorageDirectory(), "ScrapBook/DCIM");
    	

		/**
		 * Landscape sheets hold two photos, so the count is n/2 rounded up: 5 photos give 3 sheets
		 * and 4 give 2. Portrait uses one page per photo.
		 */
		@Override
		public int getPageCount() {
			if(isLandscape())
				return pagePaths.size()%2>0?(pagePaths.size()/2+1):(pagePaths.size()/2);
			else
				return pagePaths.size();
		}
		
		/**
		 * Draws photo m on a white w x h bitmap, scaled to keep its aspect ratio, centred inside a
		 * 7-pixel margin and surrounded by a 3-pixel grey frame. Example w=400, h=600 with a
		 * 1000x500 photo: the bounds are 386x586 and iw=380 gives ih=190, which fits. The frame
		 * spans 7..393 by 202..398, and the photo sits at 10..390 by 205..395.
		 */
		private Bitmap renderPage(int w, int h, int m) {
			Bitmap newBitmap = Bitmap.createBitmap(w, h,Bitmap.Config.ARGB_8888);
			newBitmap.eraseColor(Color.WHITE);
			Canvas c = new Canvas(newBitmap);

			Drawable d=BitmapDrawable.createFromPath(pagePaths.get(m));
			Rect bounds = new Rect(7, 7, w-7, h-7);
			
			int iw = bounds.width()-6;
			// Scale to full width first; if that height overflows, scale to full height instead.
			// Integer division truncates.
			int ih = d.getIntrinsicHeight() * iw / d.getIntrinsicWidth();
			if (ih > bounds.height()-6) {
				ih = bounds.height()-6;
				iw = d.getIntrinsicWidth() * ih / d.getIntrinsicHeight();
			}

			// Centres the frame, whose size is the photo plus 3 pixels on each side.
			bounds.left += (bounds.width() - iw)/2 - 3;
			bounds.right = bounds.left + iw + 3 + 3;
			bounds.top += (bounds.height() - ih)/2 - 3;
			bounds.bottom = bounds.top + ih + 3 + 3;
			
			Paint borderPaint = new Paint();
			borderPaint.setColor(0xFFC0C0C0);
			c.drawRect(bounds, borderPaint);
			
			// Shrinks the rectangle back by the frame width so the photo covers all of it except
			// the 3-pixel border.
			bounds.left += 3;
			bounds.right -= 3;
			bounds.top += 3;
			bounds.bottom -= 3;
			d.setBounds(bounds);
			d.draw(c);
			return newBitmap;
		}
		
		@Override
		public void updatePage(CurlPage page, int width, int height, int m) {
			if(isLandscape()){
				// In landscape m is a sheet index: the front shows photo 2m and the back shows
				// photo 2m+1.
				m=m*2;
				Bitmap front = renderPage(width, height, m);
				Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				newBitmap.eraseColor(Color.WHITE);
				// Example: with 5 photos, sheet 2 gives m=4, and 4+1 equals 5, so there is no back
				// photo.
				if (m+1 == pagePaths.size()) {
					// An odd photo count leaves the last sheet's back blank.
					page.setTexture(front, CurlPage.SIDE_FRONT);
					page.setTexture(newBitmap, CurlPage.SIDE_BACK);
					return;
				}
				Canvas c = new Canvas(newBitmap);
				Bitmap bit=BitmapFactory.decodeFile(pagePaths.get(m+1));
				Drawable d=new BitmapDrawable(getResources(), bit);
				int spW=spiralBitmap.getWidth();
				// The back's left inset equals the spiral bitmap's width instead of 7, leaving
				// that strip free of the photo.
				Rect bounds = new Rect(spW, 7, width-7, height-7);
				
				int iw = bounds.width()-6;
				int ih = 0;
				// When the drawable reports zero width, ih stays 0, and only a 6-pixel-high frame
				// strip is drawn.
				if (d.getIntrinsicWidth()!=0){
				ih = d.getIntrinsicHeight() * iw / d.getIntrinsicWidth();
				if (ih > bounds.height()-6) {
					ih = bounds.height()-6;
					iw = d.getIntrinsicWidth() * ih / d.getIntrinsicHeight();
				}
				}

				bounds.left += (bounds.width() - iw)/2 - 3;
				bounds.right = bounds.left + iw + 3 + 3;
				bounds.top += (bounds.height() - ih)/2 - 3;
				bounds.bottom = bounds.top + ih + 3 + 3;
				Paint borderPaint = new Paint();
				borderPaint.setColor(0xFFC0C0C0);
				c.drawRect(bounds, borderPaint);
				bounds.left += 3;
				bounds.right -= 3;
				bounds.top += 3;
				bounds.bottom -= 3;
				d.setBounds(bounds);
				d.draw(c);
				// mirror the back side so it reads correctly once the page is turned
				Matrix matrix = new Matrix();
				// A scale of -1 on x is a horizontal flip; createBitmap returns a new bitmap
				// holding the flipped image.
				matrix.preScale(-1.0f, 1.0f);
				Bitmap flippedBitmapSource = Bitmap.createBitmap(newBitmap, 0, 0, newBitmap.getWidth(), newBitmap.getHeight(), matrix, false);
				page.setTexture(front, CurlPage.SIDE_FRONT);
						
				page.setTexture(flippedBitmapSource, CurlPage.SIDE_BACK);
				
			}else{
			// Portrait pages show the same photo on both sides.
			Bitmap front = renderPage(width, height, m);
			
			Bitmap back = renderPage(width, height, m);
	
			page.setTexture(front, CurlPage.SIDE_FRONT);
			page.setTexture(back, CurlPage.SIDE_BACK);
		
			page.setColor(Color.argb(127, 255, 255, 255));
			}

		}
		
	}

	private final class PageSizeListener implements CurlView.SizeObserver {

		@Override
		public void onPageSizeChanged(int width, int height) {
			// A view wider than tall gets mode 2 and 5% margins; otherwise it gets mode 1 and 10%
			// margins.
			if (width > height) {
				curlView.setViewMode(2);
				curlView.setMargins( 0.05f, 0.05f );
			} else {
				curlView.setViewMode(1);
				curlView.setMargins( 0.10f, 0.10f );
			}			
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.deleteBtn:
			// The delete dialog opens only when there is more than one photo and the current photo
			// is neither the first nor equal to the list size. Example: 3 photos in portrait at
			// index 1 opens it for photo 1.
			if(pagePaths.size()>1 && currentPhoto()!=0 && currentPhoto()!=pagePaths.size()){
				currentPagePath=pagePaths.get(currentPhoto());
				final String path=currentPagePath;
				deleteImageDialog=new Dialog(this, R.style.aleartDialog);
				deleteImageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				deleteImageDialog.setContentView(R.layout.delete_dialog);
				ImageView imageview=deleteImageDialog.findViewById(R.id.img);
				imageview.setImageBitmap(BitmapFactory.decodeFile(path));
				deleteImageDialog.findViewById(R.id.btnDone).setOnClickListener(this);
				deleteImageDialog.findViewById(R.id.btnimgDelete).setOnClickListener(this);
				deleteImageDialog.show();
			}else if(currentPhoto()==0){
				currentPagePath=pagePaths.get(currentPhoto());
				final String path=currentPagePath;
				warningDialog=new Dialog(this, R.style.aleartDialog);
				warningDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				warningDialog.setContentView(R.layout.delete_warningdialog);
				ImageView imageview=warningDialog.findViewById(R.id.img);
				imageview.setImageBitmap(BitmapFactory.decodeFile(path));
				warningDialog.findViewById(R.id.btnContinue).setOnClickListener(this);
				warningDialog.findViewById(R.id.btnCancel).setOnClickListener(this);
				warningDialog.show();
				
			}else if(currentPhoto()==pagePaths.size()){
				Toast.makeText(this, " You can not delete this !!", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(this, " Scrapbook atleast have one page !!", Toast.LENGTH_SHORT).show();
			}
			break;
		// This dialog button only closes the dialog; btnDone below performs the deletion.
		case R.id.btnimgDelete:
			deleteImageDialog.cancel();
			break;
		case R.id.btnDone:
			
			// The path is removed from the list whether or not the file deletion succeeded. On
			// success, loadAlbum rebuilds the list from disk and sets a new page source.
			boolean deleted=new File(currentPagePath).delete();
			pagePaths.remove(currentPagePath);
			if(deleted){
				loadAlbum();
			    curlView.invalidate();
			}
			deleteImageDialog.cancel();
			break;
		case R.id.whtsappButton:
			shareWhatsapp=true;
			showShareDialog();
			break;
		// Sends only the current photo, as a file URI, through a chooser; the facebook and
		// whatsapp branches limit the intent to that app's package.
		case R.id.singlePage:
			if(shareFacebook){
				shareFacebook=false;
				 shareIntent = new Intent();
			     shareIntent.setAction(Intent.ACTION_SEND);
			     shareIntent.setType("image/*");
			     shareIntent.setPackage("com.facebook.katana");
			     Uri imageUri=Uri.fromFile(new File(pagePaths.get(currentPhoto())));
			     shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
			     startActivity(Intent.createChooser(shareIntent, "Your Awesome Text and Pic..."));
			     Toast.makeText(this, "sending request to facebook please wait.. !", Toast.LENGTH_SHORT).show();
			}else if(shareWhatsapp){
				shareWhatsapp=false;
				 shareIntent = new Intent();
			     shareIntent.setAction(Intent.ACTION_SEND);
			     shareIntent.setType("image/*");
			     shareIntent.setPackage("com.whatsapp");
			     Uri imageUri1=Uri.fromFile(new File(pagePaths.get(currentPhoto())));
			     shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri1);
			     startActivity(Intent.createChooser(shareIntent, "Your Awesome Text and Pic..."));
			     Toast.makeText(this, "sending request to whatsapp please wait.. !", Toast.LENGTH_SHORT).show();
			}else if(shareOther){
				shareOther=false;
				shareIntent = new Intent();
			     shareIntent.setAction(Intent.ACTION_SEND);
			     shareIntent.setType("image/*");
			     Uri imageUri2=Uri.fromFile(new File(pagePaths.get(currentPhoto())));
			     shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri2);
			     startActivity(Intent.createChooser(shareIntent, "Your Awesome Text and Pic..."));
			}
			// shareDialog must already be set by showShareDialog, because these buttons exist only
			// in that dialog.
			shareDialog.cancel();
			break;
		// Sends every path in pagePaths, in sorted order, as one ACTION_SEND_MULTIPLE list.
		case R.id.multiplePage:
			if(shareFacebook){
				shareFacebook=false;
				 shareIntent = new Intent();
			     shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
			     shareIntent.setType("image/*");
			     shareIntent.setPackage("com.facebook.katana");
			    shareUris=new ArrayList<Uri>();
			     for(String path:pagePaths){
			    	  Uri imageUri=Uri.fromFile(new File(path));
					shareUris.add(imageUri);
			     }
			     shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareUris);
			     startActivity(Intent.createChooser(shareIntent, "Your Awesome Text and Pic..."));
			     Toast.makeText(this, "sending request to facebook please wait.. !", Toast.LENGTH_SHORT).show();
			}else if(shareWhatsapp){
				shareWhatsapp=false;
				 shareIntent = new Intent();
			     shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
			     shareIntent.setType("image/*");
			     shareIntent.setPackage("com.whatsapp");
			    shareUris=new ArrayList<Uri>();
			     for(String path:pagePaths){
			    	  Uri imageUri=Uri.fromFile(new File(path));
					shareUris.add(imageUri);
			     }
			     shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareUris);
			     startActivity(Intent.createChooser(shareIntent, "Your Awesome Text and Pic..."));
			     Toast.makeText(this, "sending request to whatsapp please wait.. !", Toast.LENGTH_SHORT).show();
			}else if(shareOther){
				shareOther=false;
				shareIntent = new Intent();
			     shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
			     shareIntent.setType("image/*");
			    shareUris=new ArrayList<Uri>();
			     for(String path:pagePaths){
			    	  Uri imageUri=Uri.fromFile(new File(path));
					shareUris.add(imageUri);
			     }
			     shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareUris);
			     startActivity(Intent.createChooser(shareIntent, "Your Awesome Text and Pic..."));
			}
			shareDialog.cancel();
			break;
		
		// Instagram skips the single-or-multiple dialog and always sends the current photo.
		case R.id.instagramBtn:
			  shareIntent = new Intent();
		     shareIntent.setAction(Intent.ACTION_SEND);
		     shareIntent.setType("image/*");
		     shareIntent.setPackage("com.instagram.android");
		     Uri imageUri=Uri.fromFile(new File(pagePaths.get(currentPhoto())));
		     shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
		     startActivity(Intent.createChooser(shareIntent, "Your Awesome Text and Pic..."));
		     Toast.makeText(this, "sending request to instagram please wait.. !", Toast.LENGTH_SHORT).show();
			break;
		case R.id.otherButton:
			adManager.showIfLoaded();
			shareOther=true;
			showShareDialog();
			break;
		// Same deletion as btnDone, but confirmed from the first-photo warning dialog.
		case R.id.btnContinue:
			boolean deleted1=new File(currentPagePath).delete();
			pagePaths.remove(currentPagePath);
			if(deleted1){
				loadAlbum();
			    curlView.invalidate();
			}
			warningDialog.cancel();
			break;
		case R.id.btnCancel:
			warningDialog.cancel();
			break;
		// With no break here, control falls into default, which only breaks.
		case R.id.fbButton:
			shareFacebook=true;
			showShareDialog();
			
		default:
			break;
		}
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	// In landscape sheet m shows photos 2m and 2m+1 (see updatePage), so the current sheet's front,
	// the right-hand page, is photo 2 * index; past the last sheet the last photo is left.
	private int currentPhoto() {
		// Example: index 1 gives photo 2; with 5 photos, index 3 gives min(6, 4) = 4.
		if(isLandscape())
			return Math.min(curlView.getCurrentIndex()*2, pagePaths.size()-1);
		return curlView.getCurrentIndex();
	}

	// The page source and currentPhoto() decide portrait or landscape from the display.
	private boolean isLandscape() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels>metrics.heightPixels;
	}

	/**
	 * A new dialog is built on each call; its two buttons come back to onClick, which reads the
	 * flag the caller set just before.
	 */
	private void showShareDialog() {
		shareDialog=new Dialog(this, R.style.aleartDialog);
		shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		shareDialog.setContentView(R.layout.dialog_share_type);
		shareDialog.findViewById(R.id.singlePage).setOnClickListener(this);
		shareDialog.findViewById(R.id.multiplePage).setOnClickListener(this);
		shareDialog.show();
		
	}
	
	}
