// The start (README): Robolectric creates and starts AndroidLauncher, whose game opens in the
// device stand-in's window; this keeps the main looper idle until the game exits.
package com.ixnora.brood.device;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixnora.brood.AndroidLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Throwable {
        ActivityController<AndroidLauncher> launcher = Robolectric.buildActivity(AndroidLauncher.class).setup();
        while (ShadowAndroidApplication.IsRunning()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        launcher.pause().stop().destroy();
        if (ShadowAndroidApplication.GetFailure() != null) {
            throw ShadowAndroidApplication.GetFailure();
        }
    }
}
