package com.alrovia.photoalbum.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The splash, as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    private static final String[] STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private static ActivityController<LoadingActivity> launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class, launcher);
        return controller.setup();
    }

    @Test
    public void grantedOpensMainActivityAfterTwoSeconds() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        long start = SystemClock.uptimeMillis();
        LoadingActivity splash = launch().get();
        ShadowLooper.idleMainLooper(start + 1900 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void rotatingDuringTheSplashOpensMainActivityOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        ActivityController<LoadingActivity> controller = launch();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        controller.recreate();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNotNull(shadowOf(controller.get()).getNextStartedActivity());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void notGrantedAsksAndDenialFinishes() {
        LoadingActivity splash = launch().get();
        assertNotNull(shadowOf(splash).getLastRequestedPermission());
        assertNotNull(shadowOf(splash).getNextStartedActivity()); // the permission prompt
        splash.onRequestPermissionsResult(1000, STORAGE,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
