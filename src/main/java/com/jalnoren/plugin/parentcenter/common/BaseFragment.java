package com.jalnoren.plugin.parentcenter.common;

import android.os.Bundle;
import android.view.ViewGroup;

/**
 * BaseFragment2 with a presenter: initPresenter runs first in onCreate and the presenter is
 * attached to this fragment, so the subclass can use it from its own onCreate on. A null presenter
 * is allowed. Clicks on the error frame go to onBtuClick.
 */
public abstract class BaseFragment<V, P extends BasePresenter<V>> extends BaseFragment2 {

    protected P presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created and attached before super.onCreate, so a subclass finds the presenter ready as
        // soon as its own super call returns.
        presenter = initPresenter();
        if (presenter != null) {
            presenter.attach((V) this);
        }
        super.onCreate(savedInstanceState);
    }

    public abstract P initPresenter();

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Detached before super.onDestroy but not cleared, so the field stays non-null
            // afterwards.
            presenter.dettach();
        }
        super.onDestroy();
    }

    @Override
    public void onGlobalErrorClick() {
        onBtuClick();
    }

    public void onBtuClick() {
    }

    public ViewGroup getHolderFrame() {
        return holderFrame;
    }
}
