package com.alrovia.photoalbum.book;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.alrovia.photoalbum.book.pagecurl.CurlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home screen opens the page editor and the album. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void buttonsOpenTheEditorAndTheAlbum() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.createBtn).performClick();
        assertEquals(MasterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.albumBtn).performClick();
        assertEquals(CurlActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
