/*
 * Shows and edits the baby's nickname, sex and birthday, reading each from the local store. A row
 * tap opens the nickname editor, a two-button sex chooser or a date picker. Each path ends in
 * save, which rereads the other two values from the store, so only one field changes. When nobody
 * is logged in, save only writes the prefs. Otherwise it sends the baby to the server with
 * encrypted token params, stores the server's answer and redraws the rows.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.ParentCenterResources;
import com.jalnoren.plugin.parentcenter.bean.BabyInfoBean;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.bean.UserInfoBean;
import com.jalnoren.plugin.parentcenter.common.BaseFragment;
import com.jalnoren.plugin.parentcenter.common.BasePresenter;
import com.jalnoren.plugin.parentcenter.data.ParentCenterConstants;
import com.jalnoren.plugin.parentcenter.data.UserManager;
import com.jalnoren.plugin.parentcenter.net.ApiServiceHolder;
import com.jalnoren.plugin.parentcenter.net.ResponseCallback;
import com.jalnoren.plugin.parentcenter.ui.activity.BabyInfoNicknameEditActivity;
import com.jalnoren.plugin.parentcenter.util.AdUtils;
import com.jalnoren.plugin.parentcenter.util.JsonUtils;
import com.jalnoren.utils.LocalStore;
import com.jalnoren.utils.ToastUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 宝宝信息: the baby's nickname, sex and birthday. A tap on a row edits it; the edit is kept in the
 * prefs and, when logged in, saved to the server (add_babyinfo for the first baby, else
 * update_babyinfo), whose answer becomes the user's baby.
 */
