/*
 * Robolectric tests for the widget configuration page, each using a new widget and a page started
 * by a configure intent for it. The tests click the format buttons, tap the colour picker or call
 * the keyless callback. They then check the saved preferences, the widget's drawn image, the
 * activity result and the intent that exitApplication starts.
 */
package welrobex.n.clockanimation;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WidgetSettingsPageTest {

    private final AppWidgetManager manager = AppWidgetManager.getInstance(getApplication());
    /**
     * JUnit creates a new test instance for each test, so every test gets its own widget id and
     * page.
     */
    private final int widgetId = shadowOf(manager).createWidget(AppWidgetProvider.class, R.layout.widget_main);
    private final WidgetSettingsPage page = Robolectric.buildActivity(WidgetSettingsPage.class,
            new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(getApplication(), WidgetSettingsPage.class)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get();

    /**
     * A missing key reads as 0, so a 0 here means the value was never saved.
     */
    private int pref(String key) {
        return page.getSharedPreferences("MyPref", 0).getInt(key, 0);
    }

    /**
     * A finished setup saves the colour, draws the widget image, and returns RESULT_OK with the
     * same widget id while the page finishes.
     */
    private void assertSetupDone(int color) {
        assertEquals(color, pref("colorValues"));
        assertNotNull(((ImageView) shadowOf(manager).getViewFor(widgetId).findViewById(R.id.imageView_txt)).getDrawable());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(widgetId, shadowOf(page).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertTrue(page.isFinishing());
    }

    @Test
    public void addingTheWidgetShowsBothButtonsAndCancelsUntilAColourIsPicked() {
        assertNotNull(page.findViewById(R.id.create_widget));
        assertNotNull(page.findViewById(R.id.create_widget_24));
        // Leaving before a colour is picked must keep the result as RESULT_CANCELED.
        page.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }

    @Test
    public void eachFormatButtonSavesItsFormatAndShowsThePicker() {
        page.findViewById(R.id.create_widget).performClick();
        assertEquals(12, pref("widTimeZone"));
        // MyTimer reads the same store, so its output shows which format was saved; the 12-hour
        // pattern gives text such as "07:05 PM".
        assertTrue(new MyTimer(page).getTodaysTime().matches("(0\\d|1[0-2]):\\d\\d (AM|PM)"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        page.findViewById(R.id.create_widget_24).performClick();
        assertEquals(24, pref("widTimeZone"));
        assertTrue(new MyTimer(page).getTodaysTime().matches("\\d\\d:\\d\\d"));
        // The second click opens a new picker, and that picker is now the latest dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ColorPicker);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pickingAColourInThePickerCompletesSetup() {
        page.findViewById(R.id.create_widget).performClick();
        // The swatch row is the first child of the content frame, and its swatches run initial,
        // default, red, green, blue, so index 2 is red.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(2).performClick();
        // A tapped swatch dismisses the dialog before it reports the colour.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertSetupDone(Color.RED);
    }

    @Test
    public void colorChangedWithoutKeyCompletesSetup() {
        // Calls the keyless callback directly, without going through the picker dialog.
        page.colorChanged(Color.BLUE);
        assertSetupDone(Color.BLUE);
    }

    @Test
    public void exitApplicationStartsThePageAsRootOfAFreshTask() {
        WidgetSettingsPage.exitApplication(getApplication());
        Intent started = shadowOf(getApplication()).getNextStartedActivity();
        assertEquals(WidgetSettingsPage.class.getName(), started.getComponent().getClassName());
        // The flags must match exactly: NEW_TASK with CLEAR_TASK makes the page the root of a
        // fresh task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
    }
}
