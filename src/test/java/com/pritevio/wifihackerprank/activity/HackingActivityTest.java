/*
 * Drives HackingActivity through its fake script on Robolectric's paused main looper. Each test
 * opens the activity with an SSID extra and then advances the looper clock, so the countdown
 * timer's ticks append lines to commandsView. At the end a password dialog appears: its message
 * must hold a ten-character password, its positive button copies that password to the clipboard
 * and leaves, and its negative button shows a loaded interstitial before leaving.
 */
package com.pritevio.wifihackerprank.activity;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.facebook.ads.InterstitialAd;

import app.prank.callbacks.HackingAdListener;
import app.prank.callbacks.HackingCountdownTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class HackingActivityTest {

    /**
     * The whole dialog message must match, and the ten characters may be digits, letters or @ # $
     * %. The SSID is the one open puts in the intent.
     */
    private static final Pattern PASSWORD = Pattern.compile("Password of net : ([0-9@#$%A-Za-z]{10})");

    /** Started as the scan results screen starts it. */
    private static HackingActivity open() {
        // Without SSID_NAME the script would have no network name, and every expected line that
        // mentions net would differ.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HackingActivity.class).putExtra("SSID_NAME", "net");
        return Robolectric.buildActivity(HackingActivity.class, intent).setup().get();
    }

    private static void seconds(int count) {
        // Moves the main looper's clock forward and runs every message due in that span, which is
        // how the countdown timer's ticks and its finish fire in tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(count));
    }

    private static String password(AlertDialog dialog) {
        // matches, unlike find, fails when anything surrounds the password line.
        Matcher matcher = PASSWORD.matcher(shadowOf(dialog).getMessage());
        assertTrue(matcher.matches());
        return matcher.group(1);
    }

    /** What each tick appends, by whole seconds left: 12 down to 0. */
    private static final String[] LINES_BY_SECONDS_LEFT = {
            "", "", "\nroot@android:~# starting bash shell...",
            "\nGetting net packets...\nResolving net packets...",
            "\nAnalysis of the data...\nAnalyzing...",
            "\nSending verification code...",
            "\nGetting Wi-Fi channel...\nSending authorization code...",
            "\nAuthorization successful\nSending connection request to net\nThe net connection successful",
            "", "\nAnalyzing...\nData processing...", "", "", ""};

    @Test
    public void opensWithProcessingLineInHackedFontAndRunsTheScript() {
        HackingActivity activity = open();
        assertEquals("Processing net...", activity.commandsView.getText().toString());
        assertEquals("HACKED.ttf", shadowOf(activity.commandsView.getTypeface()).getFontDescription().getFamilyName());

        // Eleven seconds is enough for the whole array, because every line written after that (at
        // 2, 1 and 0 seconds left) is empty.
        seconds(11);
        assertEquals("Processing net..." + String.join("", LINES_BY_SECONDS_LEFT), activity.commandsView.getText().toString());
    }

    @Test
    public void eachTickWritesTheLinesOfItsWholeSecond() {
        HackingActivity activity = open();
        // A separate timer whose ticks are driven by hand, so each call can be checked alone,
        // without the looper.
        HackingCountdownTimer timer = new HackingCountdownTimer(activity, 12000, 1000);
        for (int left = 12; left >= 0; left--) {
            String before = activity.commandsView.getText().toString();
            // Adding 999 ms puts each tick in the middle of its second. For example, onTick(10999)
            // must count as 10 seconds left and append the bash shell line at index 2.
            timer.onTick(left * 1000L + 999);
            assertEquals(left + " s left", before + LINES_BY_SECONDS_LEFT[12 - left], activity.commandsView.getText().toString());
        }
    }

    @Test
    public void endShowsPasswordDialogAfterTheInterstitialOrStraightAway() {
        HackingActivity activity = open();
        seconds(12);
        assertTrue(activity.commandsView.getText().toString().endsWith("\nCongratulations! The password is deciphered."));
        assertEquals(View.INVISIBLE, activity.progressBar.getVisibility());
        // After the finish the activity holds no interstitial, whether it showed one or never had
        // one.
        assertNull(activity.interstitialAd);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Clears the first run's dialog so that the second run's password check can only pass on a
        // dialog that the second run showed itself.
        ShadowAlertDialog.reset();
        activity = open();
        // With no interstitial held, the finish must open the password dialog straight away.
        activity.interstitialAd = null;
        seconds(12);
        password(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void copyPutsThePasswordOnTheClipboardAndLeaves() {
        HackingActivity activity = open();
        seconds(12);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String shown = password(dialog);
        // A second call opens a fresh dialog with a newly drawn password, so each dialog carries
        // its own. The copy step must use the first dialog's password.
        activity.showPasswordDialog();
        assertNotEquals(shown, password(ShadowAlertDialog.getLatestAlertDialog()));

        dialog.getButton(BUTTON_POSITIVE).performClick();
        // Runs the work the click posted, so the clipboard, the toast and finish are all in place
        // before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shown, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelShowsLoadedInterstitialThenLeaves() {
        HackingActivity activity = open();
        seconds(12);
        // The stub ad counts as loaded as soon as loadAd is called, and HackingAdListener hears
        // that before the dialog's negative button is pressed.
        activity.interstitialAd = new InterstitialAd(activity, "test");
        activity.interstitialAd.loadAd(activity.interstitialAd.buildLoadAdConfig()
                .withAdListener(new HackingAdListener(activity)).build());

        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel shows the loaded ad, drops the reference and finishes the activity.
        assertNull(activity.interstitialAd);
        assertTrue(activity.isFinishing());
    }
}
