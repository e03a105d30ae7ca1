/*
 * Posts one reminder notification each time the service is started, then stops itself.
 * onStartCommand reads a Base64 string from AppSettings.notificationActivity and turns it back
 * into a Class with deserialize. It then builds a notification whose tap opens that activity and
 * shows a random message from a string array. serialize is the inverse of deserialize and produces
 * the text format that deserialize expects. When the skip setting is on, or the stored class is
 * missing or unreadable, the service goes straight to stopSelf without posting anything.
 */
package com.cylatra.application;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.util.Base64;

import androidx.core.app.NotificationCompat;

import com.cylatra.analytics.AnalyticsEvents;
import com.cylatra.res.ArrayResourceIds;
import com.cylatra.res.ColorResources;
import com.cylatra.res.DrawableResources;
import com.cylatra.res.StringIds;
import com.cylatra.util.RandomUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class CustomizeNotificationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only ever started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // When the skip flag is set, nothing is deserialized and control falls through to stopSelf
        // below.
        if (!AppSettings.skipNotification.get()) {
            // deserialize returns null on any decoding error, and the instanceof test below also
            // rejects a stored object that is not a Class, so both cases leave activityClass null.
            Object activityClassObject = deserialize(AppSettings.notificationActivity.get());
            Class activityClass = null;
            if (activityClassObject instanceof Class ) {
                activityClass = (Class) activityClassObject;
            }

            // When no activity class was stored, the service stops without a notification.
            if (activityClass != null) {

                Intent newIntent = new Intent(this, activityClass);
                // Every intent sent from this notification carries started_from_notification set
                // to true.
                newIntent.putExtra("started_from_notification", true);

                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                String[] localMessages = getResources().getStringArray(ArrayResourceIds.notificationMessages);
                int item = RandomUtil.randomInt(localMessages.length);
                String message = localMessages[item];

                // build notification
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "my_channel_01")
                        .setAutoCancel(true)
                        .setContentIntent(PendingIntent.getActivity(this, 0, newIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT))
                        .setContentTitle(getApplicationContext().getResources().getString(StringIds.notificationTitle))
                        .setContentText(message)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setSmallIcon(DrawableResources.notificationIcon)
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), DrawableResources.largeIcon))
                        .setTicker(this.getResources().getString(StringIds.notificationTicker))
                        .setWhen(System.currentTimeMillis())
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setColor(this.getResources().getColor(ColorResources.notificationColor));

                // From Android O, a notification posted to a channel that does not exist is not
                // shown, so the channel is created with the same id the builder uses; creating an
                // existing channel again does not reset the user's settings for it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String NOTIFICATION_CHANNEL_ID = "my_channel_01";
                    NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Enable notifications", NotificationManager.IMPORTANCE_DEFAULT);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                Notification notification = builder.build();

                // The fixed id 0 makes each new notification replace the previous one from this
                // service instead of stacking.
                notificationManager.notify(0, notification);
                AnalyticsEvents.logNotification24hShown();
            } else {
                this.stopSelf();
                return super.onStartCommand(intent, flags, startId);
            }

        }
        // Both the skip path and the posted path end here, so the service does its work once per
        // start command and does not stay running.
        this.stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Decodes Base64 text back to bytes and reads a single Java-serialized object from them. Any
     * exception, including malformed Base64 or a class that cannot be found, is reported to
     * CrashReporter and null is returned. A null argument also ends as null, because getBytes
     * throws inside the try.
     */
    public static Object deserialize(String baseStr64) {
        try {
            byte[] data = Base64.decode(baseStr64.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            ObjectInputStream ois = new ObjectInputStream(bais);
            return ois.readObject();
        } catch (Exception e) {
            CrashReporter.log(e);
        }

        return null;
    }
    /**
     * Writes the object with Java serialization and returns its bytes as Base64 text, the format
     * deserialize reads. On a failure, such as a non-serializable field, it logs the error and
     * returns null.
     */
    public static String serialize(Serializable o) {
        try{
            ByteArrayOutputStream baos = new ByteArrayOutputStream( );
            ObjectOutputStream oos = new ObjectOutputStream( baos );
            oos.writeObject( o );
            // flush pushes buffered object data into baos before its bytes are taken; without it
            // the encoded output could be cut short.
            oos.flush();
            // Base64.DEFAULT wraps the output in lines, which Base64.decode accepts, so the string
            // round-trips through deserialize.
            byte[] baseStr64 = Base64.encode(baos.toByteArray(),Base64.DEFAULT);

            return new String(baseStr64);
        }
        catch(Exception e){
            CrashReporter.log(e);
        }
        return null;
    }

}
