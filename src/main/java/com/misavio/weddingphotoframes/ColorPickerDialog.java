/*
 * Wraps a MultiColorPicker in an alert dialog with OK and Cancel buttons and reports the picked
 * color to a listener supplied by the caller. The constructor seeds the picker with the initial
 * color and wires both buttons to one shared click handler. OK reads the picker's current color,
 * passes it to the listener and dismisses; Cancel only dismisses.
 */
package com.misavio.weddingphotoframes;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.RelativeLayout;

public class ColorPickerDialog extends AlertDialog {
    private final OnColorSelectedListener onColorSelectedListener;
    private MultiColorPicker colorPickerView;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ColorPickerDialog(Context context, int initialColor, final OnColorSelectedListener onColorSelectedListener) {
        super(context);
        this.onColorSelectedListener = onColorSelectedListener;

        RelativeLayout relativeLayout = new RelativeLayout(context);
        // Full-size params let the picker fill the dialog's content area.
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

        colorPickerView = new MultiColorPicker(context);
        colorPickerView.setColor(initialColor);
        relativeLayout.addView(colorPickerView, layoutParams);
        // onClickListener is already set here because field initialisers run right after
        // super(context).
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), onClickListener);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), onClickListener);
        setView(relativeLayout);
    }

    /**
     * Both buttons route here, and which names the button; any other value matches no case and
     * does nothing.
     */
    private DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;

                case BUTTON_POSITIVE:
                    int selectedColor = colorPickerView.getColor();
                    // The listener runs before dismiss, while the dialog is still showing; a null
                    // listener given to the constructor would throw here.
                    onColorSelectedListener.onColorSelected(selectedColor);
                    dialog.dismiss();
                    break;
            }

        }

    };

    public interface OnColorSelectedListener {
        public void onColorSelected(int color);
    }
}
