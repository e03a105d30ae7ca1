/*
 * Checks static Settings helpers: layer names with their fallback, ringtone counting and lookup
 * through the media content provider, the log scale, and two Dimens limits. A fake provider
 * registered under the "media" authority returns two notification sounds for internal-storage
 * queries and no rows otherwise.
 */
package com.cylatra.config;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void layerNameFallsBackToTheFirstTitle() {
        // Index 1 names its own layer, while indices below or above the known range fall back to
        // the first title.
        assertEquals("Frame", Settings.getLayerName(1));
        assertEquals("Background", Settings.getLayerName(-1));
        assertEquals("Background", Settings.getLayerName(99));
    }

    @Test
    public void ringtonesAreTheMediaProvidersNotificationRows() {
        // With no rows (before a count is cached) there is nothing to count or read.
        assertEquals(0, Settings.countRingtones());
        assertEquals("", Settings.getRingtonePath(1));

        Robolectric.setupContentProvider(Media.class, "media");
        assertEquals(2, Settings.countRingtones());
        // Paths are looked up 1-based: 0 and 3 fall outside the two rows, and 2 is the second row,
        // whose id 5 ends the returned URI.
        assertEquals("", Settings.getRingtonePath(0));
        assertEquals("content://media/internal/audio/media/5", Settings.getRingtonePath(2));
        assertEquals("", Settings.getRingtonePath(3));
    }

    @Test
    public void logScaleAndLimitsFollowTheirComments() {
        // Compared within a 1e-4 tolerance, since the scale is a float computation.
        assertEquals(0.1505f, Settings.getLogScale(0.5f), 1e-4f);
        assertEquals(107, Dimens.primaryLimit);
        assertEquals(115, Dimens.secondaryLimit);
    }

    /** The device's media provider: two notification sounds in internal storage. */
    public static class Media extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            // Rows are returned only for internal-storage URIs whose selection mentions
            // is_notification; any other query gets an empty cursor with the requested columns.
            // Each row supplies an id followed by three strings, in the order of the requested
            // columns.
            if (uri.toString().contains("internal") && where.contains("is_notification")) {
                cursor.addRow(new Object[] {3, "Bell", "Bell", "bell"});
                cursor.addRow(new Object[] {5, "Chime", "Chime", "chime"});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }
}
