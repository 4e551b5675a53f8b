/*
 * Drives the start screen: it loads a banner and an interstitial, wires four buttons, asks for
 * location permissions on launch, and prepares a rate-the-app dialog for the back key. The start
 * button walks a chain of gates: both location permissions, then Wi-Fi enabled, then a location
 * provider on in checkLocationService. Each gate that fails shows a dialog whose listener handles
 * the fix, and only passing the last gate leads to the interstitial or straight to
 * ScanResultActivity. The interstitial is also shown on every resume while it is loaded and valid,
 * and both ads are destroyed in onDestroy.
 */
package com.pritevio.wifihackerprank.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.pritevio.wifihackerprank.R;

import app.prank.callbacks.LocationSettingsClickListener;
import app.prank.callbacks.WifiEnableClickListener;
import app.prank.callbacks.MainInterstitialAdListener;
import app.prank.callbacks.LocationPermissionClickListener;
import app.prank.callbacks.MainAdListener;

public class MainActivity extends Activity {

    public static final int DEFAULT_GROUP = 0;
    public Button startButton;
    public Button rateButton;
    public Button moreAppsButton;
    public Button shareButton;
    public AdView bannerAd;
    /**
     * Shared by onResume and checkLocationService; both show it only when it is loaded and not
     * invalidated.
     */
    public InterstitialAd interstitialAd;

    /**
     * Built once at the end of onCreate and reused, so onBackPressed can ask isShowing instead of
     * stacking new dialogs.
     */
    public AlertDialog rateDialog;

    public WifiManager wifiManager;

    /**
     * Set to true when checkLocationService decides to show the interstitial; reset here only when
     * it opens the results directly.
     */
    public boolean waitingForAd = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        bannerAd = new AdView(this, "YOUR_MAIN_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner1_container);
        adContainer.addView(bannerAd);

        AdListener adListener = new MainAdListener(this);
        bannerAd.loadAd(bannerAd.buildLoadAdConfig().withAdListener(adListener).build());

        interstitialAd = new InterstitialAd(this, "YOUR_MAIN_INTERSTITIAL_PLACEMENT_ID");
        InterstitialAdListener interstitialAdListener = new MainInterstitialAdListener(this);
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());

        //Initialize WiFi Manager
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        startButton = findViewById(R.id.start_button);
        moreAppsButton = findViewById(R.id.more_apps_button);
        shareButton = findViewById(R.id.share_button);
        rateButton = findViewById(R.id.rate_button);


        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both location permissions must be granted. Missing either one only explains why,
                // and the OK button leads to the permission request.
                //Check ACCESS_FINE_LOCATION & ACCESS_COARSE_LOCATION permissions
                if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // Open dialog with permission allow button
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle(R.string.warning_text);

                    builder.setMessage(R.string.please_allow_network_location_text);
                    builder.setPositiveButton(R.string.ok_text, new LocationPermissionClickListener(MainActivity.this));

