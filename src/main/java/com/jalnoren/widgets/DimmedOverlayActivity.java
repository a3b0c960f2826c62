/*
 * Activity whose content is an empty frame with a black layer at 8% opacity over the whole window,
 * giving a faint dim, and which fades out when it finishes.
 */
package com.jalnoren.widgets;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnoren.plugin.bbada000.ResourceIds.Anim;

public class DimmedOverlayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new View(this);
        view.setBackgroundColor(Color.BLACK);
        // An alpha of 0.08 darkens what is behind by 8%; for example, a white pixel shows at about
        // 92% brightness.
        view.setAlpha(0.08f);
        // addContentView puts the layer on top of the content view that is already set, instead of
        // replacing it.
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected View initContentView() {
        // An empty frame of its own; the only content is the tint view added in onCreate.
        return new FrameLayout(this);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(Anim.fade_in, Anim.fade_out);
    }

}
