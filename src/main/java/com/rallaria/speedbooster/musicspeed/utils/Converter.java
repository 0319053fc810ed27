/*
 * Static helpers that turn values into display forms: milliseconds into a clock string, album ids
 * into MediaStore album-art URIs or bitmaps, dp and pixels into each other by display density, and
 * any Drawable into a Bitmap. The methods share no state and can be called in any order.
 */
package com.rallaria.speedbooster.musicspeed.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.io.IOException;

public class Converter {
    /**
     * Splits the value into whole hours, minutes and seconds and drops leftover milliseconds;
     * hours appear only when non-zero and are not padded. Example: 3,725,000 ms gives 1 h, remain
     * 125,000, 2 min, 5 s, so "1:02:05"; 65,000 ms gives "01:05".
     */
    public static String convertMilliseconds(long milliseconds) {
        int hour = (int) (milliseconds / (1000 * 60 * 60));
        long remain = (milliseconds % (1000 * 60 * 60));
        int min = (int) (remain / (1000 * 60));
        int sec = (int) ((remain % (1000 * 60)) / 1000);
        String result;
        if (hour > 0) {
            result = hour + ":";
        } else {
            result = "";
        }
        return result + String.format("%02d:%02d", min, sec);
    }

    public static Bitmap getCoverArtPath(long albumId, Context context, int width, int height, int drawableNotFound) {
        Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
        Bitmap result;
        Uri albumArtUri = ContentUris.withAppendedId(sArtworkUri, albumId);

        // On IOException the fallback drawable is decoded instead and returned at its resource
        // size, without scaling.
        try {
            result = MediaStore.Images.Media.getBitmap(context.getContentResolver(), albumArtUri);
            result = Bitmap.createScaledBitmap(result, width, height, true);
        } catch (IOException e) {
            e.printStackTrace();
            result = BitmapFactory.decodeResource(context.getResources(), drawableNotFound);
        }
        return result;
    }

    public static Uri getImageUri(long albumId) {
        Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
        return ContentUris.withAppendedId(sArtworkUri, albumId);
    }

    public static int getPixelFromDp(Activity context, int dp) {
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Scales by densityDpi over the 160 dpi baseline: 10 dp on a 480 dpi screen is 10 × 3 = 30
        // px.
        return Math.round(dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }

    public static float getPixelFromCm(DisplayMetrics metrics, int cm) {
        // TypedValue has no centimetre unit: 1 cm is given as 10 mm.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, cm * 10, metrics);
    }

    public static int getDpFromPixel(Activity context, int pixel) {
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Inverse of getPixelFromDp: 30 px on a 480 dpi screen is 30 / 3 = 10 dp, rounded to the
        // nearest int.
        return Math.round(pixel / (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }

    public static Bitmap getBitmapFromDrawable(Drawable drawable) {
        Bitmap bmp;

        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bmd = (BitmapDrawable) drawable;
            // A BitmapDrawable that already has a bitmap returns that bitmap itself rather than a
            // drawn copy.
            if (bmd.getBitmap() != null) {
                return bmd.getBitmap();
            }
        }
        // Drawables with no intrinsic size, such as a plain colour, are drawn onto a 1×1 bitmap.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bmp = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); // Single color bitmap will be created of 1x1 pixel
        } else {
            bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bmp);
        // Changes the drawable's own bounds to the bitmap size before drawing, so it fills the
        // whole canvas.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bmp;
    }
}
