package com.facebook.drawee.view;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

/**
 * Starts Fresco once for the process, with Java-heap memory chunks and without its native code.
 */
public class FrescoConfig {

    public static synchronized void initFresco(Context context) {
        if (!Fresco.hasBeenInitialized()) {
            Context app = context.getApplicationContext();
            Fresco.initialize(app, ImagePipelineConfig.newBuilder(app)
                    .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                    .experiment().setNativeCodeDisabled(true).build());
        }
    }

    /** Starts Fresco if needed and hands the context on (for view constructors). */
    static Context ensure(Context context) {
        initFresco(context);
        return context;
    }
}
