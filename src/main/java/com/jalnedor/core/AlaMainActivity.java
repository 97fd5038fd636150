package com.jalnedor.core;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's main (tabbed) screen.
 */
public abstract class AlaMainActivity extends FragmentActivity {

    /**
     * Each main screen subclass must supply the title of its page.
     */
    public abstract String getPageTitle();
}
