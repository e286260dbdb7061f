package com.alrovia.photoalbum.book;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alrovia.photoalbum.book.pagecurl.CurlActivity;

/**
 * Home screen: one button opens the page editor, the other the album.
 */
public class MainActivity extends Activity implements View.OnClickListener {

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.main_activity);
        findViewById(R.id.createBtn).setOnClickListener(this);
        findViewById(R.id.albumBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.createBtn) {
            startActivity(new Intent(this, MasterActivity.class));
        } else {
            startActivity(new Intent(this, CurlActivity.class));
        }
    }
}
