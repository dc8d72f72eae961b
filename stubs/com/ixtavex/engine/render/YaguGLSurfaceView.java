/*
 * Stand-in for the live vendor's push engine: the GL surface the camera preview is drawn on.
 */
package com.ixtavex.engine.render;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class YaguGLSurfaceView extends GLSurfaceView {

    public boolean removeOrAdd;

    public YaguGLSurfaceView(Context context) {
        super(context);
    }

    public void setIsRemoveOrAdd(boolean removeOrAdd) {
        this.removeOrAdd = removeOrAdd;
    }
}
