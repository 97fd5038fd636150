package com.jalnedor.core.clip;

/**
 * Avatar crop: the centre square scaled to the int extra "side_length" (pixels).
 */
public class ClipHeaderActivity extends ClipActivity {

    public static final String EXTRA_SIDE_LENGTH = "side_length";

    @Override
    protected int getSideLength() {
        // A missing extra gives 0, which keeps the square unscaled.
        return getIntent().getIntExtra(EXTRA_SIDE_LENGTH, 0);
    }
}
