/*
 * Launches MainActivity under Robolectric and checks that the container holds the delivery screen.
 */
package com.lornevan.driver;

import static org.junit.Assert.assertTrue;

import com.zalnevan.DeliveryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsTheDeliveryScreen() {
        // setup runs create, start and resume, and by the end of it the pending fragment commit
        // has been carried out.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DeliveryFragment);
    }
}
