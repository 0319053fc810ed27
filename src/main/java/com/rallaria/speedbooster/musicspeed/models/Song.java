/*
 * Holds one song's fields, set only by the constructor and read through getters; nothing changes
 * them afterwards. The fields match the columns of the app's song table one for one.
 */
package com.rallaria.speedbooster.musicspeed.models;

public class Song {
    /**
     * Stored in the song table's id column.
     */
    private long id;
    private String title;
    private String artist;
    /**
     * In milliseconds, as SongAdapter formats it with Converter.convertMilliseconds.
     */
    private int duration;
    /**
     * Stored in the song table's album_id column.
     */
    private long albumId;
    /**
     * Absolute path of the audio file.
     */
    private String data;

    public Song(long id, String title, String artist, int duration, long albumId, String data) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.duration = duration;
        this.albumId = albumId;
        this.data = data;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public int getDuration() {
        return duration;
    }

    public long getAlbumId() {
        return albumId;
    }

    public String getData() {
        return data;
    }
}
