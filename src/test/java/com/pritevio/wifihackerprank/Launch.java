/*
 * Asserts nothing, so the run fails only if building the activity or reading a label throws, for
 * example when one of the four button fields is still null after setup.
 */
package com.pritevio.wifihackerprank;

import android.widget.Button;

import com.pritevio.wifihackerprank.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: does the host's part (create, start, resume MainActivity) and prints the main
 * screen's button labels. Run it with: mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        // setup runs create, start, postCreate, resume and visible in that order, like a launch by
        // the system.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Button button : new Button[]{activity.startButton, activity.rateButton, activity.moreAppsButton, activity.shareButton})
            System.out.println(button.getText());
    }
}
