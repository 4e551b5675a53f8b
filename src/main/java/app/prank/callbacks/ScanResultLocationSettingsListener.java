/*
 * Dialog button handler that starts the system location source settings screen from
 * ScanResultActivity, whichever button was pressed.
 */
package app.prank.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.pritevio.wifihackerprank.activity.ScanResultActivity;

/**
 * This listener opens the location settings when the dialog button is clicked.
 */
public class ScanResultLocationSettingsListener implements DialogInterface.OnClickListener {
    private final ScanResultActivity activity;

    public ScanResultLocationSettingsListener(ScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The intent carries only the settings action, with no extra data.
        Intent locationSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(locationSettingIntent);
    }
}
