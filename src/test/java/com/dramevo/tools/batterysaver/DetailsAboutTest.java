/*
 * Robolectric tests of the details and about screens. The details helper stores a battery_details
 * JSON record, starts DetailActivity, then sends a battery broadcast and idles the main looper so
 * the screen's texts reflect that level. The dot test draws the page indicator into a bitmap and
 * samples pixel colours, and the about tests invoke the rate and share preference listeners and
 * read back the started intents.
 */
package com.dramevo.tools.batterysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dramevo.tools.batterysaver.viewpagerdemo.CirclePageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailsAboutTest {

    /**
     * The record is committed before the activity is built so its creation sees it; the broadcast
     * goes out after setup and the idle delivers it on the main looper.
     */
    private DetailActivity details(String json, int level) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("battery_details", json).commit();
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class).setup().get();
        RuntimeEnvironment.getApplication().sendBroadcast(Batteries.intent(level, 100,
                BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_CHARGING, 315));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // The details screen shows the broadcast's battery values and the stored usage estimates.
    @Test
    public void detailsShowBatteryAndEstimates() {
        // At level 50 of 100 every figure is halved: 3000 gives 1500mAH, 400 gives 200 h, and 20,
        // 10, 60, 30 give 10, 5, 30 and 15 h; temperature 315 tenths shows 31.5 degrees.
        DetailActivity a = details("{\"iconUrl\":\"3000\",\"packageName\":\"400\",\"className\":\"20\","
                + "\"action\":\"10\",\"extra\":\"60\",\"label\":\"30\"}", 50);
        assertEquals("1500mAH", text(a, R.id.txtcrntbattery));
        assertEquals("Good", text(a, R.id.txthealth));
        assertEquals("Charging", text(a, R.id.txtstatus));
        assertEquals("AC", text(a, R.id.txtplugged));
        assertEquals("31.5\u2103", text(a, R.id.txttemperature));
        assertEquals("3900mV", text(a, R.id.txtvoltage));
        assertEquals("Li-ion", text(a, R.id.txttechonlogy));
        assertEquals("200 h", text(a, R.id.txtstandby));
        assertEquals("10 h", text(a, R.id.txtphone));
        assertEquals("5 h", text(a, R.id.txtNetwork));
        assertEquals("30 h", text(a, R.id.txtMusic));
        assertEquals("15 h", text(a, R.id.txtVideo));
    }

    // Stored details without figures are reloaded for the device (the host is unlisted: its size preset).
    @Test
    public void blankDetailsAreReloadedForTheDevice() {
        // At level 100 nothing is scaled, so the hours shown equal the figures stored by the
        // reload.
        DetailActivity a = details("{\"packageName\":\" \"}", 100);
        assertEquals("607 h", text(a, R.id.txtstandby));
        assertEquals("8 h", text(a, R.id.txtphone));
        assertEquals("10 h", text(a, R.id.txtNetwork));
    }

    // The dots follow the page.
    @Test
    public void dotsFollowThePage() {
        // An empty record still lets the screen start; only the pager and indicator are checked.
        DetailActivity a = details("", 100);
        CirclePageIndicator indicator = (CirclePageIndicator) a.findViewById(R.id.indicator);
        assertEquals(0xFF62C7E5, dot(indicator, 0));
        assertNotEquals(0xFF62C7E5, dot(indicator, 1));
        // The invalidation flag is cleared so the check below sees only a redraw caused by the
        // page change.
        shadowOf(indicator).clearWasInvalidated();
        a.pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(indicator).wasInvalidated());
        assertNotEquals(0xFF62C7E5, dot(indicator, 0));
        assertEquals(0xFF62C7E5, dot(indicator, 1));
    }

    /**
     * Draws the indicator into an ARGB_8888 bitmap and reads one pixel per dot, taking dots as 30
     * dp apart around the centre: index 0 sits half a step left, index 1 half a step right, so
     * with density 1 and width 100 it samples x 35 and 65.
     */
    private static int dot(CirclePageIndicator indicator, int index) {
        Bitmap bitmap = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888);
        indicator.draw(new Canvas(bitmap));
        float step = 30 * indicator.getResources().getDisplayMetrics().density;
        return bitmap.getPixel((int) (indicator.getWidth() / 2f + (index - 0.5f) * step), indicator.getHeight() / 2);
    }

    // On the about screen, rate opens the market page.
    @Test
    public void rateOpensMarket() {
        AboutUS about = Robolectric.buildActivity(AboutUS.class).setup().get();
        Preference rate = about.findPreference("rate_app");
        // The listener is called directly, as a tap would, and the shadow records the intent it
        // starts.
        rate.getOnPreferenceClickListener().onPreferenceClick(rate);
        Intent market = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + about.getPackageName(), market.getDataString());
    }

    // Share opens the e-mail dialog whose text goes into the send chooser.
    @Test
    public void shareSendsDialogTextThroughChooser() {
        AboutUS about = Robolectric.buildActivity(AboutUS.class).setup().get();
        Preference share = about.findPreference("share_app");
        share.getOnPreferenceClickListener().onPreferenceClick(share);
        // The latest dialog is the one the share click opened; its EditText is expected to hold
        // the share link.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText edit = (EditText) dialog.findViewById(R.id.edtName);
        assertTrue(edit.getText().toString().contains(about.shareLink));
        // Text appended before pressing the positive button must reach EXTRA_TEXT, showing the
        // send intent takes the edited text.
        edit.append(" typed");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(edit.getText().toString(), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
