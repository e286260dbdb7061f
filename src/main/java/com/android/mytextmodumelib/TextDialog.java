package com.android.mytextmodumelib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alrovia.photoalbum.book.R;

/**
 * Asks for a line of text, a typeface and a colour, and returns them as the extras "text",
 * "textTypeface" (an asset path) and "textColor". An empty text is not returned.
 */
public class TextDialog extends Activity implements View.OnClickListener {

    // In the order of the radio buttons in text_dialog.
    static final String[] FONTS = {
            "fonts/DejaVuSans-Bold.ttf", "fonts/DejaVuSerif.ttf", "fonts/DejaVuSansMono.ttf"
    };
    static final int[] COLORS = {Color.BLACK, Color.RED, Color.BLUE, 0xFF008000};
    EditText textField;
    RadioGroup fontGroup;
    RadioGroup colorGroup;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.text_dialog);
        textField = findViewById(R.id.textField);
        fontGroup = findViewById(R.id.fontGroup);
        colorGroup = findViewById(R.id.colorGroup);
        findViewById(R.id.textDone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String text = textField.getText().toString();
        if (text.isEmpty()) {
            Toast.makeText(this, "Type some text first", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        data.putExtra("text", text);
        data.putExtra("textTypeface", FONTS[checkedIndex(fontGroup)]);
        data.putExtra("textColor", COLORS[checkedIndex(colorGroup)]);
        setResult(RESULT_OK, data);
        finish();
    }

    private static int checkedIndex(RadioGroup group) {
        return group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
    }
}
