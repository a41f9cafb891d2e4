/*
 * Receives Firebase Cloud Messaging callbacks and turns a message's notification payload into a
 * system notification that opens HomeActivity when tapped. onMessageReceived passes the title and
 * body to sendNotification. sendNotification builds the PendingIntent, ensures the notification
 * channel exists on Android O and later, and posts the notification. Data payloads and refreshed
 * tokens are only passed to LogUtils.debug, whose tagged form has an empty body, so these calls
 * print nothing.
 */
package com.pribeza.mobile.app.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pribeza.mobile.app.R;
import com.pribeza.mobile.app.activities.home.HomeActivity;
import com.pribeza.mobile.app.utils.LogUtils;

public class NotificationService extends FirebaseMessagingService {

    public NotificationService() {
        // do nothing.
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        LogUtils.debug("[NotificationService][onMessageReceived] From: "
                + remoteMessage.getFrom());

        // Only messages carrying a notification payload are shown; data-only messages reach just
        // the log call below.
        if (remoteMessage.getNotification() != null) {

            LogUtils.debug("[NotificationService][onMessageReceived] Message Notification Title: "
                    + remoteMessage.getNotification().getTitle());

            LogUtils.debug("[NotificationService][onMessageReceived] Message Notification Body: "
                    + remoteMessage.getNotification().getBody());

            sendNotification(
                    remoteMessage.getNotification().getTitle(),
                    remoteMessage.getNotification().getBody()
            );
        }

        LogUtils.debug(String.format(
                "[NotificationService][onMessageReceived] %s",
                remoteMessage.getData()
        ));
    }

    /**
     * @param token new token
     */
    @Override
    public void onNewToken(String token) {
        // The new token is neither stored nor sent anywhere from this method.
        super.onNewToken(token);

        LogUtils.debug(String.format(
                "[NotificationService][onNewToken] %s",
                token
        ));
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String title, String messageBody) {
        Intent intent = new Intent(this, HomeActivity.class);
        // If HomeActivity is already in the task, the activities above it are closed instead of a
        // new copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 is reused for every message, and FLAG_ONE_SHOT lets this intent be sent
        // only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_ONE_SHOT
        );

        // Must match the id given to the channel created below, or the notification is not shown
        // on Android O and later.
        String channelId = "default_notification_channel_id";
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setContentTitle(title)
                        .setSmallIcon(R.drawable.ic_launcher_foreground)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not make a second one, so running
            // this for every message still leaves one channel.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "com.pribeza.mobile.app",
                    NotificationManager.IMPORTANCE_DEFAULT);

            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 makes each new notification replace the previous one rather than add
        // another.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
