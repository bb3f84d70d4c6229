/*
 * Stands in for Firebase Messaging's FirebaseMessaging: the firebaseApp, the application context
 * and the tokenExecutor that token work runs on. There is
 * no server: the registration token comes from this stand-in's own registry on this device, the
 * "com.google.android.gms.appid" preferences, where the first fetch makes a random token and keeps
 * it. A token made anew is handed, as Firebase does (com.google.firebase.messaging.NEW_TOKEN), to
 * the app's messaging service: the one that its manifest declares for MESSAGING_EVENT.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.util.Base64;
import android.util.Log;

import com.google.firebase.FirebaseApp;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.MessagingSyncTask;

public class FirebaseMessaging {
    private static final Map<FirebaseApp, FirebaseMessaging> instances = new HashMap<>();
    private static ScheduledExecutorService syncExecutor;

    public final FirebaseApp firebaseApp;
    public final Context context;
    public final Executor tokenExecutor;

    private FirebaseMessaging(FirebaseApp app) {
        this.firebaseApp = app;
        this.context = app.applicationContext;
        this.tokenExecutor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "Firebase-Messaging-Init");
            thread.setDaemon(true);
            return thread;
        });
    }

    /** The messaging object of app, made on first use. */
    public static synchronized FirebaseMessaging getInstance(FirebaseApp app) {
        FirebaseMessaging messaging = instances.get(app);
        if (messaging == null) {
            messaging = new FirebaseMessaging(app);
            instances.put(app, messaging);
        }
        return messaging;
    }

    /**
     * The registration token, taken from the registry or made and stored there when it holds none;
     * blocks, so it runs on f.
     */
    public String blockingGetToken() throws IOException {
        String token;
        synchronized (FirebaseMessaging.class) {
            SharedPreferences registry = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
            token = registry.getString("token", null);
            if (token != null) {
                return token;
            }
            byte[] random = new byte[32];
            new SecureRandom().nextBytes(random);
            token = Base64.encodeToString(random, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            if (!registry.edit().putString("token", token).putLong("tokenAt", System.currentTimeMillis()).commit()) {
                throw new IOException("token registry not written");
            }
        }
        try {
            // The app's messaging service is the one that its manifest declares for MESSAGING_EVENT.
            List<ResolveInfo> services = context.getPackageManager().queryIntentServices(
                    new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName()), 0);
            if (services.isEmpty()) {
                Log.w("FirebaseMessaging", "new token not delivered: no messaging service declared");
            } else {
                context.startService(new Intent("com.google.firebase.messaging.NEW_TOKEN")
                        .setClassName(context.getPackageName(), services.get(0).serviceInfo.name).putExtra("token", token));
            }
        } catch (RuntimeException e) {
            Log.w("FirebaseMessaging", "new token not delivered", e);
        }
        return token;
    }

    /** Runs the sync task after delaySeconds on the sync thread. */
    public static void enqueueTaskWithDelaySeconds(MessagingSyncTask task, long delaySeconds) {
        synchronized (FirebaseMessaging.class) {
            if (syncExecutor == null) {
                syncExecutor = Executors.newSingleThreadScheduledExecutor(runnable -> {
                    Thread thread = new Thread(runnable, "TAG-topic");
                    thread.setDaemon(true);
                    return thread;
                });
            }
            syncExecutor.schedule(task, delaySeconds, TimeUnit.SECONDS);
        }
    }
}
