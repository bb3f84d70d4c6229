/*
 * Stands in for Firebase Messaging's FirebaseMessagingService, with the hooks that subclasses
 * override: onDeletedMessages, onMessageReceived and onNewToken. The system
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
    public void onDeletedMessages() {
    }

    /** A push arrived. */
    public void onMessageReceived(PushMessage message) {
    }

    /** The registration token changed. */
    public void onNewToken(String token) {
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
            onNewToken(intent.getStringExtra("token"));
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
            onMessageReceived(new PushMessage(extras));
        } else if (type.equals("deleted_messages")) {
            onDeletedMessages();
        } else {
            Log.w("FirebaseMessaging", "Received message with unknown type: " + type);
        }
    }
}
