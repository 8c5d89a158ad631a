package com.ixnora.brood;

import com.google.example.games.basegameutils.GameHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each test plays on a device with nothing saved, signed out, and quits the game at its end. */
@RunWith(RobolectricTestRunner.class)
abstract class DeviceTest {

    protected GameRun run;

    @Before
    public void NewDevice() {
        GameRun.WipeDevice();
    }

    @After
    public void Quit() {
        System.clearProperty(GameHelper.SIGNED_IN_SETTING);
        if (run != null) {
            run.Stop();
        }
    }
}
