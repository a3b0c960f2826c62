/*
 * Implemented by the boon page. BoonPresenter calls these methods only while it holds the page.
 */
package com.jalnoren.plugin.parentcenter.ui.view;

import com.jalnoren.plugin.parentcenter.bean.ActivityBoonBean;
import com.jalnoren.plugin.parentcenter.bean.AdBean;

import java.util.List;

/**
 * The boon list page.
 */
public interface BoonView {
    void showLoding();

    void showResultSuccess(List<ActivityBoonBean> list, List<AdBean> adList);

    void showResultFail(String msg);
}
