/*
 * Runs the staged cracking screen for the network name passed in the SSID_NAME extra. It starts an
 * interstitial load, shows the name under an indeterminate progress bar, and starts a
 * twelve-second countdown that is handed this activity. showPasswordDialog builds a ten-character
 * random string and offers to copy it or dismiss. showInterstitial marks the ad as used and either
 * shows the loaded ad or posts a back-press runnable on the UI thread. onDestroy releases the ad
 * and nulls the field, which makes showInterstitial take the back-press path afterwards.
 */
package com.pritevio.wifihackerprank.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.pritevio.wifihackerprank.R;

import app.prank.callbacks.BackPressRunnable;
import app.prank.callbacks.CopyTextClickListener;
import app.prank.callbacks.HackingAdListener;
import app.prank.callbacks.HackingCountdownTimer;
import app.prank.callbacks.HackingDismissListener;

import java.util.Random;

public class HackingActivity extends Activity {

    public InterstitialAd interstitialAd;

    public TextView commandsView;

    public String ssidName;

    public ProgressBar progressBar;

    public boolean adShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hacking);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        interstitialAd = new InterstitialAd(this, "YOUR_HACKING_INTERSTITIAL_PLACEMENT_ID");
        InterstitialAdListener adListener = new HackingAdListener(this);
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(adListener).build());

        Intent intent = getIntent();
        // May be null if the extra is absent; the string concatenations below then show the text
        // "null".
        ssidName = intent.getStringExtra("SSID_NAME");

        commandsView = findViewById(R.id.commands_textView);

        progressBar = findViewById(R.id.hacking_progressbar);

        progressBar.getIndeterminateDrawable().setColorFilter(0x00FFFFFF, PorterDuff.Mode.SRC_ATOP);
        progressBar.setIndeterminate(true);

        Typeface hackerFont = Typeface.createFromAsset(getAssets(), "HACKED.ttf");

        commandsView.setTypeface(hackerFont);
        commandsView.setText("");
        commandsView.append(getString(R.string.processing_text) + " " + ssidName + "...");

        // Timer of 12 seconds, ticking every second
        CountDownTimer timer = new HackingCountdownTimer(this, 12000, 1000);
        timer.start();

    }

    /**
     * Function to show dialog with password.
     */
    public final void showPasswordDialog() {
        ClipboardManager clipboardManager = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each of the ten characters is drawn uniformly from these 66 symbols; for example
        // nextInt(66) returning 10 picks '@'.
        String characters = "0123456789@#$%ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        Random rand = new Random();
        int size = 10;

        char[] text = new char[size];
        for (int i = 0; i < size; i++) {
            text[i] = characters.charAt(rand.nextInt(characters.length()));
        }

        final String finalPwd = new String(text);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.password_text);
        String passwordSnippet = getString(R.string.password_of_text) + " " + ssidName + " : " + finalPwd;
        builder.setMessage(passwordSnippet);
        builder.setPositiveButton(R.string.copy_to_clipboard_text, new CopyTextClickListener(this, finalPwd, clipboardManager));
        builder.setNegativeButton(R.string.cancel_text, new HackingDismissListener(this));

        // The countdown may finish after the user has left; a dialog shown on a finishing activity
        // could not attach its window.
        if (!this.isFinishing()) {
            builder.show();
        }
    }

    /**
     * Show Interstitial ad.
     */
    public static void showInterstitial(HackingActivity hackingActivity) {
        // Set before any branch, so the flag is true whether or not the ad actually appears.
        hackingActivity.adShown = true;
        if (hackingActivity.interstitialAd != null && hackingActivity.interstitialAd.isAdLoaded()) {
            // A loaded but invalidated ad falls back the same way as an unloaded one, by posting
            // the back press to the UI thread.
            if (!hackingActivity.interstitialAd.isAdInvalidated()) hackingActivity.interstitialAd.show();
            else hackingActivity.runOnUiThread(new BackPressRunnable(hackingActivity));
        } else hackingActivity.runOnUiThread(new BackPressRunnable(hackingActivity));
    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            // Nulled after destroy so the null check in showInterstitial no longer finds an ad.
            interstitialAd = null;
        }
        super.onDestroy();
    }
}
