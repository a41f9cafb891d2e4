/*
 * Stand-in for Firebase Cloud Messaging's service base class, a push service that can't be had
 * here: an android.app.Service to which whoever delivers a message hands it through
 * onMessageReceived, and a new token through onNewToken.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
