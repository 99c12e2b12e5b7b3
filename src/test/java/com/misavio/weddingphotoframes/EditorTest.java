/*
 * Robolectric tests that drive the editor end to end: splash to home to MainActivity, the font
 * picker round trip through preferences, saving the preview, and the colour dialog's Cancel and OK
 * buttons. They borrow SplashTest's launch and advance helpers, and they use next() to follow each
 * startActivity call with the same intent Android would deliver.
 */
package com.misavio.weddingphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /** Starts the activity that from asked for, as Android would. */
    static ActivityController<? extends Activity> next(Activity from) throws Exception {
        // Takes the latest recorded start request off the shadow's queue; if nothing was started,
        // getComponent below throws a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the new activity through create, start and resume with the very intent that
        // was sent.
        return Robolectric.buildActivity(type, intent).setup();
    }

    static String fontOf(TextView view) {
        Typeface typeface = view.getTypeface();
        // The shadow records how the typeface was built, and the tests match the asset path at the
        // end of its family name.
        return shadowOf(typeface).getFontDescription().getFamilyName();
    }

    @Test
    public void fromTheStartHomeOpensTheEditorWhoseTextGetsThePickedFont() throws Exception {
        Splash splash = SplashTest.launch();
        splash.findViewById(R.id.letsgo).performClick();
        // Splash waits 4000 ms after the click before it starts home, as SplashTest checks with
        // 3999 ms and then 1 ms more.
        SplashTest.advance(4000);
        Activity home = next(splash).get();
        home.findViewById(R.id.create).performClick();
        ActivityController<? extends Activity> editorController = next(home);
        MainActivity editor = (MainActivity) editorController.get();

        ((EditText) editor.findViewById(R.id.text)).setText("Anna & Tom");
        editor.findViewById(R.id.font).performClick();
        // Pausing here lets the resume() call below run onResume again, which is where the editor
        // reads the stored font index.
        editorController.pause();
        Activity2 picker = (Activity2) next(editor).get();
        assertEquals("Anna & Tom", ((TextView) picker.findViewById(R.id.hello)).getText().toString());
        // hello5 stores index 5, so the preview must end up with FONTS[5], Daniel-Black.otf.
        picker.findViewById(R.id.hello5).performClick();
        assertTrue(picker.isFinishing());
        editorController.resume();

        TextView preview = editor.findViewById(R.id.preview);
        assertEquals("Anna & Tom", preview.getText().toString());
        assertTrue(fontOf(preview).endsWith("fonts/Daniel-Black.otf"));
    }

    /**
     * Native graphics makes drawing and JPEG compression real, so the file holds bytes that can be
     * decoded.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveWritesThePreviewAsJpegToTheNumberedFile() throws Exception {
        // Launching Splash sets Splash.file, the path that save writes to.
        SplashTest.launch();
        MainActivity editor = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) editor.findViewById(R.id.text)).setText("Anna & Tom");
        editor.findViewById(R.id.save).performClick();
        File saved = new File(Splash.file);
        assertTrue(saved.length() > 0);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is parsed, which is enough to fill outMimeType without decoding any
        // pixels.
        options.inJustDecodeBounds = true;
        byte[] jpeg = Files.readAllBytes(saved.toPath());
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        assertEquals("image/jpeg", options.outMimeType);
    }

    @Test
    public void fontPickerShowsTheTextInEachFontAndStoresTheTappedIndex() throws Exception {
        MainActivity.content = "Anna";
        Activity2 picker = Robolectric.buildActivity(Activity2.class).setup().get();
        // There are 17 views, one per FONTS entry: the first id is plain hello, the rest run from
        // hello1 to hello16, and each is looked up by name.
        for (int i = 0; i < 17; i++) {
            TextView view = picker.findViewById(picker.getResources().getIdentifier(
                    i == 0 ? "hello" : "hello" + i, "id", picker.getPackageName()));
            assertEquals("Anna", view.getText().toString());
            assertTrue(fontOf(view).endsWith("fonts/" + MainActivity.FONTS[i]));
        }
        picker.findViewById(R.id.hello16).performClick();
        // The tapped index is stored under the key pos, the same key MainActivity.onResume reads.
        assertEquals(16, picker.getSharedPreferences("onexmobile", Context.MODE_PRIVATE).getInt("pos", -1));
        assertTrue(picker.isFinishing());

        // With blank text the picker falls back to its own sample, checked here on hello9.
        MainActivity.content = "  ";
        picker = Robolectric.buildActivity(Activity2.class).setup().get();
        assertEquals("Sample Studio", ((TextView) picker.findViewById(R.id.hello9)).getText().toString());
    }

    @Test
    public void colourPickerSetsThePreviewColourOnOkOnly() throws Exception {
        MainActivity editor = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView preview = editor.findViewById(R.id.preview);
        int initial = preview.getCurrentTextColor();

        editor.findViewById(R.id.color).performClick();
        // This runs pending main-looper work so the dialog is shown and its views have a size
        // before touch measures the picker.
        SplashTest.advance(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        MultiColorPicker picker = pickerIn(dialog);
        assertEquals(initial, picker.getColor());
        // A touch at half the width and a tenth of the height lands in the upper area, which is
        // 0.8 of the height. Hue becomes 0.5 × 360 = 180, saturation becomes 1 − 0.1/0.8 = 0.875,
        // and brightness is kept.
        touch(picker);
        assertNotEquals(initial, picker.getColor());
        // Cancel must leave the preview unchanged even though the picker's colour has changed.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        SplashTest.advance(0);
        assertEquals(initial, preview.getCurrentTextColor());

        editor.findViewById(R.id.color).performClick();
        SplashTest.advance(0);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        picker = pickerIn(dialog);
        touch(picker);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SplashTest.advance(0);
        assertNotEquals(initial, picker.getColor());
        assertEquals(picker.getColor(), preview.getCurrentTextColor());
    }

    static MultiColorPicker pickerIn(AlertDialog dialog) {
        ViewGroup layout = (ViewGroup) shadowOf(dialog).getView();
        // The dialog's custom view is a layout whose first child is the picker.
        return (MultiColorPicker) layout.getChildAt(0);
    }

    static void touch(MultiColorPicker picker) {
        long now = SystemClock.uptimeMillis();
        assertTrue(picker.getWidth() > 0 && picker.getHeight() > 0);
        // A single ACTION_DOWN is enough, because MultiColorPicker.onTouchEvent picks a colour on
        // every event it receives.
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                picker.getWidth() / 2f, picker.getHeight() / 10f, 0));
    }
}
