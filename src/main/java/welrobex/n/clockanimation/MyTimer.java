/*
 * Draws the current time for the widget from the private "MyPref" store: getTodaysTime picks its
 * pattern from the saved "widTimeZone", and buildUpdate draws a given string in the saved
 * "colorValues" colour into a bitmap sized to the text.
 */
package welrobex.n.clockanimation;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Draws the current time, in the format and colour saved by the settings page, for the widget.
 */
public class MyTimer {

    private final SharedPreferences pref;

    public MyTimer(Context context) {
        pref = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    public String getTodaysTime() {
        // Only the value 24 selects the 24-hour pattern; any other value, or a missing key
        // (default 12), gives 12-hour time with AM/PM.
        String pattern = pref.getInt("widTimeZone", 12) == 24 ? "HH:mm" : "hh:mm a";
        return new SimpleDateFormat(pattern).format(new Date());
    }

    public Bitmap buildUpdate(String time) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(64);
        paint.setColor(pref.getInt("colorValues", Color.BLACK));
        Bitmap bmp = Bitmap.createBitmap((int) Math.ceil(paint.measureText(time)), 84, Bitmap.Config.ARGB_8888);
        new Canvas(bmp).drawText(time, 0, 64, paint);
        return bmp;
    }
}
