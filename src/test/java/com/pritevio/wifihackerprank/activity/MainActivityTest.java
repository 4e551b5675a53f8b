package com.pritevio.wifihackerprank.activity;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;
import com.pritevio.wifihackerprank.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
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
        assertEquals(1000, shadowOf(start()).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        assertEquals(1001, shadowOf(start()).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION);
        assertNull(shadowOf(start()).getLastRequestedPermission());
    }
}
