/*
 * Lists nearby Wi-Fi networks and hands a locked one to HackingActivity. onCreate sets up ads and
 * an indeterminate progress bar. It then either starts a scan or, when no location provider is on,
 * shows a dialog whose buttons are handled by listeners given this activity. ScanReceiver is
 * registered only between onResume and onPause. It rebuilds the network list from each
 * scan-results broadcast, pads it with five fixed locked entries when it has at most one, points
 * the adapter at the new list and hides the bar. The refresh menu item starts another scan and
 * shows the bar again.
 */
package com.pritevio.wifihackerprank.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.pritevio.wifihackerprank.R;

import app.prank.callbacks.ScanResultAdListener;
import app.prank.callbacks.ScanResultInterstitialAdListener;
import app.prank.callbacks.ScanResultDialogListener;
import app.prank.callbacks.ScanResultLocationSettingsListener;
import app.prank.adapters.ConnectionPointAdapter;
import app.prank.models.NetworkItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScanResultActivity extends Activity implements AdapterView.OnItemClickListener {

    public static final int DEFAULT_GROUP = 0;
    public WifiManager wifiManager;
    public ListView resultListView;
    /**
     * Replaced, not cleared, on every broadcast. onItemClick reads this field, so it must refer to
     * the same list as adapter.items for positions to match.
     */
    public ArrayList<NetworkItem> networks;
    public ConnectionPointAdapter adapter;
    public ScanReceiver receiver;
    public AdView bannerAd;
    public InterstitialAd interstitialAd;

    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_result);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progressBar = findViewById(R.id.hacking_progressbar);

        progressBar.getIndeterminateDrawable().setColorFilter(0x00FFFFFF, PorterDuff.Mode.SRC_ATOP);
        progressBar.setIndeterminate(true);

        bannerAd = new AdView(this, "YOUR_SCAN_RESULT_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner2_container);
        adContainer.addView(bannerAd);

        AdListener adListener = new ScanResultAdListener(this);
        bannerAd.loadAd(bannerAd.buildLoadAdConfig().withAdListener(adListener).build());

        interstitialAd = new InterstitialAd(this, "YOUR_SCAN_RESULT_INTERSTITIAL_PLACEMENT_ID");
        InterstitialAdListener interstitialAdListener = new ScanResultInterstitialAdListener(this);
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());

        //Initialize components
        resultListView = findViewById(R.id.scan_result_list_view);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        receiver = new ScanReceiver();
        networks = new ArrayList<>();

        //Check for Location Service
        boolean mode = false;
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // Either provider being on is enough to start scanning.
            mode = (gps_enabled || network_enabled);
        }

        if (!mode) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.location_service_off_text);
            builder.setMessage(R.string.location_service_message_text);
            builder.setPositiveButton(R.string.set_text, new ScanResultLocationSettingsListener(this));
            builder.setNegativeButton(R.string.skip_text, new ScanResultDialogListener(this));
            builder.show();
        } else {
            // The outcome arrives as a broadcast to ScanReceiver, which onResume registers after
            // this.
            wifiManager.startScan();
        }
        // Starts with the empty list, so the view is blank until the first broadcast.
        adapter = new ConnectionPointAdapter(this, R.layout.connection_point, networks);

        resultListView.setAdapter(adapter);
        resultListView.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards an empty list; otherwise the clicked position indexes networks, the same list the
        // adapter displays.
        if (networks.size() != 0) {
            NetworkItem networkItem = networks.get(position);
            // Open networks get only an explanatory dialog; locked ones pass their SSID to
            // HackingActivity under the extra key it reads.
            if (!networkItem.locked) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.open_network_dont_hack_text);
                builder.setPositiveButton(R.string.ok_text, null);
                builder.show();
            } else {
                Intent i = new Intent(this, HackingActivity.class);
                i.putExtra("SSID_NAME", networkItem.ssid);
                startActivity(i);
            }
        }
    }

    @Override
    public void onResume() {
        // Registered here and unregistered in onPause, so scans that finish while the activity is
        // paused are not received.
        registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        if (interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated())
            interstitialAd.show();
        super.onResume();
    }

    @Override
    public void onPause() {

        // Must pair with the registration in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Consumes the refresh item; ScanReceiver hides the bar again when results arrive.
        if (id == R.id.refresh_button) {
            wifiManager.startScan();
            progressBar.setIndeterminate(true);
            progressBar.setVisibility(View.VISIBLE);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.result_refresh, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        if (bannerAd != null)
            bannerAd.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Receiver class to receive the WiFi scan result.
     */
    public class ScanReceiver extends BroadcastReceiver {
        @SuppressLint("UseValueOf")
        @Override
        public void onReceive(Context context, Intent intent) {
            //scanResults array will contains the list of all access points
            List<ScanResult> scanResults = wifiManager.getScanResults();
            // A new list each time, so the list the adapter still holds is untouched until the
            // swap below.
            networks = new ArrayList<>(scanResults.size());
            String ssid;

            for (int i = 0; i < scanResults.size(); i++) {
                ScanResult res = scanResults.get(i);
                ssid = res.SSID;

                // A network counts as locked when its capabilities name a security scheme:
                // "[WPA2-PSK-CCMP][ESS]" is locked; "[ESS]" and "[WPS][ESS]" are open.
                boolean isLocked = res.capabilities.matches(".*(WEP|WPA|RSN|PSK|EAP|SAE).*");

                String securityMode;

                // Only the first bracketed group is examined. "[WPA2-PSK-CCMP][ESS]" gives
                // "[WPA2-PSK-CCMP", which takes the WPA2-PSK branch. "[WPA-PSK-TKIP]" matches
                // WPA-PSK first. "[RSN-PSK-CCMP]" matches neither and falls to the combined label.
                String mode = res.capabilities.split("]")[0];
                if (mode.contains("WPA-PSK"))
                    securityMode = getString(R.string.secured_with_text) + " WPA-PSK";
                else if (mode.contains("WPA2-PSK"))
                    securityMode = getString(R.string.secured_with_text) + " WPA2-PSK";
                else securityMode = getString(R.string.secured_with_text) + " WPA-PSK/WPA2-PSK";

                // Overrides the label for unlocked networks; for example "[ESS]" hit the fallback
                // branch above and ends up labelled open here.
                if (!isLocked) securityMode = getString(R.string.open_network_text);

                // Inserting at i while i runs up from 0 keeps scan order, the same as appending.
                networks.add(i, new NetworkItem(ssid, isLocked, securityMode));
            }

            // With zero or one real network, five fixed locked names are appended and the whole
            // list is shuffled, so a lone real entry lands at a random position among six.
            if (networks.isEmpty() || networks.size() <= 1) {
                networks.add(new NetworkItem("TP-Link 5000", true, getString(R.string.secured_with_text) + " WPA2-PSK"));
                networks.add(new NetworkItem("Catch me if you can", true, getString(R.string.secured_with_text) + " WPA2-PSK"));
                networks.add(new NetworkItem("Office WiFi", true, getString(R.string.secured_with_text) + " WPA2-PSK"));
                networks.add(new NetworkItem("D-Link Super M30", true, getString(R.string.secured_with_text) + " WPA2-PSK"));
                networks.add(new NetworkItem("Avengerzzz", true, getString(R.string.secured_with_text) + " WPA2-PSK"));

                Collections.shuffle(networks);
            }
            // Swapping the adapter's list and the field together keeps click positions aligned
            // with the rows.
            adapter.items = networks;
            adapter.notifyDataSetChanged();

            // The bar is hidden on every broadcast. The toast appears whenever the list is
            // non-empty, which after the padding above is every time.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.invalidate();
                    progressBar.setVisibility(View.INVISIBLE);
                    if (networks.size() > 0)
                        Toast.makeText(ScanResultActivity.this, R.string.tap_on_network_text, Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