public class BabyInfoFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ParentCenterResources.LayoutResources.fragment_babyinfo);
        initializationData();
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter; BaseFragment accepts null and skips attach and detach.
        return null;
    }

    @Override
    protected void initViews() {
        String sex = LocalStore.getInstance().getString("PCData_Sex");
        show(ParentCenterResources.IdResources.tv_nickname, LocalStore.getInstance().getString("PCData_Nickname"));
        // Only the two known local sex values map to titles; any other value, or none, shows as
        // unset.
        show(ParentCenterResources.IdResources.tv_sex, ParentCenterConstants.boyValue.equals(sex) ? ParentCenterConstants.princeTitle
                : ParentCenterConstants.girlValue.equals(sex) ? ParentCenterConstants.princessTitle : "");
        show(ParentCenterResources.IdResources.tv_birthday, birthday());
    }

    private void show(int id, String text) {
        TextView view = (TextView) findView(id);
        // Empty text shows 未设置. The listener is set whether or not a value exists, so unset rows
        // can still be tapped.
        view.setText(TextUtils.isEmpty(text) ? "未设置" : text);
        view.setOnClickListener(this);
    }

    /** The stored birthday digits ("20190307") as the server's text ("2019-03-07"). */
    private String birthday() {
        String digits = LocalStore.getInstance().getString("PCData_Birthday");
        // Only an 8-character value is reformatted, so "20190307" becomes "2019-03-07". An empty
        // value or any other length is returned unchanged.
        return TextUtils.isEmpty(digits) || digits.length() != 8 ? digits
                : digits.substring(0, 4) + "-" + digits.substring(4, 6) + "-" + digits.substring(6);
    }

    /** The server's sex code ("1" boy, "2" girl) of the stored local one. */
    private String sex() {
        String sex = LocalStore.getInstance().getString("PCData_Sex");
        // Gives "" when no sex is stored, so a save before choosing one sends an empty sex.
        return ParentCenterConstants.boyValue.equals(sex) ? "1" : ParentCenterConstants.girlValue.equals(sex) ? "2" : "";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ParentCenterResources.IdResources.tv_nickname) {
            Intent intent = new Intent(getActivity(), BabyInfoNicknameEditActivity.class);
            intent.putExtra("babyinfo_nickname", LocalStore.getInstance().getString("PCData_Nickname"));
            // Request code 1 is what onActivityResult matches.
            startActivityForResult(intent, 1);
        } else if (v.getId() == ParentCenterResources.IdResources.tv_sex) {
            // One button for each title: 小王子 (server "1"), 小公主 (server "2").
            DialogInterface.OnClickListener choose = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The prince button is the negative one, so it saves "1"; the princess button
                    // saves "2".
                    save(LocalStore.getInstance().getString("PCData_Nickname"),
                            which == DialogInterface.BUTTON_NEGATIVE ? "1" : "2", birthday());
                }
            };
            new AlertDialog.Builder(getActivity()).setNegativeButton(ParentCenterConstants.princeTitle, choose)
                    .setPositiveButton(ParentCenterConstants.princessTitle, choose).show();
        } else if (v.getId() == ParentCenterResources.IdResources.tv_birthday) {
            Calendar day = Calendar.getInstance();
            String birthday = birthday();
            // Only a 10-character dashed date seeds the picker; otherwise it opens on today. For
            // "2019-03-07" this calls set(2019, 2, 7), because Calendar months start at 0.
            if (!TextUtils.isEmpty(birthday) && birthday.length() == 10) {
                day.set(Integer.parseInt(birthday.substring(0, 4)), Integer.parseInt(birthday.substring(5, 7)) - 1,
                        Integer.parseInt(birthday.substring(8)));
            }
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // The picker's month is 0-based, so year 2019, month 2, day 7 is formatted as
                    // "2019-03-07".
                    save(LocalStore.getInstance().getString("PCData_Nickname"), sex(),
                            String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth));
                }
            }, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            // No birthday later than the current time can be picked.
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            dialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // BabyInfoNicknameEditActivity answers result code 1 with the new nickname.
        if (requestCode == 1 && resultCode == 1 && data != null) {
            // Only the nickname changes; sex and birthday are the stored ones.
            save(data.getStringExtra("babyinfo_nickname"), sex(), birthday());
        }
    }

    private void save(String nickname, String sex, String birthday) {
        final BabyInfoBean baby = new BabyInfoBean(nickname, sex, birthday);
        UserInfoBean user = UserManager.getUserInfo();
        // Not logged in: the baby goes to the prefs only, the rows are redrawn, and no request is
        // sent.
        if (user == null) {
            UserManager.saveBabyInfoToPrefs(baby);
            initViews();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", user.getToken());
        params.put("appid", "2");
        // The token and appid "2" are encrypted with the user's key. The request is add_babyinfo
        // when UserManager holds no baby yet, and update_babyinfo otherwise.
        String data = AdUtils.encryptParams(params, user.getKey());
        (UserManager.getBabyInfo() == null ? ApiServiceHolder.getApiService().addBabyInfo(data, JsonUtils.toJson(baby))
                : ApiServiceHolder.getApiService().updateBabyInfo(data, JsonUtils.toJson(baby)))
                .enqueue(new ResponseCallback<BaseRespBean<BabyInfoBean>>() {
                    @Override
                    protected void onSuccess(BaseRespBean<BabyInfoBean> response) {
                        if (response != null && response.isSuccess()) {
                            // The server's answer replaces both the in-memory baby and the prefs
                            // copy, so the rows show what the server keeps.
                            UserManager.setBabyInfo(response.getData());
                            UserManager.saveBabyInfoToPrefs(response.getData());
                            // The answer can arrive after the fragment has been detached; the rows
                            // are redrawn only while an activity is attached.
                            if (getActivity() != null) {
                                initViews();
                            }
                        } else {
                            // A null response shows the generic network message, and only a
                            // non-null one is passed to handleApiError.
                            ToastUtil.show(response != null ? response.getInfo() : "当前网络不可用");
                            if (response != null) {
                                UserManager.handleApiError(getActivity(), response.getInfo());
                            }
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        // On a transport failure nothing is stored, so the rows keep their old
                        // values.
                        ToastUtil.show("当前网络不可用");
                    }
                });
    }
}
