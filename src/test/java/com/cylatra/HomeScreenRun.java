/*
 * Launches whatever activity the manifest marks as launcher, under Robolectric with native
 * graphics on a 360 by 740 dp screen, while PromoServerRule serves the promo data on a local port.
 * It waits until one of the three native ad slots is shown, then prints every visible non-empty
 * text and which slot was filled. Finally it draws the decor view into a PNG. The only check it
 * makes is the five-second wait.
 */
package com.cylatra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylatra.res.IdResources;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the launcher activity that the manifest declares, with the promo stand-in server running,
 * lets the splash pass and prints what the home screen shows; also writes target/home.png. Not part
 * of the test suite: README says how to run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class HomeScreenRun {

    @Rule
    public final PromoServerRule promoServer = new PromoServerRule();

    @Test
    public void showHome() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The intent comes from the package manager, so the run follows the manifest's launcher
        // activity; if the manifest declared none, the next line would throw a
        // NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
        View admob = home.findViewById(IdResources.native_banner_layout_admob);
        View crossPromo = home.findViewById(IdResources.native_layout_custom);
        View special = home.findViewById(IdResources.native_layout_custom_special);
        // This ends as soon as any slot shows. The ad results arrive on the main looper, so Await
        // idles it between checks and fails after five seconds.
        Await.until(() -> admob.isShown() || crossPromo.isShown() || special.isShown());
        // Moves the main looper clock five seconds on, so that delayed posts such as the splash
        // have run before the screen is read.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        System.out.println("== Home screen (" + home.getClass().getSimpleName() + ")");
        printTexts(home.getWindow().getDecorView());
        // The checks go in order: the AdMob banner first, then the special slot. Only if neither
        // shows is the local cross promo assumed and its title read.
        System.out.println("== Native ad slot: " + (admob.isShown() ? "AdMob banner (stand-in)"
                : special.isShown() ? "special cross promo"
                : "local cross promo: " + ((TextView) home.findViewById(IdResources.native_ad_title)).getText()));

        View root = home.getWindow().getDecorView();
        // The decor view must be laid out first: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a missing target folder makes the
        // stream fail.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Screenshot: target/home.png");
    }

    private static void printTexts(View view) {
        // isShown is false for a hidden view and for any view under a hidden parent, so each
        // hidden subtree is skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
