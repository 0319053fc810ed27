/*
 * Runs the app under Robolectric without assertions: it copies the files of DIR into the app
 * folder, fakes durations for .wav files, starts the activity the manifest names as launcher,
 * prints the visible texts and renders the window to target/screen.png. Native graphics mode makes
 * the drawing produce real pixels. Rows of any RecyclerView are printed as they are found, before
 * the rest of the screen's text.
 */
package com.rallaria.speedbooster.musicspeed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallaria.speedbooster.musicspeed.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * Starts the app with Robolectric as its host, as a phone would:
 * mvn -q test -Dtest=Launch [-Dapp.files=DIR]. The files of DIR go into the app's folder, the
 * launcher activity starts, and what the screen shows is printed and written to a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        // Without the property this is empty and nothing is copied.
        String files = System.getProperty("app.files", "");
        if (!files.isEmpty()) {
            File storage = new File(Constants.APP_PATH);
            storage.mkdirs();
            for (File file : new File(files).listFiles()) {
                File copy = new File(storage, file.getName());
                // REPLACE_EXISTING lets the run be repeated over the same folder.
                Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                // Only WAV lengths are read, through javax.sound; other files get no faked
                // duration.
                if (file.getName().toLowerCase().endsWith(".wav")) {
                    // Robolectric decodes no media: the phone's decoder would report this duration.
                    try (AudioInputStream in = AudioSystem.getAudioInputStream(file)) {
                        // Frames times 1000 over the frame rate: 88200 frames at 44100 Hz give
                        // 2000 ms.
                        long ms = (long) (in.getFrameLength() * 1000 / in.getFormat().getFrameRate());
                        ShadowMediaMetadataRetriever.addMetadata(copy.getPath(),
                                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
                    }
                }
            }
        }
        Context context = RuntimeEnvironment.getApplication();
        // The intent is the one the manifest's launcher entry resolves to for this package.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        // texts prints each list row itself and returns only the text outside lists.
        String rest = texts(screen).trim();
        if (!rest.isEmpty()) {
            System.out.println(rest);
        }
        // setup has laid out the window, so the decor view has its full size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png);
    }

    /** The texts shown in view, a row of a list printed as one line. */
    private static String texts(View view) {
        // A view that is not visible adds nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Three spaces separate one view's text from the next.
        String shown = view instanceof TextView ? ((TextView) view).getText() + "   " : "";
        // The instanceof test in the condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown += texts(((ViewGroup) view).getChildAt(i));
        }
        // A direct child of a RecyclerView is a row: its text is printed as one line and kept out
        // of the returned text.
        if (view.getParent() instanceof RecyclerView) {
            System.out.println(shown.trim());
            return "";
        }
        return shown;
    }
}