                    builder.setNegativeButton(R.string.cancel_text, null);
                    // Cancel has no listener and just dismisses, leaving the user on this screen.
                    builder.show();
                } else {
                    //If both permission allowed.

                    if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                        checkLocationService();
                    } else {
                        //if Wifi is Off
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle(R.string.wifi_text);
                        builder.setMessage(R.string.turn_on_wifi_text);
                        builder.setPositiveButton(R.string.turn_on_text, new WifiEnableClickListener(MainActivity.this));
                        builder.setNegativeButton(R.string.cancel_text, null);
                        builder.show();
                    }
                }
            }
        });

        //Share App
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getText(R.string.playstore_url));
                shareIntent.setType("text/plain");
                // Skips the chooser when no app handles plain-text sends, since startActivity
                // would otherwise throw ActivityNotFoundException.
                if (shareIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.share_via)));
                }
            }
        });

        //Rate App
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Open PlayStore link for rating
                openPlayStore(MainActivity.this);
            }
        });

        //More Apps
        moreAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String marketUrl = "https://play.google.com/store/apps/developer?id=Example-Developer";
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(marketUrl));
                // Opens the developer page through a chooser only when some app can view the link.
                if (intent.resolveActivity(getPackageManager()) != null)
                    startActivity(Intent.createChooser(intent, getString(R.string.complete_action_using_text)));
            }
        });

        //Permission check for location service
        int hasFineLocationPermission = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        int hasCoarseLocationPermission = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Uses request code 1000 when neither permission is held and 1001 when exactly one is.
        // Both codes ask for the same pair, and nothing is requested when both are granted.
        if (hasFineLocationPermission != PackageManager.PERMISSION_GRANTED && hasCoarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    1000);
        } else if (hasFineLocationPermission != PackageManager.PERMISSION_GRANTED || hasCoarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    1001);
        }
        // The positive button opens the store listing and then closes every activity in this task;
        // the negative button only closes them, so either choice exits the app.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_title);
        builder.setMessage(R.string.dialog_msg);
        builder.setPositiveButton(R.string.dialog_pos_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openPlayStore(MainActivity.this);
                finishAffinity();
            }
        });
        builder.setNegativeButton(R.string.dialog_neg_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finishAffinity();
            }
        });
        rateDialog = builder.create();
    }

    @Override
    public void onBackPressed() {
        SharedPreferences preferences = getSharedPreferences("WiFiHackerPrank", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Due when the stored time is older than 72 hours, which is 259,200,000 ms and still fits
        // in an int. A missing key reads as 0, so the first back press ever is always due.
        boolean isDialogDue = preferences.getLong("dialogDisplayedTime", 0) < (System.currentTimeMillis() - (72 * 60 * 60 * 1000));
        if (isDialogDue) {
            // Stamping the time before showing means back presses in the next 72 hours leave
            // normally, even if this dialog is cancelled.
            editor.putLong("dialogDisplayedTime", System.currentTimeMillis());
            editor.apply();
        }
        if (isDialogDue) {
            // The reused dialog is shown only if it is not already up.
            if (!rateDialog.isShowing()) {
                rateDialog.show();
            }
        } else {
            super.onBackPressed();

        }
    }

    @Override
    public void onResume() {
        // Runs before super.onResume, so returning from any other screen brings the interstitial
        // up again whenever one is loaded and valid.
        if (interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
            interstitialAd.show();
        }
        super.onResume();
    }

    /**
     * Function to check whether the Location Service is enabled or not.
     * Shows the alert when it is off; otherwise shows the interstitial ad or opens the scan results.
     */
    public final void checkLocationService() {
        // Check Location Service
        int mode;
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // Either provider counts; for example network location on with GPS off still gives
            // mode 1.
            mode = (gps_enabled || network_enabled) ? 1 : 0;
        } else {
            // A missing location service is treated the same as switched off.
            mode = 0;
        }

        if (mode == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.location_service_off_text);
            builder.setMessage(R.string.location_service_message_text);
            builder.setPositiveButton(R.string.set_text, new LocationSettingsClickListener(this));
            // Skip only dismisses; on this path no screen is opened.
            builder.setNegativeButton(R.string.skip_text, null);
            builder.show();
        } else {
            // Set before show, so it is already true by the time the ad's callbacks run.
            waitingForAd = true;
            if (interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated())
                interstitialAd.show();
            else {
                // Without a usable ad the results open immediately and the flag drops back to
                // false.
                openScanResults();
                waitingForAd = false;
            }
        }

    }

    @Override
    public void onDestroy() {
        if (bannerAd != null)
            bannerAd.destroy();
        if (interstitialAd != null) interstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public final void openScanResults() {
        startActivity(new Intent(MainActivity.this, ScanResultActivity.class));
    }

    /**
     * Static with the activity passed in, so the rate button and the rate dialog share one route
     * to the store link. The chooser opens only if some app can view the URL.
     */
    public static void openPlayStore(MainActivity context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(context.getString(R.string.playstore_url)));
        if (intent.resolveActivity(context.getPackageManager()) != null)
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.complete_action_using_text)));
    }
}
