package app.prank.callbacks;

import android.content.DialogInterface;

import com.pritevio.wifihackerprank.activity.MainActivity;

/**
 * This listener enables the wifi when the dialog button is clicked,
 * then checks the location service.
 */
public class WifiEnableClickListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    public WifiEnableClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.wifiManager.setWifiEnabled(true);
        // Runs right after the Wi-Fi request, without waiting for Wi-Fi to actually turn on.
        activity.checkLocationService();
    }
}
