/*
 * Checks which banners show in menus and during play, and that owning the ad-free version hides
 * them and the no-ads button, also after a restart.
 */
package com.ixnora.brood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.badlogic.gdx.pay.PurchaseSystem;

import org.junit.Test;

public class AdsTest extends DeviceTest {

    /** Which banners show: "top", "bottom", both or "none". */
    private String Banners() {
        // Waits first, so that visibility changes posted to the UI thread have run before the
        // fields are read.
        run.Idle(50);
        boolean top = ((View) GameRun.Field(run.launcher, "topAd")).getVisibility() == View.VISIBLE;
        boolean bottom = ((View) GameRun.Field(run.launcher, "bottomAd")).getVisibility() == View.VISIBLE;
        // Top visible and bottom hidden gives "top"; neither visible gives "none".
        return top ? (bottom ? "both" : "top") : (bottom ? "bottom" : "none");
    }

    @Test
    public void BannersShowInMenusUntilTheAdFreeVersionIsOwned() {
        run = GameRun.Start();
        assertEquals("bottom", Banners());
        assertTrue(run.Shows(Assets.noad_button));

        // Without the entitlement paid, this touch changes nothing on screen.
        run.Touch(Assets.noad_button);
        assertEquals("bottom", Banners());
        assertTrue(run.Shows(Assets.noad_button));

        run.Touch(Assets.play_icon);
        run.Touch("Tutorial");
        assertEquals("none", Banners());
        run.Touch(Assets.pause_icon);
        assertEquals("bottom", Banners());
        run.Back();
        assertEquals("none", Banners());

        run.WaitFor("the dead menu", () -> run.IsShown("DeadMenu"));
        assertEquals("top", Banners());
        assertTrue(run.Shows(Assets.noad_button));

        run.Idle(400);
        run.Touch(Assets.play_icon);
        run.Touch(Assets.pause_icon);
        // The entitlement is marked paid before the touch, so this purchase goes through and both
        // banners vanish.
        PurchaseSystem.setPaid(IkWilBrood.NO_ADS);
        run.Touch(Assets.noad_button);
        assertEquals("none", Banners());
        assertFalse(run.Shows(Assets.noad_button));
        run.Stop();

        // A fresh start must find the purchase again through restore.
        run = GameRun.Start();
        assertEquals("none", Banners());
        assertFalse(run.Shows(Assets.noad_button));
    }
}
