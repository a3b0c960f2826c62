package com.jalnoren.plugin.parentcenter.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.View;
import android.widget.RadioGroup;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.ParentCenterResources;
import com.jalnoren.plugin.parentcenter.common.BaseFragmentActivity;
import com.jalnoren.plugin.parentcenter.data.ParentCenterManager;
import com.jalnoren.plugin.parentcenter.ui.fragment.BoonFragment;
import com.jalnoren.plugin.parentcenter.ui.fragment.DownloadManagerFragment;
import com.jalnoren.plugin.parentcenter.ui.fragment.MineFragment;
import com.jalnoren.plugin.parentcenter.ui.fragment.WechatFragment;

/**
 * 家长中心: the home with a tab bar; each tab shows its page in fl_fragment.
 */
public class ParentCenterActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {

    /** Tab pages by their radio button id, made on first selection and kept. */
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    /**
     * Stays 0 until initData checks the first tab.
     */
    private int current;

    /**
     * Opens the parent center over the current screen; the game calls this.
     */
    public static void open() {
        // This may be null when no activity is current; the application then builds the intent.
        Context context = App.get().getCurrentActivity();
        Intent intent = new Intent(context == null ? App.get() : context, ParentCenterActivity.class);
        // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to start an activity, so
        // the application starts it instead.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context = App.get();
        }
        context.startActivity(intent);
    }

    @Override
    protected View initContentView() {
        return View.inflate(this, ParentCenterResources.LayoutResources.activity_parentcenter, null);
    }

    @Override
    protected void initData() {
        super.initData();
        // The image-signing key is refreshed each time the parent center opens.
        ParentCenterManager.init();
        RadioGroup tabs = (RadioGroup) findView(ParentCenterResources.IdResources.rg_tab);
        tabs.setOnCheckedChangeListener(this);
        // Checked after the listener is set, so onCheckedChanged fires and shows the boon page
        // first.
        tabs.check(ParentCenterResources.IdResources.rb_boon);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each page is built on its first selection and reused after that.
        Fragment fragment = fragments.get(checkedId);
        if (fragment == null) {
            if (checkedId == ParentCenterResources.IdResources.rb_mine) {
                fragment = new MineFragment();
            } else if (checkedId == ParentCenterResources.IdResources.rb_boon) {
                fragment = new BoonFragment();
            } else if (checkedId == ParentCenterResources.IdResources.rb_wechat) {
                fragment = new WechatFragment();
            } else if (checkedId == ParentCenterResources.IdResources.rb_download) {
                fragment = DownloadManagerFragment.Companion.newInstance();
            }
            fragments.put(checkedId, fragment);
        }
        // Set before loading, so isBoonFragment already gives the right answer while the page
        // loads.
        current = checkedId;
        loadFragment(fragment);
    }

    /** Whether the boon tab is the one shown (its popups wait until it is). */
    public boolean isBoonFragment() {
        return current == ParentCenterResources.IdResources.rb_boon;
    }
}
