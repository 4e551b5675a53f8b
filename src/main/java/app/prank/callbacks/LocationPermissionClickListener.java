package app.prank.callbacks;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.pritevio.wifihackerprank.activity.MainActivity;

/**
 * This listener requests the location permission again if a rationale should be shown for it,
 * otherwise it opens the app's settings so the permission can be enabled from there.
 */
public class LocationPermissionClickListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    public LocationPermissionClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // check if we can ask for location permission from dialog or not
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, ACCESS_FINE_LOCATION)) {
            // Fine location is tried first, and coarse only when fine gives no rationale. Both use
            // request code 1001, so the result handler cannot tell them apart by code.
            ActivityCompat.requestPermissions(activity, new String[]{ACCESS_FINE_LOCATION}, 1001);
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, ACCESS_COARSE_LOCATION)) {
            ActivityCompat.requestPermissions(activity, new String[]{ACCESS_COARSE_LOCATION}, 1001);
        } else {
            // When neither permission allows a rationale, asking again may show no prompt. So the
            // app's own details page is opened, where the permission can be granted by hand.
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            activity.startActivity(intent);
        }
    }
}
