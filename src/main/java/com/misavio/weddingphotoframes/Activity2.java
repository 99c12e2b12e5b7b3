/*
 * Presents one screen of seventeen text views, each showing the same studio name in white in its
 * own font loaded from the app's assets, and records which one the user taps. onCreate reads the
 * name from MainActivity's static content field and falls back to a default label when it is
 * blank. It then wires every view to setStyle with a fixed index from 0 to 16. setStyle saves that
 * index under the key "pos" in the "onexmobile" preferences and closes the activity, so a later
 * reader of that key sees the choice.
 */
package com.misavio.weddingphotoframes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class Activity2 extends Activity {
    Context cntx;
    ImageView t1, t2, t3, t4, text;
    TextView tx;
    /**
     * Opened in onCreate from the file named by MyPREFERENCES; setStyle writes to it.
     */
    SharedPreferences sharedpreferences;
    /**
     * Preference file name for the chosen style; a reader must open this same name to see the
     * "pos" value stored here.
     */
    public static final String MyPREFERENCES = "onexmobile";
    AlertDialog alertDialog;
    /**
     * A new editor is taken on each setStyle call, so each tap starts a fresh edit.
     */
    SharedPreferences.Editor editor;
    /**
     * Text shown in every view: MainActivity.content, or the default label when that is blank.
     */
    String content1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the ids hello and hello1 through hello16; findViewById returns
        // null for a missing id, and the following setTypeface would then throw.
        setContentView(R.layout.main2);
        cntx = getApplicationContext();
        sharedpreferences = cntx.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Read once at creation, so later changes to MainActivity.content show up only when this
        // activity is created again.
        content1 = MainActivity.content;
        try {
            // Whitespace-only names such as "  " also trim to empty and get the default label; a
            // null content makes trim throw, the catch swallows it and content1 stays null.
            if (content1.trim().equals("")) {
                content1 = "Sample Studio";
            }
        } catch (Exception ex) {
        }
        // Each font is created and applied straight away; no variable is used again after its view
        // is set.
        Typeface custom_font, custom_font1, custom_font2, custom_font3, custom_font4, custom_font5, custom_font6, custom_font7, custom_font8, custom_font9, custom_font10, custom_font11, custom_font12, custom_font13, custom_font14, custom_font15, custom_font16;
        // Every block below follows this pattern: find the view, apply its font, show content1,
        // force white text, and bind a click to setStyle with that block's index.
        final TextView tx = findViewById(R.id.hello);
        // createFromAsset throws when the asset cannot be loaded, which would end onCreate before
        // the later views are set up, so each path here must match a file under assets/fonts.
        custom_font = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Bold.ttf");
        tx.setTypeface(custom_font);
        tx.setText(content1);
        // Opaque white for every view leaves the font as the only visible difference between the
        // choices.
        tx.setTextColor(Color.parseColor("#FFFFFF"));
        // Index 0 belongs to the hello view; from then on the index always equals the numeric
        // suffix of the view id, so the hello7 view stores 7.
        tx.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setStyle(0);
            }
        });
        TextView tx1 = findViewById(R.id.hello1);
        custom_font1 = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Light.ttf");
        tx1.setTypeface(custom_font1);
        tx1.setText(content1);
        tx1.setTextColor(Color.parseColor("#FFFFFF"));
        tx1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setStyle(1);
            }
        });
        TextView tx2 = findViewById(R.id.hello2);
        custom_font2 = Typeface.createFromAsset(getAssets(), "fonts/AlexBrush-Regular.ttf");
        tx2.setTypeface(custom_font2);
        tx2.setText(content1);
        tx2.setTextColor(Color.parseColor("#FFFFFF"));
        tx2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setStyle(2);
            }
        });
        TextView tx3 = findViewById(R.id.hello3);
        custom_font3 = Typeface.createFromAsset(getAssets(), "fonts/Arizonia-Regular.ttf");
        tx3.setTypeface(custom_font3);
        tx3.setText(content1);
        tx3.setTextColor(Color.parseColor("#FFFFFF"));
        tx3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setStyle(3);

            }
        });
        // The asset path continues on the next line; createFromAsset accepts both .ttf and .otf
        // files.
        TextView tx4 = findViewById(R.id.hello4);
        custom_font4 = Typeface.createFromAsset(getAssets(),
                "fonts/Capture_it.ttf");
        tx4.setTypeface(custom_font4);
        tx4.setText(content1);
        tx4.setTextColor(Color.parseColor("#FFFFFF"));
        tx4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setStyle(4);
            }
        });
        TextView tx5 = findViewById(R.id.hello5);
        custom_font5 = Typeface.createFromAsset(getAssets(),
                "fonts/Daniel-Black.otf");
        tx5.setTypeface(custom_font5);
        tx5.setText(content1);
        tx5.setTextColor(Color.parseColor("#FFFFFF"));
        tx5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setStyle(5);
            }
        });
        TextView tx6 = findViewById(R.id.hello6);
        custom_font6 = Typeface.createFromAsset(getAssets(),
                "fonts/FFF_Tusj.ttf");
        tx6.setTypeface(custom_font6);
        tx6.setText(content1);
        tx6.setTextColor(Color.parseColor("#FFFFFF"));
        tx6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setStyle(6);
            }
        });
        TextView tx7 = findViewById(R.id.hello7);
        custom_font7 = Typeface.createFromAsset(getAssets(),
                "fonts/GreatVibes-Regular.otf");
        tx7.setTypeface(custom_font7);
        tx7.setText(content1);
        tx7.setTextColor(Color.parseColor("#FFFFFF"));
        tx7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setStyle(7);
            }
        });
        TextView tx8 = findViewById(R.id.hello8);
        custom_font8 = Typeface.createFromAsset(getAssets(),
                "fonts/Pacifico.ttf");
        tx8.setTypeface(custom_font8);
        tx8.setText(content1);
        tx8.setTextColor(Color.parseColor("#FFFFFF"));
        tx8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setStyle(8);
            }
        });
        TextView tx9 = findViewById(R.id.hello9);
        custom_font9 = Typeface.createFromAsset(getAssets(),
                "fonts/Sail-Regular.otf");
        tx9.setTypeface(custom_font9);
        tx9.setText(content1);
        tx9.setTextColor(Color.parseColor("#FFFFFF"));
        tx9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setStyle(9);
            }
        });
        // The stored int is the only record of the choice, so reordering these blocks or their
        // indexes changes what already saved values mean.
        TextView tx10 = findViewById(R.id.hello10);
        custom_font10 = Typeface.createFromAsset(getAssets(),
                "fonts/princess_tt.ttf");
        tx10.setTypeface(custom_font10);
        tx10.setText(content1);
        tx10.setTextColor(Color.parseColor("#FFFFFF"));
        tx10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setStyle(10);
            }
        });
        TextView tx11 = findViewById(R.id.hello11);
        custom_font11 = Typeface.createFromAsset(getAssets(),
                "fonts/ostrich-rounded.ttf");
        tx11.setTypeface(custom_font11);
        tx11.setText(content1);
        tx11.setTextColor(Color.parseColor("#FFFFFF"));
        tx11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setStyle(11);
            }
        });
        TextView tx12 = findViewById(R.id.hello12);
        custom_font12 = Typeface.createFromAsset(getAssets(),
                "fonts/ostrich-dashed.ttf");
        tx12.setTypeface(custom_font12);
        tx12.setText(content1);
        tx12.setTextColor(Color.parseColor("#FFFFFF"));
        tx12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setStyle(12);
            }
        });
        TextView tx13 = findViewById(R.id.hello13);
        // The space is part of the asset file name and must match exactly.
        custom_font13 = Typeface.createFromAsset(getAssets(),
                "fonts/Admiration Pains.ttf");
        tx13.setTypeface(custom_font13);
        tx13.setText(content1);
        tx13.setTextColor(Color.parseColor("#FFFFFF"));
        tx13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setStyle(13);
            }
        });
        TextView tx14 = findViewById(R.id.hello14);
        custom_font14 = Typeface.createFromAsset(getAssets(),
                "fonts/Brushido.ttf");
        tx14.setTypeface(custom_font14);
        tx14.setText(content1);
        tx14.setTextColor(Color.parseColor("#FFFFFF"));
        tx14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setStyle(14);
            }
        });
        TextView tx15 = findViewById(R.id.hello15);
        custom_font15 = Typeface.createFromAsset(getAssets(),
                "fonts/Drift___.ttf");
        tx15.setTypeface(custom_font15);
        tx15.setText(content1);
        tx15.setTextColor(Color.parseColor("#FFFFFF"));
        tx15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setStyle(15);
            }
        });
        TextView tx16 = findViewById(R.id.hello16);
        custom_font16 = Typeface.createFromAsset(getAssets(),
                "fonts/GANG BANG CRIME.ttf");
        tx16.setTypeface(custom_font16);
        tx16.setText(content1);
        tx16.setTextColor(Color.parseColor("#FFFFFF"));
        tx16.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Last choice, so the stored range is 0 to 16.
                setStyle(16);
            }
        });
    }

    /**
     * Each click listener above calls this with its own index; the value overwrites any earlier
     * "pos".
     */
    public void setStyle(int pos) {
        editor = sharedpreferences.edit();
        editor.putInt("pos", pos);
        // commit writes synchronously, so the choice is stored before the screen closes.
        editor.commit();
        // Closing returns to the previous activity on the back stack, which can then read pos.
        this.finish();
    }

}
