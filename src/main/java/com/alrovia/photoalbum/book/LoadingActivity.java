/*
 * Splash screen that builds the ad manager, checks storage permissions, then slides the title and
 * subtitle in and opens MainActivity after a delay. On Android M and above it first requests any
 * missing external storage read or write permission and waits for onRequestPermissionsResult,
 * which proceeds only if every requested permission was granted and otherwise finishes the
 * activity. The delayed start goes through one Handler field, so onDestroy can cancel it.
 */
package com.alrovia.photoalbum.book;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class LoadingActivity extends Activity {

    Animation slideLeftAnim;
    Animation slideRightAnim;
    TextView titleView;
    TextView subtitleView;
    AdManager adManager;
    Activity activity = LoadingActivity.this;
    Context context = LoadingActivity.this;
    private static int splashDelayMs = 2000;
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * onRequestPermissionsResult compares against this code so that it handles only the results of
     * the request made in onCreate.
     */
    private int permissionRequestCode = 1000;
    private final Handler handler = new Handler();

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.loading_activity);
        slideLeftAnim = AnimationUtils.loadAnimation(this, R.anim.slide_left);
        slideRightAnim = AnimationUtils.loadAnimation(this, R.anim.slide_right);
        titleView = findViewById(R.id.t1);
        subtitleView = findViewById(R.id.t2);
        adManager = new AdManager(LoadingActivity.this);

        // check permissions on device
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Collects only the permissions not yet granted; for example, if read is granted but
            // write is not, only write is requested.
            List<String> permissionsList = new ArrayList<String>();
            for (String str : permissions) {
                if (ContextCompat.checkSelfPermission(activity, str) != PackageManager.PERMISSION_GRANTED) {
                    permissionsList.add(str);
                }
            }
            boolean isRequestNeeded = !permissionsList.isEmpty();
            if (isRequestNeeded) {
                ActivityCompat.requestPermissions(LoadingActivity.this, permissionsList.toArray(new String[permissionsList.size()]), permissionRequestCode);
            }
            // Returning here hands the next step to onRequestPermissionsResult, so the splash does
            // not move on before the user has answered the permission prompt.
            if (isRequestNeeded) return;
            openMainActivity();
        } else {
            // Below Android M, permissions are granted at install time, so the activity goes
            // straight on.
            openMainActivity();
        }
    }

    private void openMainActivity() {
        titleView.startAnimation(slideLeftAnim);
        subtitleView.startAnimation(slideRightAnim);
        // After splashDelayMs (2000 ms) MainActivity starts, this activity finishes, and then an
        // interstitial is shown only if one has already loaded. onDestroy cancels a pending start.
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                adManager.showIfLoaded();
            }
        }, splashDelayMs);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array is ignored, which leaves this activity open with nothing
        // scheduled.
        if (requestCode == permissionRequestCode && grantResults.length > 0) {
            boolean isAllPermissionsGranted = true;
            // A single denial is enough to finish the activity; for example, results {GRANTED,
            // DENIED} set the flag to false and finish() runs.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isAllPermissionsGranted = false;
                }
            }
            if (isAllPermissionsGranted) {
                openMainActivity();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback, so a splash closed during the delay never
        // starts MainActivity afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
