package com.alrovia.photoalbum.book;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

// share dialog
public final class ShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Starts the share intents and serves as the toast context, because the chooser is launched
     * from the host activity rather than from the dialog.
     */
    public Activity activity;
    private Uri imageUri;
    /**
     * Reused across clicks; every branch builds a new intent before use, so nothing carries over
     * from an earlier click.
     */
    Intent shareIntent;

    public ShareDialog(Activity activity, Uri imageUri) {
        super(activity);
        this.activity = activity;
        this.imageUri = imageUri;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.share_btn_layout);
        findViewById(R.id.share_facebook).setOnClickListener(this);
        findViewById(R.id.share_whatup).setOnClickListener(this);
        findViewById(R.id.share_twitter).setOnClickListener(this);
        findViewById(R.id.share_instagram).setOnClickListener(this);
        findViewById(R.id.share_flickr).setOnClickListener(this);
        findViewById(R.id.share_other).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch dismisses the dialog itself. The default branch, for a view with any other
        // id, reaches only the dismiss after the switch.
        switch (v.getId()) {
            case R.id.share_facebook:
                try {
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    // setPackage limits resolution to that one app; the catch shows a toast only
                    // if startActivity throws.
                    shareIntent.setPackage("com.facebook.katana");
                    activity.startActivity(Intent.createChooser(shareIntent, "Your Awesome Text and Pic..."));
                } catch (Exception e) {
                    Toast.makeText(activity, "facebook is not installed in your device !", Toast.LENGTH_SHORT).show();
                }
                dismiss();
                break;
            case R.id.share_other:
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                activity.startActivity(Intent.createChooser(shareIntent, "Share image using"));
                dismiss();
                break;
            case R.id.share_instagram:
                try {
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    shareIntent.setPackage("com.instagram.android");
                    activity.startActivity(Intent.createChooser(shareIntent, "Your Awesome Text and Pic..."));
                } catch (Exception e) {
                    Toast.makeText(activity, "instagram is not installed in your device !", Toast.LENGTH_SHORT).show();
                }
                dismiss();
                break;
            case R.id.share_flickr:
                try {
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    shareIntent.setPackage("com.tumblr");
                    activity.startActivity(Intent.createChooser(shareIntent, "Your Awesome Text and Pic..."));

                } catch (Exception e) {
                    Toast.makeText(activity, "instagram is not installed in your device !", Toast.LENGTH_SHORT).show();
                }
                dismiss();
                break;
            case R.id.share_twitter:
                try {
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    shareIntent.setPackage("com.twitter.android");
                    activity.startActivity(Intent.createChooser(shareIntent, "Your Awesome Text and Pic..."));
                } catch (Exception e) {
                    Toast.makeText(activity, "instagram is not installed in your device !", Toast.LENGTH_SHORT).show();
                }
                dismiss();
                break;
            case R.id.share_whatup:
                try {
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    // This is the only branch that sends text along with the image.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Your text here");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    shareIntent.setPackage("com.whatsapp");
                    activity.startActivity(Intent.createChooser(shareIntent, "Your Awesome Text and Pic..."));
                } catch (Exception e) {
                    Toast.makeText(activity, "whatsapp is not installed in your device !", Toast.LENGTH_SHORT).show();
                }
                dismiss();
                break;
            default:
                break;
        }
        dismiss();
    }

}
