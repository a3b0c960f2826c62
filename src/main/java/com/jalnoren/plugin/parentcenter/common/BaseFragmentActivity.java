/*
 * Base activity that shows one fragment at a time in R.id.fl_fragment and adds each visit's
 * on-screen time to ParentCenterConstants.totalOpenTime.
 */
package com.jalnoren.plugin.parentcenter.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.data.ParentCenterConstants;
import com.jalnoren.widgets.BaseActivity;

/**
 * @Description: Fragment使用的Activity基类
 */
public abstract class BaseFragmentActivity extends BaseActivity {

    public Fragment currentFragment;
    private long opentime;

    @Override
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    /**
     * The old fragment is detached, not removed, so a later call reattaches it. Loading A, then B,
     * then A gives: add A; add B and detach A; attach A and detach B. The current fragment yields
     * an empty commit; null does nothing.
     */
    public synchronized void loadFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (fragment != currentFragment) {
                if (fragment.isDetached()) {
                    transaction.attach(fragment);
                } else {
                    transaction.add(R.id.fl_fragment, fragment);
                }
                if (currentFragment != null) {
                    transaction.detach(currentFragment);
                }
                currentFragment = fragment;
            }
            transaction.commit();
        }
    }

    @Override
    protected void setScreenRotation() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start of the visit measured in onPause; opentime stays 0 until the first resume.
        opentime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Adds the time spent in this activity since the last resume to totalOpenTime, so it
        // accumulates across visits; e.g. resumed at 1000 and paused at 4000 adds 3000 ms.
        if (opentime > 0) {
            ParentCenterConstants.totalOpenTime = System.currentTimeMillis() - opentime + ParentCenterConstants.totalOpenTime;
        }
    }
}
