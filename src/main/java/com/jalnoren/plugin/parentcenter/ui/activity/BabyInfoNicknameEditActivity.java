/*
 * Edits a baby nickname and returns it to the calling activity through setResult. The current
 * nickname arrives in the "babyinfo_nickname" extra and is shown in the edit box unless it is
 * empty or the "未设置" placeholder. On commit, the trimmed text is checked by judgeNickname. If it
 * differs from the incoming value, it is sent back under the same extra key with result code 1.
 * Back, the back arrow and an unchanged nickname all end with RESULT_CANCELED.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.utils.ToastUtil;
import com.jalnoren.plugin.parentcenter.ParentCenterResources;
import com.jalnoren.plugin.parentcenter.common.BaseFragmentActivity;
import com.jalnoren.plugin.parentcenter.util.AdUtils;

public class BabyInfoNicknameEditActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView iv_back;

    private EditText et_nickname;
    private TextView tv_commit;

    private String nickname;

    @Override
    protected View initContentView() {
        return View.inflate(this, ParentCenterResources.LayoutResources.activity_babyinfo_nicknameedit, null);
    }

    @Override
    protected void initData() {
        super.initData();
        iv_back = (ImageView) findView(ParentCenterResources.IdResources.iv_back);
        et_nickname = (EditText) findView(ParentCenterResources.IdResources.et_nickname);
        tv_commit = (TextView) findView(ParentCenterResources.IdResources.tv_commit);
        // 初始化标题:
        ((TextView) findView(ParentCenterResources.IdResources.tv_title)).setText("编辑宝宝昵称");

        // The value is kept in a field because onClick compares the edited text against it to
        // decide whether anything changed.
        nickname = getIntent().getStringExtra("babyinfo_nickname");
        // The placeholder "未设置" is left out of the edit box so the user starts from an empty field
        // rather than having to delete it.
        if (!TextUtils.isEmpty(nickname) && !"未设置".equals(nickname)) {
            et_nickname.setText(nickname);
        }
        initOnClick();
    }

    private void initOnClick() {
        iv_back.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
    }

    /**
     * 判断昵称
     */
    private boolean judgeNickname(String name) {
        // Returns false and shows a toast for an empty name or one longer than 5 chars. The length
        // counts Java chars, so "小明同学你好" (6 chars) is rejected and "小明" passes.
        boolean isok = true;
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("请输入宝宝昵称");
            isok = false;
        } else {
            if (name.length() > 5) {
                ToastUtil.show("昵称不超过5个字");
                isok = false;
            }
        }
        return isok;
    }

    @Override
    public void onBackPressed() {
        // Marks the result cancelled and finishes, the same outcome as tapping iv_back.
        super.onBackPressed();
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onClick(View v) {
        // 返回:
        if (v.getId() == ParentCenterResources.IdResources.iv_back) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
        // 提交:
        else if (v.getId() == ParentCenterResources.IdResources.tv_commit) {
            // The whole commit path is skipped when AdUtils.isFastClick() returns true, so rapid
            // repeated taps do not run validation or finish twice.
            if (!AdUtils.isFastClick()) {
                // The text is trimmed first, so "  豆豆 " is validated and compared as "豆豆", and
                // input of only spaces counts as empty.
                String newNickname = et_nickname.getEditableText().toString().trim();
                if (judgeNickname(newNickname)) {
                    if (!newNickname.equals(nickname)) {
                        Intent intent = new Intent();
                        intent.putExtra("babyinfo_nickname", newNickname);
                        // Result code 1 is what the caller sees on a real change; the new name
                        // travels in the same "babyinfo_nickname" key it was received under.
                        setResult(1, intent);
                        finish();
                    } else {
                        // Submitting the same name as before is treated like backing out, so the
                        // caller gets RESULT_CANCELED and no extra.
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                    }
                }
            }
        }
    }
}
