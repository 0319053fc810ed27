/*
 * Unit checks of Converter, Permission and CustomSeekbar under Robolectric at xhdpi, where one dp
 * is two pixels. The seekbar tests share a 400 by 50 bar with a maximum of 120, so each progress
 * step is 400 / 120 px along it.
 */
package com.rallaria.speedbooster.musicspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.rallaria.speedbooster.musicspeed.utils.Converter;
import com.rallaria.speedbooster.musicspeed.utils.GenericFileProvider;
import com.rallaria.speedbooster.musicspeed.utils.Permission;
import com.rallaria.speedbooster.musicspeed.views.CustomSeekbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class UtilitiesTest {
    /**
     * The Robolectric application, used as the context for each check.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void convertMillisecondsShowsHoursOnlyWhenThereAreAny() {
        // 3723000 ms is 1 h 2 min 3 s; hours are not padded, while minutes and seconds always take
        // two digits.
        assertEquals("1:02:03", Converter.convertMilliseconds(3723000));
        assertEquals("01:05", Converter.convertMilliseconds(65000));
    }

    @Test
    public void dpAndPixelsFollowTheDensity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // At xhdpi the density is 2, so 10 dp is 20 px and 20 px is 10 dp.
        assertEquals(20, Converter.getPixelFromDp(activity, 10));
        assertEquals(10, Converter.getDpFromPixel(activity, 20));
    }

    @Test
    public void oneCentimetreIsTenMillimetres() {
        DisplayMetrics metrics = new DisplayMetrics();
        // 254 dots per inch is 100 per centimetre, since an inch is 2.54 cm.
        metrics.xdpi = 254;
        assertEquals(100f, Converter.getPixelFromCm(metrics, 1), 0.01f);
    }

    @Test
    public void bitmapFromDrawableKeepsABitmapAndSizesOneWithoutSize() {
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        // A BitmapDrawable must give back its own bitmap, not a copy.
        assertSame(bitmap, Converter.getBitmapFromDrawable(new BitmapDrawable(app.getResources(), bitmap)));
        Bitmap color = Converter.getBitmapFromDrawable(new ColorDrawable(Color.RED));
        // A ColorDrawable has no size of its own, so the bitmap must fall back to 1 by 1.
        assertEquals(1, color.getWidth());
        assertEquals(1, color.getHeight());
    }

    @Test
    public void coverArtIsScaledToTheAskedSize() {
        // Whatever image is used for album 5, the result must be exactly 40 by 30; the last
        // argument is a drawable resource id.
        Bitmap art = Converter.getCoverArtPath(5, app, 40, 30, R.drawable.ic_share_nopress);
        assertEquals(40, art.getWidth());
        assertEquals(30, art.getHeight());
    }

    @Test
    public void checkPermissionIsZeroOnlyWhenAllAreGranted() {
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(app).grantPermissions(storage[0]);
        // With only one of the two granted the result is negative; it is 0 only once both are
        // granted.
        assertTrue(Permission.checkPermission(storage, app) < 0);
        shadowOf(app).grantPermissions(storage[1]);
        assertEquals(0, Permission.checkPermission(storage, app));
    }

    @Test
    public void checkServiceRunningMatchesTheClass() {
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, GenericFileProvider.class);
        // The shadowed ActivityManager reports a single running service whose component names
        // GenericFileProvider.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        assertTrue(Permission.checkServiceRunning(GenericFileProvider.class, app));
        // A class with no running entry must not match.
        assertFalse(Permission.checkServiceRunning(Converter.class, app));
    }

    private CustomSeekbar seekbar() {
        CustomSeekbar seekbar = new CustomSeekbar(app);
        // layout gives the bar its 400 px width without a parent.
        seekbar.layout(0, 0, 400, 50);
        seekbar.setMax(120);
        return seekbar;
    }

    @Test
    public void seekbarTouchReportsProgressAlongTheBar() {
        CustomSeekbar seekbar = seekbar();
        final List<String> calls = new ArrayList<>();
        seekbar.setOnSeekBarChangeListener(new CustomSeekbar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChange(long progress, boolean touch) {
                calls.add(progress + " " + touch);
            }

            @Override
            public void onStartTracking() {
                calls.add("start");
            }

            @Override
            public void onEndTracking() {
                calls.add("end");
            }
        });
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 50, Bitmap.Config.ARGB_8888));
        // Drawing first clears the dirty state, so isDirty below shows the touch caused a redraw
        // request.
        seekbar.draw(canvas);
        seekbar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 20, 0));
        assertTrue("redraws after the finger goes down", seekbar.isDirty());
        seekbar.draw(canvas);
        seekbar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, 20, 0));
        assertTrue("redraws as the finger moves", seekbar.isDirty());
        seekbar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 200, 20, 0));
        // x 100 maps to 100 * 120 / 400 = 30 and x 200 to 60; the up at the same x as the last
        // move adds no progress call.
        assertEquals(Arrays.asList("start", "30 true", "60 true", "end"), calls);
    }

    /** Whether the bar is drawn at x, on the row where it ends square: its line slants by 2sdp each way. */
    private static boolean drawnAt(CustomSeekbar seekbar, int x) {
        Bitmap bitmap = Bitmap.createBitmap(400, 50, Bitmap.Config.ARGB_8888);
        seekbar.draw(new Canvas(bitmap));
        // A pixel with alpha above 0 means the bar was painted there.
        return Color.alpha(bitmap.getPixel(x, 25 + seekbar.getResources().getDimensionPixelSize(R.dimen._2sdp))) > 0;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void seekbarDrawsToProgressAndAtLeastTenPixels() {
        CustomSeekbar seekbar = seekbar();
        seekbar.setProgress(30);
        // Progress 30 ends at 30 * 400 / 120 = 100 px, so x 95 is painted and x 105 is not.
        assertTrue(drawnAt(seekbar, 95));
        assertFalse(drawnAt(seekbar, 105));
        seekbar.setProgress(1);
        // Progress 1 reaches only about 3.3 px, but the bar is drawn at least 10 px long, so x 7
        // is painted and x 13 is not.
        assertTrue(drawnAt(seekbar, 7));
        assertFalse(drawnAt(seekbar, 13));
    }
}
