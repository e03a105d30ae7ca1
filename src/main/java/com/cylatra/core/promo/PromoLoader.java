package com.cylatra.core.promo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.cylatra.application.CrashReporter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches from the promo server: the special-promo config, the cross-promo list and the pictures.
 * Requests run on a background thread; callbacks run on the main thread, and every failure, a
 * response that is not JSON included, calls onFailure.
 */
public class PromoLoader {
    /** The promo server's address; the promo.url system property points it at another server. */
    public static String baseUrl = System.getProperty("promo.url", "https://promo.example/inapp/cross_promo/");

    /**
     * Connecting and each read may each wait up to 10 seconds.
     */
    private static final int TIMEOUT_MS = 10_000;
    /**
     * At most two requests run at once; the rest wait in the queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);

    /**
     * For a non-null callback, exactly one of these runs per request, on the main thread.
     */
    public interface Callback<T> {
        void onSuccess(T result);

        void onFailure();
    }

    /**
     * position is handed back as given; loadIcon passes -1.
     */
    public interface ImageLoadListener {
        void onImageLoaded(PromoItem item, int position);
    }

    /** The special-promo config; the callback may be null. */
    public static void load(Callback<String> callback) {
        // The file name is appended directly, so baseUrl must end with a slash.
        fetchJson(baseUrl + "config.json", callback);
    }

    public static void fetchList(Callback<String> callback) {
        fetchJson(baseUrl + "list.json", callback);
    }

    /**
     * The same request as fetchList.
     */
    public static void loadFeatured(Callback<String> callback) {
        fetchList(callback);
    }

    public static void loadIcon(String url, ImageLoadListener listener, PromoItem item) {
        loadImage(url, listener, item, -1);
    }

    /**
     * Downloads the picture into item.bitmap, then tells the listener (which may be null) with the
     * position it was asked for. A failed download leaves the item as it was.
     */
    public static void loadImage(String url, ImageLoadListener listener, PromoItem item, int position) {
        executor.execute(() -> {
            try {
                byte[] data = download(url);
                // decodeByteArray gives null for bytes that are not an image. Turning that into an
                // IOException leaves the item unchanged.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap == null) {
                    throw new IOException("Not an image: " + url);
                }
                // The bitmap is set on the main thread, so code reading it there sees it before
                // the listener runs.
                onMainThread(() -> {
                    item.bitmap = bitmap;
                    if (listener != null) {
                        listener.onImageLoaded(item, position);
                    }
                });
            } catch (IOException e) {
                // A failed download only logs; the listener is not told.
                CrashReporter.log(e);
            }
        });
    }

    private static void fetchJson(String url, Callback<String> callback) {
        executor.execute(() -> {
            try {
                // The body is read as UTF-8 whatever the response declares.
                String json = new String(download(url), StandardCharsets.UTF_8);
                // Parsing here only checks the body; the callback receives the raw text.
                JsonElement root = JsonParser.parseString(json);
                // A bare value such as 42 or "text" parses but is rejected.
                if (!root.isJsonObject() && !root.isJsonArray()) {
                    throw new JsonParseException("Not a JSON object or array: " + url);
                }
                if (callback != null) {
                    onMainThread(() -> callback.onSuccess(json));
                }
            } catch (IOException | JsonParseException e) {
                CrashReporter.log(e);
                if (callback != null) {
                    onMainThread(callback::onFailure);
                }
            }
        });
    }

    private static void onMainThread(Runnable runnable) {
        // The main looper always exists in an app process, so a new Handler on it is enough.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static byte[] download(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            // Any final status but 200 fails, 204 included.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + address);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Reads to the end of the stream; the whole body is held in memory.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        } finally {
            // Runs on every path, failures included.
            connection.disconnect();
        }
    }
}
