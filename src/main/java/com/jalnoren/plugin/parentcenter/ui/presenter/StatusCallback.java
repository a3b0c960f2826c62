package com.jalnoren.plugin.parentcenter.ui.presenter;

import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.common.BasePresenter;
import com.jalnoren.plugin.parentcenter.net.ResponseCallback;

/**
 * An answer that only succeeds or is refused, for a presenter whose view may be gone: a refusal
 * carries the server's message, a failed request an empty one.
 */
abstract class StatusCallback extends ResponseCallback<BaseRespBean> {
    private final BasePresenter<?> presenter;

    StatusCallback(BasePresenter<?> presenter) {
        this.presenter = presenter;
    }

    /**
     * Called only while the presenter's view is attached, so it can use mView without a check.
     */
    abstract void onOk();

    abstract void onRefused(String info);

    @Override
    protected void onSuccess(BaseRespBean response) {
        // An answer that arrives after the view has detached is dropped.
        if (presenter.mView == null) {
            return;
        }
        if (response != null && response.isSuccess()) {
            onOk();
        } else {
            // A null answer counts as a refusal with an empty message.
            onRefused(response == null ? "" : response.getInfo());
        }
    }

    @Override
    protected void onFail(String errorMsg) {
        if (presenter.mView != null) {
            onRefused("");
        }
    }
}
