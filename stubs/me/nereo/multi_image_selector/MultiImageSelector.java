// Stand-in for multi-image-selector's MultiImageSelector: sets up and starts the image picker
// (MultiImageSelectorActivity), whose result is the chosen paths under "select_result".
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class MultiImageSelector {

    private int maxCount = 9;
    private boolean showCamera = true;
    private boolean single;
    private ArrayList<String> origin;

    private MultiImageSelector() {
    }

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    public MultiImageSelector count(int count) {
        this.maxCount = count;
        return this;
    }

    public MultiImageSelector showCamera(boolean show) {
        this.showCamera = show;
        return this;
    }

    /** One image only: the first tap ends the choice. */
    public MultiImageSelector single() {
        this.single = true;
        return this;
    }

    /** The paths chosen before, shown as chosen. */
    public MultiImageSelector origin(ArrayList<String> paths) {
        this.origin = paths;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class)
                .putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, showCamera)
                .putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, maxCount)
                .putExtra(MultiImageSelectorActivity.EXTRA_SINGLE, single);
        if (origin != null) {
            intent.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, origin);
        }
        // Starts the picker at once, without the library's storage-permission check, which shows a
        // message instead of opening the picker.
        activity.startActivityForResult(intent, requestCode);
    }
}
