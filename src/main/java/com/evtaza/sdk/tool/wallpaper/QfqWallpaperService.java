/*
 * Each engine draws a single static frame: a full fill in the theme colour, then a centred circle
 * whose radius is 30% of the shorter side. For example, a 1080 by 2340 surface gets a radius of
 * 324 px. It redraws on surface changes and when it becomes visible, and draws nothing between
 * those events.
 */
package com.evtaza.sdk.tool.wallpaper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import androidx.core.content.ContextCompat;

import vip.qfq.sdk.R;

/**
 * The app's live wallpaper: the theme colour with a pale circle, drawn whenever the surface changes
 * or becomes visible.
 */
public class QfqWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new ColorEngine();
    }

    private class ColorEngine extends Engine {
        private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ColorEngine() {
            // Set once per engine; every draw reuses this paint unchanged.
            circlePaint.setColor(Color.argb(0x33, 0xFF, 0xFF, 0xFF));
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            draw(holder);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                draw(getSurfaceHolder());
            }
        }

        private void draw(SurfaceHolder holder) {
            Canvas canvas = null;
            try {
                // lockCanvas can return null when the surface is not ready. The finally block
                // posts only a canvas that was actually locked, so every successful lock is
                // matched by exactly one unlockCanvasAndPost.
                canvas = holder.lockCanvas();
                if (canvas == null) {
                    return;
                }
                canvas.drawColor(ContextCompat.getColor(QfqWallpaperService.this, R.color.main_theme_color));
                float width = canvas.getWidth();
                float height = canvas.getHeight();
                canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) * 0.3f, circlePaint);
            } catch (RuntimeException ignored) {
                // The surface went away while drawing.
            } finally {
                if (canvas != null) {
                    try {
                        holder.unlockCanvasAndPost(canvas);
                    } catch (RuntimeException ignored) {
                        // Already released.
                    }
                }
            }
        }
    }
}
