package com.jalnoren.widgets;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.res.ModuleResources.ModuleAnimResources;

/**
 * A nearly transparent screen: black at 8% alpha over the full window, with fade transitions.
 */
public class DimmedOverlayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new View(this);
        view.setBackgroundColor(Color.BLACK);
        view.setAlpha(0.08f);
        // addContentView layers the tint on top of whatever the window already shows.
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected View initContentView() {
        // No layout of its own; the only content is the tint view added in onCreate.
        return null;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(ModuleAnimResources.fade_in, ModuleAnimResources.fade_out);
    }

}
