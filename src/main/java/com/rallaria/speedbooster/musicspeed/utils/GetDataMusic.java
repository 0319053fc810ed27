/*
 * Reads every audio entry flagged as music from the device's external MediaStore, sorted by title.
 * It turns each row into a Song and passes the whole list to DatabaseManager in one call. The
 * query runs synchronously on the calling thread. When the query returns null or no rows, an empty
 * list is still passed on.
 */
package com.rallaria.speedbooster.musicspeed.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.rallaria.speedbooster.musicspeed.db.DatabaseManager;
import com.rallaria.speedbooster.musicspeed.models.Song;

import java.util.ArrayList;
import java.util.List;

public class GetDataMusic{

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static void getSongList(Context context) {
        ContentResolver resolver = context.getContentResolver();
        Uri songUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String sortOrder = MediaStore.Audio.Media.TITLE + " ASC";
        // Keeps only rows whose IS_MUSIC flag is non-zero; the null projection returns all
        // columns.
        String selection = MediaStore.Audio.Media.IS_MUSIC + "!= 0";
        Cursor songCursor = resolver.query(songUri, null, selection, null, sortOrder);
        List<Song> songList = new ArrayList<>();
        // moveToFirst is false for an empty result, which skips the loop entirely.
        if (songCursor != null && songCursor.moveToFirst()) {
            //get columns
            int titleColumn = songCursor.getColumnIndex
                    (MediaStore.Audio.Media.TITLE);
            int idColumn = songCursor.getColumnIndex
                    (MediaStore.Audio.Media._ID);
            int artistColumn = songCursor.getColumnIndex
                    (MediaStore.Audio.Media.ARTIST);
            int timeColumn = songCursor.getColumnIndex
                    (MediaStore.Audio.Media.DURATION);
            int albumIdColumn = songCursor.getColumnIndex
                    (MediaStore.Audio.Media.ALBUM_ID);
            int dataColumn = songCursor.getColumnIndex(MediaStore.Audio.Media.DATA);
            //add songs to list
            do {
                // Column indexes are looked up once before the loop and reused for every row;
                // duration, in milliseconds, is read as an int.
                long thisId = songCursor.getLong(idColumn);
                Log.e("IDMusic", thisId + "");
                String thisTitle = songCursor.getString(titleColumn);
                String thisArtist = songCursor.getString(artistColumn);
                int duration = songCursor.getInt(timeColumn);
                long thisAlbumId = songCursor.getLong(albumIdColumn);
                String path = songCursor.getString(dataColumn);
                Log.e("SONG_DETAILS", thisId + " " + thisTitle + " " + thisArtist + " " + duration + " " + path);
                // Each Song keeps the MediaStore id, the album id and the file path from the DATA
                // column.
                Song song = new Song(thisId, thisTitle, thisArtist, duration, thisAlbumId, path);
                songList.add(song);
            }
            while (songCursor.moveToNext());
        }
        // The cursor can be closed here because every row has already been copied into Song
        // objects made from plain values.
        if (songCursor != null) {
            songCursor.close();
        }
        DatabaseManager.INSTANCE.addSongToDatabase(songList);
    }
}
