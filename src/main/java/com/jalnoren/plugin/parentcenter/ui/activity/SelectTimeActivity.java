/*
 * Builds a list of wake-up or bedtime options and marks the one that matches the value saved in
 * LocalStore. initData finds the views, wires the back button, fills the list from the launching
 * intent, and only then creates SelectTimeAdapter with that list, so the adapter starts with every
 * row already present. The back button ends the screen with RESULT_CANCELED.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.utils.LocalStore;
import com.jalnoren.plugin.parentcenter.adapter.SelectTimeAdapter;
import com.jalnoren.plugin.parentcenter.bean.SelectTimeBean;
import com.jalnoren.plugin.parentcenter.common.BaseFragmentActivity;
import com.jalnoren.plugin.parentcenter.data.ParentCenterConstants;
import com.jalnoren.plugin.parentcenter.ParentCenterResources;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :选择时间
 */

public class SelectTimeActivity extends BaseFragmentActivity {

    private RecyclerView rv_selecttime;
    /**
     * Filled once by initListData and then passed to SelectTimeAdapter; each bean holds the option
     * index, the type (0 or 1) and whether it is chosen.
     */
    private List<SelectTimeBean> list = new ArrayList<>();
    private SelectTimeAdapter adapter;

    private ImageView iv_back;
    private TextView tv_title;

    @Override
    protected View initContentView() {
        return View.inflate(this, ParentCenterResources.LayoutResources.activity_selecttime, null);
    }

    @Override
    protected void initData() {
        super.initData();
        rv_selecttime = (RecyclerView) findView(ParentCenterResources.IdResources.rv_selecttime);
        iv_back = (ImageView) findView(ParentCenterResources.IdResources.iv_back);
        tv_title = (TextView) findView(ParentCenterResources.IdResources.tv_title);

        initOnClick();
        // Must run before the adapter is created below, so the adapter receives a filled list
        // instead of an empty one.
        initListData();
        rv_selecttime.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectTimeAdapter(this, list);
        rv_selecttime.setAdapter(adapter);
    }

    private void initListData() {
        // The type defaults to 0 when the extra is missing, so a launch without it shows wake
        // times; any value other than 0 or 1 leaves the list empty.
        int type = getIntent().getIntExtra(ParentCenterConstants.timeTypeKey, 0);
        String title = getIntent().getStringExtra(ParentCenterConstants.selectTimeTitle);
        // Without a title extra, the title text from the layout stays as it is.
        if (title != null) {
            tv_title.setText(title);
        }
        if (type == 0) {//起床时间
            String wakeTime = LocalStore.getInstance().getString("wakeTime");
            for (int i = 0; i < ParentCenterConstants.wakeTimeOptions.length; i++) {
                // ischoose is true only where the option's string resource equals the saved text;
                // if the saved value matches no option, no row is marked.
                boolean ischoose = getResources().getString(ParentCenterConstants.wakeTimeOptions[i]).equals(wakeTime);
                list.add(new SelectTimeBean(i, 0, ischoose));
            }
        } else if (type == 1) {//入睡时间
            for (int i = 0; i < ParentCenterConstants.sleepTimeOptions.length; i++) {
                String sleepTime = LocalStore.getInstance().getString("sleepTime");
                boolean ischoose = getResources().getString(ParentCenterConstants.sleepTimeOptions[i]).equals(sleepTime);
                list.add(new SelectTimeBean(i, 1, ischoose));
            }
        }
    }

    private void initOnClick() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns RESULT_CANCELED with no data intent, so the caller gets no
                // selection.
                setResult(RESULT_CANCELED, null);
                finish();
            }
        });
    }
}
