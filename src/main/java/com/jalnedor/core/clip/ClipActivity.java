/*
 * Shows the given image with a back button and an OK button. On OK it cuts the largest centred
 * square, scales it when getSideLength asks for a size, writes it as a JPEG into the app's cache
 * directory and finishes with that file's Uri. Subclasses choose the output size by overriding
 * getSideLength.
 */
package com.jalnedor.core.clip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalnedor.core.util.DataUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Crops the image given as the intent's data to its centre square. Returns RESULT_OK with the
 * cropped JPEG as the result's data (a file Uri), or RESULT_CANCELED.
 */
public class ClipActivity extends Activity {

    /**
     * An optional label for the back button; without it, the platform's cancel text is used.
     */
    public static final String EXTRA_LEFT_TEXT = "__extra_left_photo_text__";

    private Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        // The Uri's path is read as a file path, so a path that is not a decodable image gives a
        // null bitmap and the activity cancels before building any view.
        source = data == null ? null : BitmapFactory.decodeFile(data.getPath());
        if (source == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button back = new Button(this);
        String leftText = getIntent().getStringExtra(EXTRA_LEFT_TEXT);
        back.setText(leftText != null ? leftText : getString(android.R.string.cancel));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clip();
            }
        });
        bar.addView(back);
        bar.addView(ok);
        ImageView image = new ImageView(this);
        image.setImageBitmap(source);
        root.addView(bar);
        // Height 0 with weight 1 makes the image fill the height left below the bar.
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    /**
     * Side of the result in pixels; 0 keeps the size of the square.
     */
    protected int getSideLength() {
        return 0;
    }

    protected void clip() {
        // For example, an 800x600 source gives side 600, an x offset of (800-600)/2 = 100 and a y
        // offset of 0, so the crop keeps columns 100 to 699.
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        int target = getSideLength();
        // Scaling is skipped when no size is asked for (0 or less) or when the square already has
        // that size.
        if (target > 0 && target != side) {
            square = Bitmap.createScaledBitmap(square, target, target, true);
        }
        // The timestamped name gives crops made at different milliseconds different files.
        File file = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        } finally {
            DataUtils.closeQuietly(out);
        }
        finish();
    }
}
