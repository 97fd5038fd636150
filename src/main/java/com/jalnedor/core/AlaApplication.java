package com.jalnedor.core;

import android.app.Application;

import com.jalnedor.core.config.AlaConfig;
import com.jalnedor.core.config.UserCityProvider;
import com.jalnedor.core.exception.AlaExceptionHandler;
import com.jalnedor.core.exception.DefaultExceptionSubmiter;

/**
 * Base application: sets up the core (config, crash capture) and then calls onBaseInit, where
 * subclasses do their own setup.
 */
public abstract class AlaApplication extends Application implements UserCityProvider {

    /**
     * AlaConfig.init runs first, so AlaConfig.getContext() is already set for the crash handler
     * and for onBaseInit.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        AlaConfig.init(this);
        // The current default handler is read before it is replaced and passed to the new one.
        Thread.setDefaultUncaughtExceptionHandler(new AlaExceptionHandler(this, new DefaultExceptionSubmiter(this),
                Thread.getDefaultUncaughtExceptionHandler()));
        onBaseInit();
    }

    /**
     * Called once from onCreate after the core is ready.
     */
    protected void onBaseInit() {
    }

    /**
     * Re-declared abstract so that every app must name its user's city.
     */
    @Override
    public abstract String getCityName();
}
