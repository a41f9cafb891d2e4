/*
 * Checks how NotificationService handles push messages. A message with a notification part is
 * posted on the default channel, with its title and body and a tap that opens HomeActivity. A
 * data-only message or a new token posts nothing. Both tests read what was posted from the shadow
 * of the system NotificationManager.
 */
package com.pribeza.mobile.app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.pribeza.mobile.app.activities.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    private static NotificationManager notificationManager(NotificationService service) {
        return (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aMessageWithANotificationIsPosted() {
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        // The data payload is the same in both tests, so only the notification part decides
        // whether anything is posted.
        service.onMessageReceived(new RemoteMessage("/topics/news", Collections.singletonMap("id", "7"),
                new RemoteMessage.Notification("徵才快訊", "本週新增 12 個職缺")));

        Notification notification = shadowOf(notificationManager(service)).getAllNotifications().get(0);
        assertEquals("default_notification_channel_id", notification.getChannelId());
        assertEquals("徵才快訊", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("本週新增 12 個職缺", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aDataOnlyMessageOrANewTokenPostsNone() {
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        // A null notification part makes this a data-only message.
        service.onMessageReceived(new RemoteMessage("/topics/news", Collections.singletonMap("id", "7"), null));
        service.onNewToken("token");
        assertTrue(shadowOf(notificationManager(service)).getAllNotifications().isEmpty());
    }
}
