package com.jalnoren.plugin.parentcenter.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.ParentCenterResources;
import com.jalnoren.plugin.parentcenter.common.BaseFragment;
import com.jalnoren.plugin.parentcenter.common.BasePresenter;
import com.jalnoren.plugin.parentcenter.data.ParentCenterConstants;
import com.jalnoren.utils.LocalStore;

/**
 * 宝宝信息: the baby's nickname, sex and birthday as saved at login.
 */
public class BabyInfoFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ParentCenterResources.LayoutResources.fragment_babyinfo);
        initializationData();
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        String sex = LocalStore.getInstance().getString("PCData_Sex");
        show(ParentCenterResources.IdResources.tv_nickname, LocalStore.getInstance().getString("PCData_Nickname"));
        show(ParentCenterResources.IdResources.tv_sex, ParentCenterConstants.boyValue.equals(sex) ? ParentCenterConstants.princeTitle
                : ParentCenterConstants.girlValue.equals(sex) ? ParentCenterConstants.princessTitle : "");
        show(ParentCenterResources.IdResources.tv_birthday, LocalStore.getInstance().getString("PCData_Birthday"));
    }

    private void show(int id, String text) {
        ((TextView) findView(id)).setText(TextUtils.isEmpty(text) ? "未设置" : text);
    }
}
