/*
 * Stand-in for the Cocos2d-x engine's GL view (the engine is not rebuilt here). It starts no GL
 * thread: the renderer is not run, and queued GL-thread work runs on the main looper.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
    }

    public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
    }

    @Override
    public void queueEvent(Runnable r) {
        handler.post(r);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }
}
