/*
 * Checks that GetDataMusic.getSongList copies music from the media store into the app's song
 * table. A provider registered under the "media" authority answers queries from an in-memory
 * SQLite table, so the selection and sort order GetDataMusic passes are carried out by SQLite. The
 * result is read back straight from the app's database file.
 */
package com.rallaria.speedbooster.musicspeed;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.rallaria.speedbooster.musicspeed.utils.GetDataMusic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GetDataMusicTest {
    /**
     * Static because Robolectric creates the provider itself, and it must still reach the table
     * the test fills.
     */
    private static SQLiteDatabase library;

    /** The device's media store, answering the query's selection and sort order itself. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The URI is not looked at, so every audio query lands on the same table with its
            // selection and sort order as given.
            return library.query("audio", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static String storedSongs(SQLiteDatabase app) {
        String songs = "";
        // Selects columns in table order; the cursor is closed by try-with-resources.
        try (Cursor c = app.rawQuery("SELECT id, title, artist, duration, album_id, data FROM song", null)) {
            while (c.moveToNext()) {
                for (int i = 0; i < 6; i++) {
                    // Fields are joined by spaces and each row ends with "|", e.g. "9 Apple Ann
                    // 2000 90 /music/a.mp3|"; integer columns come back as decimal text.
                    songs += c.getString(i) + (i < 5 ? " " : "|");
                }
            }
        }
        return songs;
    }

    @Test
    public void importStoresMusicInTitleOrderAndAnEmptyLibraryEmptiesIt() {
        // create(null) makes an in-memory database.
        library = SQLiteDatabase.create(null);
        library.execSQL("CREATE TABLE audio (_id INTEGER, title TEXT, artist TEXT, duration INTEGER,"
                + " album_id INTEGER, _data TEXT, is_music INTEGER)");
        // Row 8 has is_music 0 and must be left out; Apple must come before Zebra though inserted
        // after it, so the import sorts by title.
        library.execSQL("INSERT INTO audio VALUES (7, 'Zebra', 'Zed', 1000, 70, '/music/z.mp3', 1),"
                + " (8, 'Alarm', 'Phone', 500, 0, '/ringtones/a.ogg', 0), (9, 'Apple', 'Ann', 2000, 90, '/music/a.mp3', 1)");
        // "media" is the MediaStore authority, so the app's media store queries reach this
        // provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Context context = RuntimeEnvironment.getApplication();
        // Opens the same file DatabaseManager names, creating it if needed, so the checks see what
        // the import committed.
        SQLiteDatabase app = SQLiteDatabase.openDatabase(
                context.getDatabasePath("music_speed_booster.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY);

        GetDataMusic.getSongList(context);
        assertEquals("9 Apple Ann 2000 90 /music/a.mp3|7 Zebra Zed 1000 70 /music/z.mp3|", storedSongs(app));

        // An empty library must leave an empty table, showing the import deletes old rows rather
        // than adding to them.
        library.execSQL("DELETE FROM audio");
        GetDataMusic.getSongList(context);
        assertEquals("", storedSongs(app));
    }
}
