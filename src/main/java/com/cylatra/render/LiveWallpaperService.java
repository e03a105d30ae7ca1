/*
 * Runs a wallpaper engine that builds its sprites once, lays them out whenever the surface size
 * changes, and redraws on a main-thread Handler loop that runs only while visible. Each frame
 * clears to black, then advances and draws every sprite in list order, so the layers lie under the
 * panels added after them.
 */
package com.cylatra.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.cylatra.config.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * The live wallpaper: the layers, then the sweeping hands, advanced and drawn every
 * Settings.getDelay() milliseconds while the wallpaper is visible.
 */
public class LiveWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new SpriteEngine();
    }

    class SpriteEngine extends Engine {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final List<Sprite> sprites = new ArrayList<>();
        private final RectF surface = new RectF();
        private final Runnable nextFrame = this::drawFrame;
        private SurfaceHolder holder;
        private boolean visible;

        SpriteEngine() {
            for (int layer = 0; layer < Settings.getLayerCount(); layer++) {
                sprites.add(SpriteFactory.createAt(layer));
            }
            for (int i = 0; i < Settings.getPanelCount(); i++) {
                sprites.add(SpriteFactory.createPanel());
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            this.holder = holder;
            surface.set(0, 0, width, height);
            for (Sprite sprite : sprites) {
                sprite.layout(surface);
            }
            drawFrame();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                drawFrame();
            } else {
                handler.removeCallbacks(nextFrame);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            visible = false;
            this.holder = null;
            handler.removeCallbacks(nextFrame);
        }

        private void drawFrame() {
            // Dropping any pending frame first keeps a single loop running when drawFrame is
            // called from a visibility or surface change while a frame is already queued.
            handler.removeCallbacks(nextFrame);
            // lockCanvas may return null when the surface is not ready; the frame is then skipped,
            // but the loop still continues while visible.
            Canvas canvas = holder == null ? null : holder.lockCanvas();
            if (canvas != null) {
                try {
                    draw(canvas);
                } finally {
                    // Unlocking in finally posts the canvas even if drawing throws, so the surface
                    // is not left locked.
                    holder.unlockCanvasAndPost(canvas);
                }
            }
            if (visible) {
                handler.postDelayed(nextFrame, Settings.getDelay());
            }
        }

        private void draw(Canvas canvas) {
            canvas.drawColor(Color.BLACK);
            for (Sprite sprite : sprites) {
                // Each sprite advances by the nominal delay, not the measured time, so a late
                // frame moves sprites no further than an on-time one.
                sprite.advance(Settings.getDelay(), surface, surface);
                sprite.draw(canvas);
            }
        }
    }
}
