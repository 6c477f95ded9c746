/*
 * Shows images in ImageViews, from drawable resources or downloaded from URLs. Downloads run one
 * at a time on a single daemon thread, go into a shared in-memory cache keyed by URL, and are
 * applied back on the main thread. A weak map remembers the last URL each view asked for, so a
 * late download never overwrites a newer request. preload fills the same cache without touching
 * any view.
 */
package ad.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ImageLoader {

    /**
     * The default sizeOf counts entries, so the cache holds up to 16 bitmaps whatever their byte
     * size; the 17th put evicts the least recently used.
     */
    private static final LruCache<String, Bitmap> MEMORY = new LruCache<>(16);
    /**
     * Latest URL per view; weak keys let views that are no longer referenced drop out. Guarded by
     * its own lock, since WeakHashMap is not thread-safe.
     */
    private static final Map<ImageView, String> WANTED = new WeakHashMap<>();
    /**
     * One daemon thread: downloads run in request order, one after another, and never keep the
     * process alive.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ad-image-loader");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Shows a drawable resource; an animation-list or animated vector starts playing.
     */
    public static void load(ImageView view, int drawableRes) {
        view.setImageResource(drawableRes);
        Drawable drawable = view.getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    /**
     * Downloads the image on a worker thread and shows it, unless the view asked for another url
     * meanwhile. A null or empty url does nothing.
     */
    public static void load(Context context, final ImageView view, final String url) {
        if (view == null || url == null || url.isEmpty()) {
            return;
        }
        Bitmap cached = MEMORY.get(url);
        // Recorded even on a cache hit, so an earlier pending download for this view then sees a
        // different URL and is discarded.
        synchronized (WANTED) {
            WANTED.put(view, url);
        }
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        // Created on the caller's thread but bound to the main looper, so setImageBitmap always
        // runs on the main thread.
        final Handler main = new Handler(Looper.getMainLooper());
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                // A failed or undecodable download leaves the view untouched and caches nothing,
                // so the next load tries again.
                if (bitmap == null) {
                    return;
                }
                MEMORY.put(url, bitmap);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (WANTED) {
                            // Example: load(v, A), then load(v, B) before A finishes; when A's
                            // bitmap arrives WANTED holds B, so A is not shown but stays cached.
                            if (!url.equals(WANTED.get(view))) {
                                return;
                            }
                        }
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    /**
     * Downloads the image into the cache on the worker thread, for a later load.
     */
    public static void preload(final String url) {
        // Skips a URL already cached; a second preload queued before the first one finishes still
        // downloads again.
        if (url == null || url.isEmpty() || MEMORY.get(url) != null) {
            return;
        }
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = download(url);
                if (bitmap != null) {
                    MEMORY.put(url, bitmap);
                }
            }
        });
    }

    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            // Each attempt has 10-second connect and read timeouts. Any IOException gives null,
            // decodeStream gives null for data it cannot decode, and the connection is always
            // disconnected in finally.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
