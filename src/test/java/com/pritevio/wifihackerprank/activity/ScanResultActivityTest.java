/*
 * Tests ScanResultActivity against a fake Wi-Fi manager whose scan results setResults fills from
 * SSID and capability pairs. Opening the activity with the GPS provider on starts a scan, and
 * idling the main looper delivers the results broadcast, which fills networks and the list's
 * adapter and hides the progress bar. With location off, the list stays empty and a dialog offers
 * the location settings. Later tests cover the refresh menu, the fill-in samples added when there
 * are few results, and taps on rows.
 */
package com.pritevio.wifihackerprank.activity;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.pritevio.wifihackerprank.R;

import app.prank.models.NetworkItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScanResultActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric returns the same shadowed manager to the activity, so results set through this
     * field are the ones the activity reads.
     */
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

    private void setResults(String... ssidAndCapabilities) {
        List<ScanResult> results = new ArrayList<>();
        // The arguments are read as SSID, capabilities pairs, so an odd count throws when the last
        // SSID has no partner. The BSSID ends in the pair's index (0, 2, 4, ...), and every result
        // gets level -50 and 2412 MHz.
        for (int i = 0; i < ssidAndCapabilities.length; i += 2)
            results.add(ShadowScanResult.newInstance(ssidAndCapabilities[i], "00:00:00:00:00:0" + i, ssidAndCapabilities[i + 1], -50, 2412));
        shadowOf(wifi).setScanResults(results);
    }

    private ScanResultActivity open(boolean location) {
        // Only GPS is toggled here, and that alone decides whether the activity sees location as
        // on.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, location);
        ScanResultActivity activity = Robolectric.buildActivity(ScanResultActivity.class).setup().get();
        // Lets the scan started in onCreate deliver its results before the caller checks the list.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The SSID and label of each row as the list's adapter draws it. */
    private static List<String> rows(ScanResultActivity activity) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < activity.resultListView.getAdapter().getCount(); i++) {
            // Passing no view to reuse makes the adapter inflate a fresh row for every index, so
            // the texts come from the current data.
            View row = activity.resultListView.getAdapter().getView(i, null, activity.resultListView);
            rows.add(((TextView) row.findViewById(R.id.ssid_text_view)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.security_mode_text_view)).getText());
        }
        return rows;
    }

    private static int indexOf(ScanResultActivity activity, String ssid) {
        // Gives -1 when no network has that SSID, so a wrong name shows up as a bad position.
        for (int i = 0; i < activity.networks.size(); i++)
            if (activity.networks.get(i).ssid.equals(ssid)) return i;
        return -1;
    }

    @Test
    public void locationOnStartsScanAndResultsFillTheListWithTheirLabels() {
        // These pairs fix the label rules: WPA-PSK gives WPA-PSK, WPA2-PSK gives WPA2-PSK,
        // [WEP][ESS] gives the combined WPA-PSK/WPA2-PSK label, and a plain [ESS] means an open
        // network.
        setResults("wpa", "[WPA-PSK-CCMP][ESS]", "wpa2", "[WPA2-PSK-CCMP][ESS]", "mixed", "[WEP][ESS]", "open", "[ESS]");
        ScanResultActivity activity = open(true);

        assertEquals(Arrays.asList("wpa | Secured with WPA-PSK", "wpa2 | Secured with WPA2-PSK",
                "mixed | Secured with WPA-PSK/WPA2-PSK", "open | Open network"), rows(activity));
        assertEquals(View.INVISIBLE, activity.progressBar.getVisibility());
        assertEquals("Tap on a network to hack it", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fewerThanTwoResultsAreJoinedByFiveLockedSamples() {
        // No real results, so the list holds only the five samples.
        setResults();
        ScanResultActivity activity = open(true);
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, activity.networks.size());

        // One real open network joins the five locked samples, giving six rows. Only the real
        // network is unlocked.
        setResults("home", "[ESS]");
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, activity.resultListView.getAdapter().getCount());
        assertTrue(rows(activity).contains("home | Open network"));
        for (NetworkItem item : activity.networks)
            assertEquals(!item.ssid.equals("home"), item.locked);
    }

    @Test
    public void locationOffDialogSetOpensLocationSettingsAndSkipOnlyCloses() {
        setResults("wpa2", "[WPA2-PSK-CCMP][ESS]", "open", "[ESS]");
        ScanResultActivity activity = open(false);
        // With location off, no scan runs, so the adapter has no rows even though the fake manager
        // holds results.
        assertTrue(rows(activity).isEmpty());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Location service is off", shadowOf(dialog).getTitle().toString());
        dialog.getButton(BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A fresh activity, so that this dialog, not the skipped one, is the latest.
        activity = open(false);
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void refreshStartsNewScanAndShowsSpinner() {
        setResults("first", "[WPA2-PSK-CCMP][ESS]", "second", "[ESS]");
        ScanResultActivity activity = open(true);
        setResults("third", "[WPA2-PSK-CCMP][ESS]", "fourth", "[ESS]");

        // The spinner shows until the new results are delivered, and after idling, the list holds
        // only the second scan.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.refresh_button));
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("third | Secured with WPA2-PSK", "fourth | Open network"), rows(activity));
        assertEquals(View.INVISIBLE, activity.progressBar.getVisibility());
    }

    @Test
    public void tapOnOpenNetworkOnlyNotifiesAndOnSecuredOneOpensHacking() {
        setResults("locked", "[WPA2-PSK-CCMP][ESS]", "free", "[ESS]");
        ScanResultActivity activity = open(true);

        // The open network only gets an explanatory dialog, and no activity starts.
        activity.resultListView.performItemClick(null, indexOf(activity, "free"), 0);
        assertEquals("This network is open: there is no password to hack.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.resultListView.performItemClick(null, indexOf(activity, "locked"), 0);
        Intent hacking = shadowOf(activity).getNextStartedActivity();
        assertEquals(HackingActivity.class.getName(), hacking.getComponent().getClassName());
        // The tapped row's SSID travels in the SSID_NAME extra that HackingActivity reads.
        assertEquals("locked", hacking.getStringExtra("SSID_NAME"));
    }

    @Test
    public void bannerShowsAndLoadedInterstitialIsShownOnResume() {
        ScanResultActivity activity = open(true);
        LinearLayout banner = activity.findViewById(R.id.banner2_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // The field is null once setup has taken the activity through resume.
        assertNull(activity.interstitialAd);
    }
}
