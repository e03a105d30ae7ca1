package com.cylatra.application.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.cylatra.res.IdResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherShowsTheSplashThenTheHome() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();

        Dialog splash = ShadowDialog.getShownDialogs().get(0);
        assertTrue(splash instanceof SplashDialog);
        assertFalse(splash.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(IdResources.layout_root).getVisibility());
    }
}
