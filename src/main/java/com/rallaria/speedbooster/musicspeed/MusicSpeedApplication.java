package com.rallaria.speedbooster.musicspeed;

import android.app.Application;

import com.rallaria.speedbooster.musicspeed.db.DatabaseManager;

/**
 * Hands the application context to the database, so the music library import works from anywhere.
 */
public class MusicSpeedApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity, so the database is ready for every
        // screen.
        DatabaseManager.INSTANCE.init(this);
    }
}
