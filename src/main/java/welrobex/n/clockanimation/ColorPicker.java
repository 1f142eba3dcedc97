package welrobex.n.clockanimation;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A dialog with a row of colour swatches; tapping one reports its colour under the given key.
 */
public class ColorPicker extends Dialog {

    public interface OnColorChangedListener {
        void colorChanged(String key, int color);
    }

    public ColorPicker(Context context, OnColorChangedListener listener, String key, int initialColor, int defaultColor) {
        super(context);
        // A grey frame, so that a white swatch shows too.
        LinearLayout row = new LinearLayout(context);
        row.setBackgroundColor(Color.GRAY);
        row.setPadding(12, 12, 12, 12);
        for (int color : new int[] {initialColor, defaultColor, Color.RED, Color.GREEN, Color.BLUE}) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(v -> {
                dismiss();
                listener.colorChanged(key, color);
            });
            row.addView(swatch, 96, 96);
        }
        setContentView(row);
    }
}
