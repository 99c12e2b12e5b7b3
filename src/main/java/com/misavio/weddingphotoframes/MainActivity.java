/*
 * Editor that keeps a typed text, a font and a colour on one preview TextView and saves that view
 * as a JPEG. The chosen font goes out through the static content field and comes back only as an
 * index in shared preferences, which onResume reads. The colour button hands the preview's current
 * colour to ColorPickerDialog and applies the chosen one in its listener.
 */
package com.misavio.weddingphotoframes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileOutputStream;

/**
 * Editor: the user types a text, picks its font in Activity2 and its colour in ColorPickerDialog,
 * and saves the preview as a JPEG to Splash.file.
 */
public class MainActivity extends Activity {
    /**
     * The user's text, read by Activity2.
     */
    static String content;
    /**
     * The font files in Activity2's order, so that its stored "pos" names the same file here.
     */
    static final String[] FONTS = {"OpenSans-Bold.ttf", "OpenSans-Light.ttf", "AlexBrush-Regular.ttf",
            "Arizonia-Regular.ttf", "Capture_it.ttf", "Daniel-Black.otf", "FFF_Tusj.ttf",
            "GreatVibes-Regular.otf", "Pacifico.ttf", "Sail-Regular.otf", "princess_tt.ttf",
            "ostrich-rounded.ttf", "ostrich-dashed.ttf", "Admiration Pains.ttf", "Brushido.ttf",
            "Drift___.ttf", "GANG BANG CRIME.ttf"};
    EditText text;
    TextView preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        text = findViewById(R.id.text);
        preview = findViewById(R.id.preview);
        findViewById(R.id.font).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The text is copied here rather than put in the Intent; Activity2 reads it from
                // this static field once it starts, and EditorTest checks that the picker shows
                // it.
                content = text.getText().toString();
                startActivity(new Intent(MainActivity.this, Activity2.class));
            }
        });
        findViewById(R.id.color).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The picker starts from the preview's current colour, and the preview changes
                // only in onColorSelected, which EditorTest expects after OK and not after Cancel.
                new ColorPickerDialog(MainActivity.this, preview.getCurrentTextColor(),
                        new ColorPickerDialog.OnColorSelectedListener() {
                            public void onColorSelected(int color) {
                                preview.setTextColor(color);
                            }
                        }).show();
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on the first start and again whenever Activity2 closes, so a newly stored
        // index takes effect; with nothing stored, 0 selects OpenSans-Bold. The value must be an
        // index into FONTS: for example, 5 loads fonts/Daniel-Black.otf.
        int pos = getSharedPreferences(Activity2.MyPREFERENCES, MODE_PRIVATE).getInt("pos", 0);
        preview.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + FONTS[pos]));
        preview.setText(text.getText());
    }

    void save() {
        // The field is copied first so the picture holds the latest text even if nothing has
        // resumed since it was typed.
        preview.setText(text.getText());
        try (FileOutputStream out = new FileOutputStream(Splash.file)) {
            // The bitmap takes the preview's current laid-out size; a zero width or height makes
            // createBitmap throw, which lands in the catch below and shows the failure toast.
            Bitmap bitmap = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(),
                    Bitmap.Config.ARGB_8888);
            preview.draw(new Canvas(bitmap));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            Toast.makeText(this, "Saved to " + Splash.file, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(this, "Could not save the picture", Toast.LENGTH_LONG).show();
        }
    }
}
