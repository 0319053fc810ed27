/*
 * Robolectric tests that run CollectionAudioActivity over real files in Constants.APP_PATH. open
 * clears that folder, writes empty audio files with faked durations and a .nomedia, and starts the
 * activity; the tests then check rows, the empty state, the back button, the ad container and the
 * swipe buttons. Durations come from ShadowMediaMetadataRetriever because Robolectric decodes no
 * media. swipeAndTap sends real touch events through ItemTouchHelper, so it depends on
 * SwipeItemTouchHelperCallback's geometry and BUTTON_WIDTH.
 */
package com.rallaria.speedbooster.musicspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.rallaria.speedbooster.musicspeed.interfaces.SwipeItemTouchHelperCallback;
import com.rallaria.speedbooster.musicspeed.utils.Constants;
import com.rallaria.speedbooster.musicspeed.views.CollectionAudioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollectionAudioActivityTest {
    /**
     * Both fields are set by open, which each test calls first.
     */
    private CollectionAudioActivity activity;
    private RecyclerView list;

    /** Fills the app folder with the files (and a .nomedia), then opens the screen. */
    private List<File> open(String... names) throws Exception {
        File dir = new File(Constants.APP_PATH);
        dir.mkdirs();
        // Clears files left by earlier tests so only this test's files are listed.
        for (File file : dir.listFiles()) {
            file.delete();
        }
        // The screen must leave this file out, as the expected list below does.
        new File(dir, ".nomedia").createNewFile();
        for (int i = 0; i < names.length; i++) {
            File file = new File(dir, names[i]);
            file.createNewFile();
            // File i gets 65000 + i * 3600000 ms: a.wav 65000 (01:05) and b.wav 3665000 (1:01:05).
            ShadowMediaMetadataRetriever.addMetadata(file.getPath(),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(65000 + i * 3600000));
        }
        List<File> shown = new ArrayList<>();
        for (File file : dir.listFiles()) {
            if (!file.getName().equals(".nomedia")) {
                // Inserting at 0 reverses the directory listing, which is the order the screen is
                // expected to show; since listing order is not fixed, expectations follow it
                // rather than the names.
                shown.add(0, file);
            }
        }
        // setup runs create, start and resume, so the list is laid out and its rows exist as
        // children.
        activity = Robolectric.buildActivity(CollectionAudioActivity.class).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        return shown;
    }

    private String text(int row, int id) {
        // Row is a child index, equal to the adapter position while every row fits on screen.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void listsSavedFilesNewestOrderFirst() throws Exception {
        List<File> shown = open("a.wav", "b.wav");
        assertEquals(2, list.getChildCount());
        for (int row = 0; row < 2; row++) {
            assertEquals(shown.get(row).getName(), text(row, R.id.tv_title));
            // Every saved file shows the same fixed artist text.
            assertEquals("Music Speed Booster", text(row, R.id.tv_artist));
        }
        String first = shown.get(0).getName();
        // Which file is on row 0 depends on listing order, so the expected duration is chosen by
        // its name.
        assertEquals(first.equals("a.wav") ? "01:05" : "1:01:05", text(0, R.id.tv_duration));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void folderWithoutAudioShowsEmptyText() throws Exception {
        open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        // A folder that cannot be listed is shown as empty too.
        File dir = new File(Constants.APP_PATH);
        new File(dir, ".nomedia").delete();
        dir.delete();
        // APP_PATH becomes a plain file, so listing it as a folder fails and the activity must
        // cope.
        dir.createNewFile();
        activity = Robolectric.buildActivity(CollectionAudioActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty).getVisibility());
        // Removes the plain file so later tests can create the folder again.
        dir.delete();
    }

    @Test
    public void tapOpensFileInPlayer() throws Exception {
        List<File> shown = open("a.wav", "b.wav");
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("audio/*", intent.getType());
        // The file goes out as a content URI through the app's FileProvider authority, not as a
        // file path.
        assertEquals("com.rallaria.speedbooster.musicspeed.my.package.name.provider", intent.getData().getAuthority());
        assertTrue(intent.getData().getPath().endsWith("/" + shown.get(1).getName()));
        // The player can only read the content URI if this read grant is set.
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void backClosesScreen() throws Exception {
        open();
        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedBannerHidesAdsContainer() throws Exception {
        open();
        // Relies on the banner failing to load in this environment, after which the container must
        // be hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_ads).getVisibility());
    }

    /** Swipes the row to the left, then taps where underlay button [button] is drawn. */
    private void swipeAndTap(int row, int button) {
        View item = list.getChildAt(row);
        // Touches at the row's vertical middle.
        float y = item.getTop() + item.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // Starts 5 px inside the row's right edge.
        touch(time, MotionEvent.ACTION_DOWN, item.getRight() - 5, y);
        for (int step = 1; step <= 8; step++) {
            // Eight moves of a tenth of the width each carry the finger 80% left, well past
            // ItemTouchHelper's default half-width swipe threshold.
            touch(time, MotionEvent.ACTION_MOVE, item.getRight() - 5 - step * item.getWidth() / 10f, y);
        }
        touch(time, MotionEvent.ACTION_UP, item.getRight() - 5 - item.getWidth() * 0.8f, y);
        // Idling for 2 seconds lets the swipe settle so onSwiped has run before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Centre of button [button], index 0 being rightmost: with the right edge at 1080 and
        // BUTTON_WIDTH 150, button 1 is at 1080 - 1.5 * 150 = 855.
        float x = item.getRight() - (button + 0.5f) * SwipeItemTouchHelperCallback.BUTTON_WIDTH;
        time = SystemClock.uptimeMillis();
        // A fresh down and up at one point is a single tap, which the callback's gesture detector
        // sends to onTap.
        touch(time, MotionEvent.ACTION_DOWN, x, y);
        touch(time, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(long downTime, int action, float x, float y) {
        // Sleeping advances the clock so each event has a later time than the one before.
        SystemClock.sleep(10);
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        list.dispatchTouchEvent(event);
        // Returns the event to MotionEvent's pool once dispatched.
        event.recycle();
    }

    @Test
    public void deleteButtonDeletesFileOnConfirm() throws Exception {
        List<File> shown = open("a.wav", "b.wav");
        // Button 0, the rightmost, asks for confirmation in a dialog before deleting.
        swipeAndTap(0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        assertFalse(shown.get(0).exists());
        // The deleted file's row is also gone from the adapter.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void cancelKeepsFile() throws Exception {
        List<File> shown = open("a.wav", "b.wav");
        swipeAndTap(0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        // Cancel dismisses the dialog and leaves the file and both rows.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shown.get(0).exists());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void shareButtonOffersFile() throws Exception {
        List<File> shown = open("a.wav", "b.wav");
        // Button 1 on row 1 is the share button.
        swipeAndTap(1, 1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("audio/*", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.rallaria.speedbooster.musicspeed.my.package.name.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/" + shown.get(1).getName()));
    }
}
