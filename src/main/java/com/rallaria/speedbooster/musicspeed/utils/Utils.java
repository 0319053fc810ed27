package com.rallaria.speedbooster.musicspeed.utils;

import android.media.MediaMetadataRetriever;
import android.util.Log;

import java.io.File;

public class Utils {
    /**
     * Duration of the audio file in milliseconds, or 0 when it reports none or cannot be read.
     */
    public static int getDuration(File file) {
        int duration = 0;
        // Any failure, from a missing file to an unreadable one, ends in the catch with 0.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            // The duration is a decimal string of milliseconds, or null when the file reports
            // none.
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (value != null) {
                // A non-numeric value throws here and is logged, leaving 0.
                duration = Integer.parseInt(value);
            }
            retriever.release();
        } catch (Exception e) {
            Log.e("DURATION", file + ": " + e);
        }
        return duration;
    }
}
