/*
 * Hosts the game's GL surface inside a black LinearLayout, optionally flanked by left and right or
 * top and bottom frame images loaded from assets, and passes Android events to the engine. init
 * builds the layout and setRootView shows it, so init must run first. Start and stop are posted to
 * native code as notifications, and each key up or down is sent to the Lua function
 * game_global_event_handler on the GL thread. The App singleton supplies screen and frame sizes
 * and holds the current-activity reference that onDestroy clears.
 */
package com.ralbetec.jalnoren;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.CallNative;
import com.jalnoren.c.BaseActivity;
import com.jalnoren.utils.FileUtil;
import com.jalnoren.utils.Logger;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.Cocos2dxRenderer;

public class EngineActivity extends BaseActivity {
    /**
     * Last key code seen by onKeyUp or onKeyDown. The GL-thread runnables send a copy taken when
     * the key event arrived.
     */
    int keyCode;
    /**
     * Assigned only in init, so setRootView needs init to have run first.
     */
    private LinearLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstances) {
        super.onCreate(savedInstances);
        Log.e("Test", "onCreate");
        // Copies the launch flag into the App singleton; it is false when the intent lacks the
        // extra.
        App.getInstance().isFromWonderland = getIntent().getBooleanExtra("IS_FROM_WONDERLAND", false);
        CallNative.setUserDefault("BB_CHANNEL_ID", App.getInstance().channelId);
    }

    @Override
    protected void onStop() {
        // The stop notice is posted before super.onStop, while the start notice in onStart is
        // posted after super.onStart.
        CallNative.postNotification("APP_ON_STOP");
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        CallNative.postNotification("APP_ON_START");
        Log.e("Test", "Call APP_ON_START");
    }

    @Override
    protected void onDestroy() {
        Log.e("Test", "onDestroy");
        // Clears App.currentActivity; SplashAct treats a non-null value as a running game and
        // finishes without launching Main.
        clearActivity();
        super.onDestroy();
    }

    public void setRootView() {
        setContentView(rootLayout);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Gives the GL surface focus again on each resume; setFocus skips when the surface is null
        // or already focused.
        setFocus();
    }

    @Override
    public void init() {

        ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        rootLayout = new LinearLayout(this);
        rootLayout.setLayoutParams(mParams);
        rootLayout.setBackgroundColor(Color.BLACK);

        // 根据边框尺寸决定布局方向
        if (App.getInstance().sideFrameWidth > 0) {
            rootLayout.setOrientation(LinearLayout.HORIZONTAL);
            addLeftFrame(rootLayout);
        } else if (App.getInstance().verticalFrameHeight > 0) {
            rootLayout.setOrientation(LinearLayout.VERTICAL);
            addTopFrame(rootLayout);
        }
        // Added between the two frame calls, so the child order is left, GL, right or top, GL,
        // bottom.
        addGlView(rootLayout);

        if (App.getInstance().sideFrameWidth > 0) {
            addRightFrame(rootLayout);
        } else if (App.getInstance().verticalFrameHeight > 0) {
            addBottomFrame(rootLayout);
        }

    }

    /**
     * 添加上边框
     */
    private void addTopFrame(LinearLayout rootLayout) {
        // The top frame spans screenWidth and is verticalFrameHeight tall; the bottom frame uses
        // the same size.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(App.getInstance().screenWidth, App
                .getInstance().verticalFrameHeight);
        String topImageName = "res/" + "frame/frame_top.png";
        // Prefers the asset under res/frame and falls back to frame/ at the asset root; the
        // fallback path is not checked, so a missing file ends in the IOException path of
        // createFrameImage.
        if (FileUtil.isAssetExists(App.getInstance().getApplicationContext(), "res/" + "frame/frame_top.png")) {
            // 存在就加res
            topImageName = "res/" + "frame/frame_top.png";
        } else {
            // 不存在就直接加assets路径
            topImageName = "frame/frame_top.png";
        }
        rootLayout.addView(createFrameImage(topImageName, params));
    }

    /**
     * 添加下边框
     */
    private void addBottomFrame(LinearLayout rootLayout) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(App.getInstance().screenWidth, App
                .getInstance().verticalFrameHeight);
        String bottomImageName = "res/" + "frame/frame_bottom.png";
        if (FileUtil.isAssetExists(App.getInstance().getApplicationContext(), "res/" +
                "frame/frame_bottom.png")) {
            // 存在就加res
            bottomImageName = "res/" + "frame/frame_bottom.png";
        } else {
            // 不存在就直接加assets路径
            bottomImageName = "frame/frame_bottom.png";
        }
        rootLayout.addView(createFrameImage(bottomImageName, params));
    }

    /**
     * 添加左边框
     */
    private void addLeftFrame(LinearLayout rootLayout) {
        // Side frames are sideFrameWidth wide and screenHeight tall, matching the height of the GL
        // view.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(App.getInstance().sideFrameWidth, App
                .getInstance().screenHeight);
        String leftImageName = "res/" + "frame/frame_left.png";
        if (FileUtil.isAssetExists(App.getInstance().getApplicationContext(), "res/" + "frame/frame_left.png")) {
            // 存在就加res
            leftImageName = "res/" + "frame/frame_left.png";
        } else {
            // 不存在就直接加assets路径
            leftImageName = "frame/frame_left.png";
        }
        rootLayout.addView(createFrameImage(leftImageName, params));
    }

    /**
     * 添加右边框
     */
    private void addRightFrame(LinearLayout rootLayout) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(App.getInstance().sideFrameWidth, App
                .getInstance().screenHeight);
        String rightImageName = "res/" + "frame/frame_right.png";
        // Uses the same res-then-root lookup as the other three frames.
        if (FileUtil.isAssetExists(App.getInstance().getApplicationContext(), "res/" + "frame/frame_right.png")) {
            // 存在就加res目录
            rightImageName = "res/" + "frame/frame_right.png";
        } else {
            // 不存在就直接加assets路径
            rightImageName = "frame/frame_right.png";
        }
        rootLayout.addView(createFrameImage(rightImageName, params));
    }

    /**
     * 根据图片名称和布局创建图层
     */
    private ImageView createFrameImage(String imageName, LinearLayout.LayoutParams params) {

        // The black background shows when no image loads, so a failed load still leaves a black
        // frame area.
        ImageView imageView = new ImageView(EngineActivity.this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setLayoutParams(params);
        // An empty name gives a plain black view; the callers here always pass a non-empty path.
        if (!TextUtils.isEmpty(imageName)) {
            // FIT_XY stretches the bitmap to exactly the params size, ignoring its aspect ratio.
            imageView.setScaleType(ScaleType.FIT_XY);
            Bitmap bitmap = null;
            try {
                InputStream inputStream = super.getAssets().open(imageName);
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                imageView.setImageBitmap(bitmap);
            } catch (IOException e) {
                // On a missing or unreadable asset the error is only logged and the view keeps its
                // black background.
                Logger.printException(e);
            }
        }
        return imageView;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The parameter shadows the field: the field holds the remapped code, while super.onKeyUp
        // below still gets the original one.
        this.keyCode = keyCode;
        // ENTER is sent as DPAD_CENTER so the Lua side sees one code for both; releasing ENTER
        // sends GLOBAL_EVENT_KEY_UP_23.
        if (this.keyCode == KeyEvent.KEYCODE_ENTER) {
            this.keyCode = KeyEvent.KEYCODE_DPAD_CENTER;
        }
        // A snapshot for the runnable, which runs later on the GL thread, when the field may
        // already hold a newer key.
        final int code = this.keyCode;
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("game_global_event_handler",
                        "GLOBAL_EVENT_KEY_UP_" + code);
            }
        });

        // The return value comes from super alone; sending the key to Lua never consumes the
        // event.
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        this.keyCode = keyCode;
        // Same ENTER remapping as onKeyUp, so the down and up events for one key carry the same
        // number.
        if (this.keyCode == KeyEvent.KEYCODE_ENTER) {
            this.keyCode = KeyEvent.KEYCODE_DPAD_CENTER;
        }
        // DPADOWN->20 21->DPADLEFT 22->DPADRIGHT 23->DPADCENTER 66->ENTER
        final int code = this.keyCode;
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The event string is the prefix plus the decimal code, e.g. DPAD_LEFT (21) gives
                // GLOBAL_EVENT_KEY_DOWN_21.
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("game_global_event_handler",
                        "GLOBAL_EVENT_KEY_DOWN_" + code);
            }
        });

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return super.onKeyLongPress(keyCode, event);
    }


    private void addGlView(LinearLayout rootLayout) {
        // The GL area is fixed at screenWidth by screenHeight, whatever the frame sizes are.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(App.getInstance().screenWidth, App
                .getInstance().screenHeight);
        FrameLayout glLayout = new FrameLayout(EngineActivity.this);
        glLayout.setLayoutParams(params);
        // The surface from onCreateView is kept in mGLSurfaceView, which setFocus later reads.
        mGLSurfaceView = onCreateView();

        App.getInstance().preferences.getBoolean("EGL_CONFIG", false);

        if (isAndroidEmulator()) {
            // On an emulator the EGL config is set to 8 bits each for red, green, blue and alpha,
            // a 16-bit depth buffer and no stencil, before the renderer is set.
            mGLSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        }

        mGLSurfaceView.setCocos2dxRenderer(new Cocos2dxRenderer());
        glLayout.addView(mGLSurfaceView);
        rootLayout.addView(glLayout);
    }

    /**
     * 退出时清空Activity引用
     */
    private void clearActivity() {
        // Cleared only here; FrameworkActivity sets it in onCreate and on each onResume.
        App.getInstance().currentActivity = null;
    }

    public void setFocus() {
        // Requests focus only when it is missing; the surface is null before addGlView has run.
        if (mGLSurfaceView != null && !mGLSurfaceView.hasFocus()) {
            mGLSurfaceView.requestFocus();
        }
    }

}
