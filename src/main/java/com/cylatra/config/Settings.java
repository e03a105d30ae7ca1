/*
 * Thin static accessors over integer and string-array resources, read through the application
 * context. None of them cache, so each call reads the resources again. The notification ringtone
 * count is the exception: it is cached in a static field. Ringtone lookups query RingtoneManager,
 * restricted to notification sounds. The ringtone path index is 1-based, and index 0 means no
 * ringtone.
 */
package com.cylatra.config;

import android.database.Cursor;
import android.media.RingtoneManager;

import com.cylatra.application.AppContext;
import com.cylatra.application.ScreenMetrics;
import com.cylatra.res.ArrayResourceIds;
import com.cylatra.resources.IntegerIds;

public class Settings {

    public static int getWidthUnits(){
        return ScreenMetrics.getWidthUnits();
    }

    public static int getFrameCount() {
        return AppContext.get().getResources().getInteger(IntegerIds.frame_count);
    }

    public static int getHeightUnits(){ return ScreenMetrics.getHeightUnits(); }

    public static int getMaxRows(){ return AppContext.get().getResources().getInteger(IntegerIds.max_rows); }

    public static int getMaxColumns(){ return AppContext.get().getResources().getInteger(IntegerIds.max_columns); }

    public static int getPanelCount(){ return AppContext.get().getResources().getInteger(IntegerIds.panel_count); }

    public static int getSpeedLimit(){ return AppContext.get().getResources().getInteger(IntegerIds.speed_limit); }

    public static int getDelay(){ return AppContext.get().getResources().getInteger(IntegerIds.delay); }

    public static int getOffset(){ return AppContext.get().getResources().getInteger(IntegerIds.offset); }

    public static int getSize() { return AppContext.get().getResources().getInteger(IntegerIds.size); }

    public static int getTickCount() {
        return AppContext.get().getResources().getInteger(IntegerIds.tick_count);
    }

    public static int getRadius() {
        return AppContext.get().getResources().getInteger(IntegerIds.radius);
    }

    public static int getBitCount() {
        return AppContext.get().getResources().getInteger(IntegerIds.bit_count);
    }

    public static int getStartAngle() {
        return AppContext.get().getResources().getInteger(IntegerIds.start_angle);
    }

    public static int getEndAngle() {
        return AppContext.get().getResources().getInteger(IntegerIds.end_angle);
    }

    public static final String[] layerFiles = new String[] {
            "background.lwp",
            "frame.lwp",
            "decoration.lwp",
            "hand_hours.lwp",
            "hand_minutes.lwp",
            "hand_seconds.lwp"
    };

    /**
     * Reads layer_titles. An index below 0 or past the end falls back to entry 0, so an empty
     * array throws here.
     */
    public static String getLayerName(int layer) {
        String[] names = loadNames();
        if (layer < 0 || layer >= names.length) layer = 0;
        return names[layer];
    }

    // Number of layer names
    public static  int getLayerCount() {
        // Counts the layer_names array, which differs from the layer_titles array read by
        // getLayerName and getNameCount.
        return getLayerNames().length;
    }

    public static String[] getLayerNames() {
        return AppContext.get().getResources().getStringArray(ArrayResourceIds.layer_names);
    }

    private static String[] loadNames() {
        return AppContext.get().getResources().getStringArray(ArrayResourceIds.layer_titles);
    }

    public static int getDuration(){
        return AppContext.get().getResources().getInteger(IntegerIds.duration);
    }

    /**
     * -1 means not counted yet. A count of 0 is also treated as uncached, so an empty result is
     * queried again on the next call.
     */
    private static int cachedRingtoneCount = -1;
    public static int countRingtones() {
        if (cachedRingtoneCount == 0 || cachedRingtoneCount == -1) {
            Cursor cursor = null;
            try {
                RingtoneManager ringtoneManager = new RingtoneManager(AppContext.get());
                ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);
                cursor = ringtoneManager.getCursor();
                // If the query throws, the field keeps its old value, so a first-time failure
                // returns -1.
                cachedRingtoneCount = cursor.getCount();
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return cachedRingtoneCount;
    }

    public static int getNameCount() {
        return loadNames().length;
    }

    public static int getLength() {
        return AppContext.get().getResources().getInteger(IntegerIds.length);
    }

    /**
     * Index 0 means no ringtone and returns an empty string. Index n reads cursor row n − 1, so
     * index 1 is the first notification ringtone. Any exception also yields an empty string.
     */
    public static String getRingtonePath(int index) {

        if (index == 0) {
            return "";
        }

        try {
            RingtoneManager ringtoneManager = new RingtoneManager(AppContext.get());
            ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);
            Cursor cursor = ringtoneManager.getCursor();

            if (cursor == null) {
                return "";
            } else {
                // An index past the end fails the move and gives an empty string.
                if (!cursor.moveToPosition(index - 1)) {
                    cursor.close();
                    return "";
                }
                String ringtoneId = cursor.getString(RingtoneManager.ID_COLUMN_INDEX);
                String ringtoneUri = cursor.getString(RingtoneManager.URI_COLUMN_INDEX);

                cursor.close();
                // The path is built as the uri column + "/" + the id column. This cursor is not
                // closed if an exception is thrown before this point.
                return  ringtoneUri + "/" + ringtoneId;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * visible is truncated to a whole percent v, and the result is 1 − ln(100 − v) / ln(100). For
     * example, 0.5 gives v = 50, and ln 50 / ln 100 ≈ 0.849, so the result is ≈ 0.151. A value of
     * 0 gives 0 and 0.99 gives 1. At 1.0, v = 100 takes ln 0, which makes the result positive
     * infinity.
     */
    public static float getLogScale(float visible) {
        int v = (int)(visible * 100);
        double d = Math.log(100 - v) / Math.log(100);
        return 1.0f-((float)d);
    }

}
