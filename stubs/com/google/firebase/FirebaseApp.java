/*
 * Stands in for Firebase's FirebaseApp: the default app of the process, made by initializeApp
 * (FirebaseInitProvider calls it when the process starts, as the real provider does).
 */
package com.google.firebase;

import android.content.Context;

import java.util.function.Supplier;

import unnamed.CollectionSettings;

public class FirebaseApp {
    private static FirebaseApp defaultApp;

    public final Context applicationContext;
    /** The data-collection setting, read on first use. */
    public final Supplier<CollectionSettings> dataCollectionStore;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
        this.dataCollectionStore = new Supplier<CollectionSettings>() {
            private CollectionSettings settings;

            @Override
            public synchronized CollectionSettings get() {
                if (settings == null) {
                    settings = new CollectionSettings(applicationContext);
                }
                return settings;
            }
        };
    }

    /** Throws once the app is deleted; this stand-in's app is never deleted. */
    public void ensureNotDeleted() {
    }

    /** Makes the default app of context's application once; later calls return it. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        Context application = context.getApplicationContext();
        if (application == null) {
            application = context;
        }
        if (defaultApp == null || defaultApp.applicationContext != application) {
            defaultApp = new FirebaseApp(application);
        }
        return defaultApp;
    }

    /** The default app; throws IllegalStateException before initializeApp. */
    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return defaultApp;
    }
}
