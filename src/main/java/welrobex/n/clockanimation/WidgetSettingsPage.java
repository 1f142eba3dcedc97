/*
 * Sets up a new home-screen widget when the launcher opens this page for it. The widget id comes
 * from the launching intent, and the result starts as cancelled. Each of the two buttons stores 12
 * or 24 under "widTimeZone" in the "MyPref" preferences and opens a color picker. When a color
 * callback arrives, the color is saved under "colorValues" and the widget is drawn once with a
 * bitmap of the current time. The page then returns RESULT_OK with the widget id and closes.
 */
package welrobex.n.clockanimation;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

public class WidgetSettingsPage extends Activity implements View.OnClickListener, ColorPicker.OnColorChangedListener,
                        ColorPickerDialog.OnColorChangedListener {

    /**
     * Stays INVALID_APPWIDGET_ID when the intent has no extras, and that value is then used for
     * the update and the result.
     */
    private int thisWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widgetsettingpage);
        // The id must be read here, before any button can lead to a color callback, because those
        // callbacks use it.
        getIdOfCurrentWidget(savedInstanceState);
        findViewById(R.id.create_widget).setOnClickListener(this);
        findViewById(R.id.create_widget_24).setOnClickListener(this);
    }

    private void getIdOfCurrentWidget(Bundle savedInstanceState) {

        // Leaving by back press before a color is picked reports this cancelled result, so the
        // host drops the widget instead of placing it.
        setResult(RESULT_CANCELED);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            thisWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }
    }

    /**
     * Renders the current time into a bitmap and pushes it through RemoteViews, so the widget
     * shows content as soon as it is placed.
     */
    private void updateWidget(int widgetId) {
                // Getting an instance of RemoteViews class
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.widget_main);

        MyTimer myTimer = new MyTimer(this);
        Bitmap bmp = myTimer.buildUpdate(myTimer.getTodaysTime());
        remoteViews.setImageViewBitmap(R.id.imageView_txt, bmp);



        // Getting the Widget Manager
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        // Updating the Widget with RemoteViews
        appWidgetManager.updateAppWidget(widgetId, remoteViews);
             }

    /**
     * The widget is drawn before the result is set, and the result intent carries the widget id
     * back to the host. finish() closes the page so the result is delivered.
     */
    private void setResultDataToWidget(int timeID, int result, int widgetId) {
        Intent resultValue;
        Log.wtf("widd" , "Widget:" + widgetId);
        updateWidget(widgetId);
        resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        setResult(result, resultValue);
        finish();
    }

    /**
     * Starts this page in a fresh task that replaces any existing one, with no animation and no
     * entry in recents.
     */
    public static void exitApplication(Context context) {
        Intent intent = new Intent(context, WidgetSettingsPage.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                Intent.FLAG_ACTIVITY_NO_ANIMATION |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        if(v.getId() == R.id.create_widget) {
           // The picker opens before the format is stored; the picker's callback, not this method,
           // completes the setup.
           new ColorPicker(this, this, "", Color.BLACK, Color.WHITE).show();
           Log.i("widd", "Before Commit :" + thisWidgetId );
            editor.putInt("widTimeZone", 12);
            editor.apply();
            Log.i("widd", "Commit :" + thisWidgetId );
        }
        else if (v.getId() == R.id.create_widget_24) {
            new ColorPicker(this, this, "", Color.BLACK, Color.WHITE).show();
            Log.i("widd", "Before Commit :" + thisWidgetId );
            editor.putInt("widTimeZone", 24);
            // commit() writes synchronously, so this value is on disk when the method returns,
            // unlike apply() in the 12 branch.
            editor.commit();
            Log.i("widd", "Commit :" + thisWidgetId );
           }
    }

    @Override
    public void colorChanged(String key, int color) {
        Log.wtf("widd", "Widget:" + color);
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Only a fixed text goes under "colorValue"; the chosen color is stored under
        // "colorValues".
        editor.putString("colorValue", "string value");
        editor.putInt("colorValues",color);
        editor.apply();
        setResultDataToWidget(1, RESULT_OK, thisWidgetId);
    }

     @Override
    public void colorChanged(int color) {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("colorValue", "string value");
        editor.putInt("colorValues",color);
        editor.apply();
        setResultDataToWidget(1, RESULT_OK, thisWidgetId);
    }

}
