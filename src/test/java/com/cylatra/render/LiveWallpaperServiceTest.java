/*
 * Checks that the wallpaper service is found for the WallpaperService intent and guarded by
 * BIND_WALLPAPER, then runs its engine against a fake surface. A dynamic proxy stands in for
 * SurfaceHolder: lockCanvas hands out a canvas over a 300 by 400 bitmap and counts the call,
 * unlockCanvasAndPost counts posts, and every other method returns null. While visible, the engine
 * must draw at least 6 frames in 200 ms, post each one and leave a non-black centre pixel. After
 * it turns invisible, no further frames may be drawn.
 */
package com.cylatra.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWallpaperServiceTest {
    @Test
    public void engineDrawsFramesWhileVisible() {
        // The system finds the wallpaper by its intent and binds it with BIND_WALLPAPER.
        android.content.pm.ServiceInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE), 0).get(0).serviceInfo;
        // Takes the first service that answers the intent and expects it to be this service.
        assertEquals(LiveWallpaperService.class.getName(), info.name);
        assertEquals(android.Manifest.permission.BIND_WALLPAPER, info.permission);

        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        // Single-element arrays act as counters the proxy lambda can increment.
        int[] locks = new int[1];
        int[] posts = new int[1];
        // The system's surface: a canvas over our bitmap, counting locks and posts.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SurfaceHolder.class}, (proxy, method, args) -> {
                    if (method.getName().equals("lockCanvas")) {
                        locks[0]++;
                        return new Canvas(bitmap);
                    }
                    if (method.getName().equals("unlockCanvasAndPost")) posts[0]++;
                    return null;
                });

        LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 300, 400);
        engine.onVisibilityChanged(true);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        // Every locked canvas must be posted, so locks and posts stay equal.
        assertTrue(locks[0] >= 6);
        assertEquals(locks[0], posts[0]);
        assertNotEquals(Color.BLACK, bitmap.getPixel(150, 200));

        engine.onVisibilityChanged(false);
        // The count is taken after the engine turns invisible, and a further 200 ms must not add
        // any locks.
        int drawn = locks[0];
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(drawn, locks[0]);
    }
}
