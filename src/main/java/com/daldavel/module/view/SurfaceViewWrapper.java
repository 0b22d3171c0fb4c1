package com.daldavel.module.view;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * The game's GL view, handed to the modules that run with the native (NDK) side.
 */
public class SurfaceViewWrapper extends GLSurfaceView {

    /**
     * Adds nothing to GLSurfaceView; the renderer and its settings are set by the caller.
     */
    public SurfaceViewWrapper(Context context) {
        super(context);
    }
}
