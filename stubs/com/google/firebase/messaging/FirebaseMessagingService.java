/*
 * Stands in for Firebase Messaging's FirebaseMessagingService, with its hooks under the names that
 * subclasses override: c (onDeletedMessages), d (onMessageReceived) and e (onNewToken). The system
 * starts the service with Firebase's intents: com.google.firebase.messaging.NEW_TOKEN carries a new
 * token, com.google.firebase.MESSAGING_EVENT a push whose extras are its data, or, with message_type
 * "deleted_messages", the news that the server dropped pushes. Each start is handled on the main
 * thread, and the service stops itself once the latest start is handled.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import unnamed.PushMessage;

public abstract class FirebaseMessagingService extends Service {
    /** Pushes were dropped by the server; the app should sync. */
    public void c() {
    }

    /** A push arrived. */
    public void d(PushMessage message) {
    }

    /** The registration token changed. */
    public void e(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null) {
                handle(intent);
            }
        } finally {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    private void handle(Intent intent) {
        String action = intent.getAction();
        if ("com.google.firebase.messaging.NEW_TOKEN".equals(action)) {
            e(intent.getStringExtra("token"));
            return;
        }
        if (!"com.google.firebase.MESSAGING_EVENT".equals(action) && !"com.google.android.c2dm.intent.RECEIVE".equals(action)) {
            Log.d("FirebaseMessaging", "Unknown intent action: " + action);
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        String type = extras.getString("message_type");
        if (type == null || type.equals("gcm")) {
            d(new PushMessage(extras));
        } else if (type.equals("deleted_messages")) {
            c();
        } else {
            Log.w("FirebaseMessaging", "Received message with unknown type: " + type);
        }
    }
}
