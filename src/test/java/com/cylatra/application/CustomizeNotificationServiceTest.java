/*
 * Tests the daily notification. The first HomeActivity start schedules one alarm a day ahead,
 * aimed at CustomizeNotificationService, and a later start leaves that alarm as it is. Running the
 * service with the alarm's intent posts a notification whose tap reopens HomeActivity, while a
 * skip flag or no stored activity posts nothing. The Robolectric shadows of AlarmManager and
 * NotificationManager show what was scheduled and posted.
 */
package com.cylatra.application;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cylatra.application.home.HomeActivity;
import com.cylatra.res.*;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class CustomizeNotificationServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

    /**
     * Builds the service with the given intent, runs onCreate, then onStartCommand with flags 0
     * and start id 1, and returns the instance.
     */
    private CustomizeNotificationService run(Intent intent) {
        return Robolectric.buildService(CustomizeNotificationService.class, intent).create().startCommand(0, 1).get();
    }

    @Test
    public void firstHomeStartAloneSchedulesIt() {
        long start = System.currentTimeMillis();
        Robolectric.buildActivity(HomeActivity.class).setup();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // 86_400_000 ms is 24 hours; the one-second tolerance covers the time between reading
        // start and the activity scheduling the alarm.
        assertEquals(start + 86_400_000, alarm.getTriggerAtMs(), 1000);
        assertEquals(CustomizeNotificationService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Moves the clock an hour on before the second start. The count staying at 1 with an
        // unchanged trigger time shows the first alarm was kept, not replaced or added to.
        ShadowLooper.idleMainLooper(1, TimeUnit.HOURS);
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(alarm.getTriggerAtMs(), alarms.peekNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void alarmedServiceNotifiesToOpenTheStoredHome() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Runs the service with the very intent the alarm would deliver, not one built by hand.
        run(shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent());

        assertEquals(1, shadowOf(manager).size());
        Notification n = shadowOf(manager).getNotification(0);
        assertEquals("my_channel_01", n.getChannelId());
        assertEquals("Your live wallpaper is waiting", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Time to refresh your home screen", n.tickerText);
        // The body must be one of the notification_messages entries; which entry is chosen is not
        // fixed.
        assertTrue(Arrays.asList(app.getResources().getStringArray(ArrayResourceIds.notificationMessages))
                .contains(n.extras.getString(Notification.EXTRA_TEXT)));
        assertEquals(DrawableResources.notificationIcon, n.getSmallIcon().getResId());
        assertNotNull(n.getLargeIcon());
        assertEquals(app.getColor(ColorResources.notificationColor), n.color);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("started_from_notification", false));
    }

    @Test
    public void skipOrNoActivityPostsNothing() {
        // The first run has a stored activity but skip set; the second has skip cleared but no
        // stored activity. Together the two runs must leave zero notifications.
        AppSettings.notificationActivity.set(CustomizeNotificationService.serialize(HomeActivity.class));
        AppSettings.skipNotification.set(true);
        run(new Intent());

        AppSettings.skipNotification.set(false);
        AppSettings.notificationActivity.set(null);
        run(new Intent());
        assertEquals(0, shadowOf(manager).size());
    }
}
