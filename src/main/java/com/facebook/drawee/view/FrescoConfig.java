package com.facebook.drawee.view;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Starts Fresco once for the process.
 */
public class FrescoConfig {

    public static synchronized void initFresco(Context context) {
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context.getApplicationContext());
        }
    }

    /** Starts Fresco if needed and hands the context on (for view constructors). */
    static Context ensure(Context context) {
        initFresco(context);
        return context;
    }
}
