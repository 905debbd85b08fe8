// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (no registry here serves the
// push library): the service that push messages and new tokens are handed to. Nothing delivers
// pushes on this machine; a test's own call hands a message in.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
