/*
 * Writes a 400×300 PNG and opens ClipHeaderActivity with its file Uri and a side_length of 200. It
 * then calls clip() and expects a RESULT_OK whose Uri points to a 200×200 image file.
 */
package com.jalnedor.core.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClipHeaderActivityTest {

    @Test
    public void cropsCentreSquareToSideLength() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Not square, so a 200×200 result can't come from keeping the source aspect ratio.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClipHeaderActivity.class)
                .setData(Uri.fromFile(photo)).putExtra("side_length", 200);
        // setup() drives the activity through create, start and resume before clip().
        ClipHeaderActivity activity = Robolectric.buildActivity(ClipHeaderActivity.class, intent).setup().get();
        activity.clip();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result Uri carries a file path, read back as a File.
        File clipped = new File(shadowOf(activity).getResultIntent().getData().getPath());
        assertTrue(clipped.exists());
        Bitmap result = BitmapFactory.decodeFile(clipped.getPath());
        assertEquals(200, result.getWidth());
        assertEquals(200, result.getHeight());
    }
}
