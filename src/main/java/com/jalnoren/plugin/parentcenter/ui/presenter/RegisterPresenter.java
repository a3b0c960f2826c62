/*
 * Sends one existPhone request and reports the answer to the RegisterView. A success becomes
 * checkPhoneAvailable(true), a refusal shows the server's info as a tip, and a failed request
 * shows an empty tip. checkPhoneAvailable is never called with false.
 */
package com.jalnoren.plugin.parentcenter.ui.presenter;

import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.common.BasePresenter;
import com.jalnoren.plugin.parentcenter.net.ApiServiceHolder;
import com.jalnoren.plugin.parentcenter.net.ResponseCallback;
import com.jalnoren.plugin.parentcenter.ui.view.RegisterView;

/**
 * Asks whether a phone can register. User/exist_phone answers success when the number is not
 * registered yet.
 */
public class RegisterPresenter extends BasePresenter<RegisterView> {

    public RegisterPresenter(RegisterView view) {
        attach(view);
    }

    public void checkPhone(String phone) {
        ApiServiceHolder.getApiService().existPhone(phone).enqueue(new ResponseCallback<BaseRespBean>() {
            @Override
            protected void onSuccess(BaseRespBean response) {
                // An answer that arrives after the view has been detached is dropped.
                if (mView == null) {
                    return;
                }
                if (response != null && response.isSuccess()) {
                    mView.checkPhoneAvailable(true);
                } else {
                    // A null response gives an empty tip rather than a null one.
                    mView.showTip(response == null ? "" : response.getInfo());
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                if (mView != null) {
                    // The request's own error message is not passed on.
                    mView.showTip("");
                }
            }
        });
    }
}
