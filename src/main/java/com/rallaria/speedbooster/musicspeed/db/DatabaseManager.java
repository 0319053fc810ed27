/*
 * Singleton holding one SQLiteOpenHelper for the app's song table. init must run before
 * addSongToDatabase, which otherwise has no helper. The table is created at schema version 1 when
 * the database is first opened, and each call to addSongToDatabase replaces the whole table with
 * the given list.
 */
package com.rallaria.speedbooster.musicspeed.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rallaria.speedbooster.musicspeed.models.Song;

import java.util.List;

/**
 * The app's own database of the device's songs; init is called once by the Application.
 */
public enum DatabaseManager {
    /**
     * A single enum constant gives one shared instance, created by the JVM on first use.
     */
    INSTANCE;

    private static final String DATABASE_NAME = "music_speed_booster.db";
    private static final String TABLE_SONG = "song";

    private SQLiteOpenHelper mHelper;

    public void init(Context context) {
        // Building the helper opens nothing; onCreate runs on the first getWritableDatabase.
        mHelper = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The six columns mirror Song's fields; there is no key or unique constraint, so
                // duplicate ids in a list are stored as separate rows.
                db.execSQL("CREATE TABLE " + TABLE_SONG + " (id INTEGER, title TEXT, artist TEXT,"
                        + " duration INTEGER, album_id INTEGER, data TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Version 1 is the only schema.
            }
        };
    }

    /**
     * Replaces the stored songs with the given list, in one transaction.
     */
    public void addSongToDatabase(List<Song> songList) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // A null where clause deletes every row; as it is inside the transaction, a failure
            // later leaves the old rows in place.
            db.delete(TABLE_SONG, null, null);
            // With an empty list the table simply ends up empty.
            for (Song song : songList) {
                ContentValues values = new ContentValues();
                values.put("id", song.getId());
                values.put("title", song.getTitle());
                values.put("artist", song.getArtist());
                values.put("duration", song.getDuration());
                values.put("album_id", song.getAlbumId());
                values.put("data", song.getData());
                db.insert(TABLE_SONG, null, values);
            }
            // Without this mark endTransaction rolls back both the delete and the inserts.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
