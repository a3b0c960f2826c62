/*
 * Forwards getActivityBoon to its BoonModelImpl, which reports back through the three Callback
 * methods. Each of these passes the result on to the BoonView only while mView is set, so an
 * answer that arrives after the view has gone is dropped.
 */
package com.jalnoren.plugin.parentcenter.ui.presenter;

import com.jalnoren.plugin.parentcenter.bean.ActivityBoonBean;
import com.jalnoren.plugin.parentcenter.bean.AdBean;
import com.jalnoren.plugin.parentcenter.common.BasePresenter;
import com.jalnoren.plugin.parentcenter.ui.model.BoonModel;
import com.jalnoren.plugin.parentcenter.ui.model.impl.BoonModelImpl;
import com.jalnoren.plugin.parentcenter.ui.view.BoonView;

import java.util.List;

/**
 * The boon list: BoonModelImpl loads it, the results go to the page while it is attached.
 */
public class BoonPresenter extends BasePresenter<BoonView> implements BoonModelImpl.Callback {
    /**
     * Built with this presenter as its callback, so its answers come back to the methods below.
     */
    private final BoonModel model = new BoonModelImpl(this);

    public BoonPresenter(BoonView view) {
        attach(view);
    }

    public void getActivityBoon() {
        model.getActivityBoon();
    }

    @Override
    public void showResultSuccess(List<ActivityBoonBean> list, List<AdBean> adlist) {
        if (mView != null) {
            mView.showResultSuccess(list, adlist);
        }
    }

    @Override
    public void showResultFail(String errorMsg) {
        if (mView != null) {
            mView.showResultFail(errorMsg);
        }
    }

    @Override
    public void showLoading() {
        if (mView != null) {
            // The model's showLoading maps onto the view's showLoding.
            mView.showLoding();
        }
    }
}
