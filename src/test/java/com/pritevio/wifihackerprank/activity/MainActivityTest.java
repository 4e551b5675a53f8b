/*
 * Exercises MainActivity under Robolectric. The start button walks a chain of checks: location
 * permissions, then Wi-Fi, then the location service. Each failed check shows its own dialog, and
 * only when all pass does it open ScanResultActivity, after an interstitial if one is loaded.
 * Helpers set permissions, Wi-Fi and location providers on the shared Application, and like the
 * shared preferences, these settings persist across activities built within one test. Share, rate
 * and more apps go out as choosers only when some app resolves them, and back shows a rate dialog
 * at most once every 72 hours.
 */
package com.pritevio.wifihackerprank.activity;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.pritevio.wifihackerprank.R;

import app.prank.callbacks.MainInterstitialAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Share sends this as text, rate opens it as data, and the rate dialog's positive button opens
     * it too.
     */
    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=com.pritevio.wifihackerprank";
    /**
     * Milliseconds in an hour (3,600,000), used to backdate the rate dialog's stored time by 73
     * hours.
     */
    private static final long HOURS = 60 * 60 * 1000L;

    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Both permissions granted, Wi-Fi and the location providers as given. */
    private MainActivity startWith(boolean wifi, boolean location) {
        // Grants made here stay for the rest of the test, so later start calls see them too.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(wifi);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is forced off, so the network provider alone decides whether location reads as on
        // for the activity.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, location);
        return start();
    }

    private static AlertDialog tapStart(MainActivity activity) {
        activity.startButton.performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Runs what the click posted, such as dismissing the dialog, asking for permissions or
        // starting an activity, before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets an app of the system take VIEW https links and text/plain shares. */
    private void installHandler() throws Exception {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // A made-up component. Until it is registered, nothing resolves the activity's VIEW and
        // SEND intents, which is what the first half of the share test relies on.
        ComponentName handler = new ComponentName("org.example.handler", "org.example.handler.Handler");
        pm.addActivityIfNotPresent(handler);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("https");
        pm.addIntentFilterForActivity(handler, view);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND, "text/plain");
        send.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(handler, send);
    }

    /** The intent inside the chooser that the activity started last. */
    private static Intent chosen(MainActivity activity) {
        // getNextStartedActivity removes the intent it returns, so each call checks a different
        // start, and it returns null once none is left.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void startShowsButtonsAndBanner() {
        MainActivity activity = start();
        assertEquals("Start", activity.startButton.getText().toString());
        assertEquals("Rate", activity.rateButton.getText().toString());
        assertEquals("More apps", activity.moreAppsButton.getText().toString());
        assertEquals("Share", activity.shareButton.getText().toString());
        LinearLayout banner = activity.findViewById(R.id.banner1_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void startRequestsLocationPermissionsByHowManyAreMissing() {
        // Neither permission is granted, so the request code is 1000. After fine is granted, one
        // is still missing and the code is 1001. After both are granted, start makes no request at
        // all.
        assertEquals(1000, shadowOf(start()).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        assertEquals(1001, shadowOf(start()).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION);
        assertNull(shadowOf(start()).getLastRequestedPermission());
    }

    @Test
    public void missingPermissionWarningAsksAgainWhereRationaleElseOpensAppDetails() {
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION);
        MainActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // Drops whatever onCreate started, so the null checks below see only what the dialog
        // buttons do.
        shadow.clearNextStartedActivities();

        AlertDialog warning = tapStart(activity);
        assertEquals("Warning", shadowOf(warning).getTitle().toString());
        click(warning, BUTTON_NEGATIVE);
        assertFalse(warning.isShowing());
        assertNull(shadow.getNextStartedActivity());

        // Coarse is granted and fine is missing. With a rationale due for both permissions, the
        // positive button asks again for fine alone, using code 1001.
        pm.setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, true);
        pm.setShouldShowRequestPermissionRationale(ACCESS_COARSE_LOCATION, true);
        click(tapStart(activity), BUTTON_POSITIVE);
        assertArrayEquals(new String[]{ACCESS_FINE_LOCATION}, shadow.getLastRequestedPermission().requestedPermissions);
        assertEquals(1001, shadow.getLastRequestedPermission().requestCode);

        // The button's choice follows the rationale flags: fine first, then coarse. Here only
        // coarse still has a rationale, so coarse is what gets requested.
        pm.setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, false);
        click(tapStart(activity), BUTTON_POSITIVE);
        assertArrayEquals(new String[]{ACCESS_COARSE_LOCATION}, shadow.getLastRequestedPermission().requestedPermissions);

        // With no rationale left for either permission, the positive button opens the app's
        // details page in Settings instead of asking again.
        pm.setShouldShowRequestPermissionRationale(ACCESS_COARSE_LOCATION, false);
        shadow.clearNextStartedActivities();
        click(tapStart(activity), BUTTON_POSITIVE);
        Intent details = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.pritevio.wifihackerprank", details.getDataString());
    }

    @Test
    public void wifiOffDialogTurnsWifiOnThenChecksLocation() {
        // Wi-Fi is off and location is on, so after the Wi-Fi dialog the location check passes and
        // ScanResultActivity opens at once.
        MainActivity activity = startWith(false, true);
        AlertDialog dialog = tapStart(activity);
        assertEquals("Wi-Fi", shadowOf(dialog).getTitle().toString());

        click(dialog, BUTTON_POSITIVE);
        assertTrue(activity.wifiManager.isWifiEnabled());
        assertEquals(ScanResultActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void locationOffDialogSetOpensLocationSettingsAndSkipOnlyCloses() {
        // Wi-Fi is on, so the location check is the first to fail and its dialog is the one shown.
        MainActivity activity = startWith(true, false);
        AlertDialog dialog = tapStart(activity);
        assertEquals("Location service is off", shadowOf(dialog).getTitle().toString());
        // Skip only dismisses the dialog: nothing is started.
        click(dialog, BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(tapStart(activity), BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void wifiAndLocationOnOpenScanResultsAtOnceOrAfterTheInterstitial() {
        MainActivity activity = startWith(true, true);
        // No interstitial is loaded here, so the click starts scan results directly.
        activity.startButton.performClick();
        assertEquals(ScanResultActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The stub ad counts as loaded the moment loadAd runs, so the next click takes the
        // interstitial path.
        activity.interstitialAd = new InterstitialAd(activity, "test");
        activity.interstitialAd.loadAd(activity.interstitialAd.buildLoadAdConfig()
                .withAdListener(new MainInterstitialAdListener(activity)).build());
        activity.startButton.performClick();
        // The shown ad is dropped and the wait flag is cleared, and scan results still open.
        assertNull(activity.interstitialAd);
        assertFalse(activity.waitingForAd);
        assertEquals(ScanResultActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loadedInterstitialIsShownOnResume() {
        // Only create and start run, so the ad loaded during creation is held until resume, which
        // shows it and clears the field.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start();
        assertTrue(controller.get().interstitialAd.isAdLoaded());
        controller.resume();
        assertNull(controller.get().interstitialAd);
    }

    @Test
    public void shareRateAndMoreAppsOpenChoosersOnlyWhereAnAppTakesThem() throws Exception {
        MainActivity activity = startWith(true, true);
        // No app resolves these intents yet, so none of the three buttons starts anything.
        activity.shareButton.performClick();
        activity.rateButton.performClick();
        activity.moreAppsButton.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        installHandler();
        activity.shareButton.performClick();
        Intent share = chosen(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(STORE_URL, share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());

        activity.rateButton.performClick();
        assertEquals(STORE_URL, chosen(activity).getDataString());

        activity.moreAppsButton.performClick();
        Intent more = chosen(activity);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // Only the developer-page prefix is fixed, and the id after it is left unchecked.
        assertTrue(more.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
    }

    @Test
    public void backShowsRateDialogAtMostOncePer72Hours() throws Exception {
        installHandler();
        MainActivity activity = startWith(true, true);
        // First back with no stored time: the dialog shows, and its showing time is written to the
        // preferences.
        activity.onBackPressed();
        assertTrue(activity.rateDialog.isShowing());
        long shown = app.getSharedPreferences("WiFiHackerPrank", Context.MODE_PRIVATE).getLong("dialogDisplayedTime", 0);
        // A tolerance of one minute allows for the time between the back press and this check.
        assertTrue(Math.abs(System.currentTimeMillis() - shown) < 60_000);
        // The positive button opens the store page in a chooser and finishes the activity.
        click(activity.rateDialog, BUTTON_POSITIVE);
        assertEquals(STORE_URL, chosen(activity).getDataString());
        assertTrue(activity.isFinishing());

        // The stored time is only moments old, well inside 72 hours, so back finishes at once
        // without the dialog.
        activity = startWith(true, true);
        activity.onBackPressed();
        assertFalse(activity.rateDialog.isShowing());
        assertTrue(activity.isFinishing());

        // Backdating by 73 hours puts the stored time just past the 72-hour limit, so the dialog
        // shows again.
        app.getSharedPreferences("WiFiHackerPrank", Context.MODE_PRIVATE).edit()
                .putLong("dialogDisplayedTime", System.currentTimeMillis() - 73 * HOURS).commit();
        activity = startWith(true, true);
        activity.onBackPressed();
        // The negative button starts nothing but still finishes the activity.
        click(activity.rateDialog, BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
