/*
 * Parent-center profile screen. It switches between a logged-out panel and a logged-in panel that
 * shows phone, nickname and avatar, and it offers entries for baby info, rating, the reward
 * community, the about page, logout and a pay-to-remove-ads image. onResume calls
 * presenter.refreshUi, whose view callbacks are loginUIRefresh and logoutUIRefresh; it also
 * re-reads the ad-removal state, the baby-info red dot and the stored baby nickname. A single
 * onClick handles every entry: it drops taps flagged as too fast, then routes by view id to an
 * activity, a dialog or the app market, sending an analytics event for most taps.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.app.App;
import com.jalnoren.dialog.ActionHandler;
import com.jalnoren.dialog.AdSwitch;
import com.jalnoren.utils.LocalStore;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.plugin.parentcenter.ParentCenterResources;
import com.jalnoren.plugin.parentcenter.bean.UserInfoBean;
import com.jalnoren.plugin.parentcenter.common.BaseFragment;
import com.jalnoren.plugin.parentcenter.data.UserManager;
import com.jalnoren.plugin.parentcenter.dialog.LogoutDialog;
import com.jalnoren.plugin.parentcenter.dialog.RewardDialog;
import com.jalnoren.plugin.parentcenter.util.AdUtils;
import com.jalnoren.plugin.parentcenter.ui.activity.AboutUsActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.BabyInfoActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.LoginActivity;
import com.jalnoren.plugin.parentcenter.ui.presenter.MinePresenter;
import com.jalnoren.plugin.parentcenter.ui.view.MineView;
import com.jalnoren.plugin.parentcenter.widget.CircleImageView;
import com.jalnoren.plugin.parentcenter.widget.InfoRelativeLayout;

/**
 * <p>
 * Function:个人信息页面
 */
public class MineFragment extends BaseFragment<MineView, MinePresenter> implements View.OnClickListener, MineView {
    //登陆按钮
    private TextView tv_login;
    //宝宝信息的点击条目 和 小红点
    private InfoRelativeLayout ir_babyinfo;
    //评分的条目
    private InfoRelativeLayout ir_score;
    //关于我们的条目
    private InfoRelativeLayout ir_aboutus;
    //用户大本营
    private InfoRelativeLayout ir_rewardactivity;
    //推广广告图片
    private ImageView iv_payad;
    //未登陆
    private RelativeLayout rl_nologin;
    //登陆后
    private RelativeLayout rl_login;
    //登陆头像
    private CircleImageView iv_login_head;
    //手机号、昵称、退出登陆
    private TextView tv_phone, tv_name, tv_logout;
    //未设置、宝宝昵称
    private TextView tv_babynickname;
    /**
     * Holds whichever of LogoutDialog or RewardDialog was built last. onClick builds a new one
     * only when this field is null or not showing, so while one dialog is open the other cannot
     * open.
     */
    private Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ParentCenterResources.LayoutResources.fragment_mine);
        initializationData();
    }

    @Override
    public MinePresenter initPresenter() {
        return new MinePresenter(this);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the login state on every return, including the first open and after a login.
        presenter.refreshUi();
        // The exposure event is sent on every resume while the pay-ad image is enabled. Its label
        // depends on whether ads are already removed.
        if (AdSwitch.isPayAdVisible()) {
            if (AdSwitch.isAdBlocked()) {
                AnalyticsManager.getInstance().sendEvent("9DC2FB8EC883A95F66A85B325454184E", "“成功去广告”图片曝光");
            } else {
                AnalyticsManager.getInstance().sendEvent("9DC2FB8EC883A95F66A85B325454184E", "“付费去广告”图片曝光");
            }
        }
        // The red dot shows until the baby info page has been opened (AdUtils.setBabyInfoRedDot).
        ir_babyinfo.setReddotVisable(AdUtils.hasBabyInfoRedDot());
        // The picture is chosen on each resume, so after a successful purchase the success image
        // appears on return. The image's visibility is set only once, in initViews.
        if (AdSwitch.isAdBlocked()) {
            iv_payad.setImageResource(ParentCenterResources.DrawableResources.iv_pay_success);
        } else {
            iv_payad.setImageResource(ParentCenterResources.DrawableResources.iv_topay);
        }
        // The nickname is re-read from the LocalStore key PCData_Nickname on each resume, so a
        // changed value appears on return. A null or empty value shows "未设置" instead.
        String babyNickname = LocalStore.getInstance().getString("PCData_Nickname");
        if (TextUtils.isEmpty(babyNickname)) {
            tv_babynickname.setText("未设置");

        } else {
            tv_babynickname.setText(babyNickname);
        }
    }

    @Override
    protected void initViews() {
        tv_login = (TextView) findView(ParentCenterResources.IdResources.tv_login);
        ir_babyinfo = (InfoRelativeLayout) findView(ParentCenterResources.IdResources.ir_babyinfo);
        rl_nologin = (RelativeLayout) findView(ParentCenterResources.IdResources.rl_nologin);
        rl_login = (RelativeLayout) findView(ParentCenterResources.IdResources.rl_login);
        ir_score = (InfoRelativeLayout) findView(ParentCenterResources.IdResources.ir_score);
        tv_phone = (TextView) findView(ParentCenterResources.IdResources.tv_phone);
        tv_name = (TextView) findView(ParentCenterResources.IdResources.tv_name);
        tv_logout = (TextView) findView(ParentCenterResources.IdResources.tv_logout);
        iv_login_head = (CircleImageView) findView(ParentCenterResources.IdResources.iv_login_head);
        ir_rewardactivity = (InfoRelativeLayout) findView(ParentCenterResources.IdResources.ir_rewardactivity);
        ir_aboutus = (InfoRelativeLayout) findView(ParentCenterResources.IdResources.ir_aboutus);
        tv_babynickname = (TextView) findView(ParentCenterResources.IdResources.tv_babynickname);
        iv_payad = (ImageView) findView(ParentCenterResources.IdResources.iv_payad);

        ir_babyinfo.initRedDot();

        // Whether the pay-ad image is shown at all is decided here, from AdSwitch.isPayAdVisible.
        // onResume only changes which picture it displays.
        if (AdSwitch.isPayAdVisible()) {
            iv_payad.setVisibility(View.VISIBLE);
        } else {
            iv_payad.setVisibility(View.GONE);
        }
        initOnClick();
    }

    private void initOnClick() {
        ir_babyinfo.setOnClickListener(this);
        ir_score.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tv_logout.setOnClickListener(this);
        ir_rewardactivity.setOnClickListener(this);
        ir_aboutus.setOnClickListener(this);
        iv_payad.setOnClickListener(this);
    }

    @Override
    public void onGlobalErrorClick() {

    }

    @Override
    public void onGlobalNoDataClick() {

    }

    /**
     * Shows the logged-in panel and the logout button, then fills them from the bean. The phone
     * and nickname views are each hidden when their value is null or empty; for example, an
     * account with a phone but no nickname shows only the phone line. The avatar URL goes through
     * AdUtils.getImageUrl, and the default icon is shown both while loading and on error.
     */
    @Override
    public void loginUIRefresh(UserInfoBean userInfoBean) {
        //未登录状态切换为登陆状态
        rl_nologin.setVisibility(View.GONE);
        rl_login.setVisibility(View.VISIBLE);
        tv_logout.setVisibility(View.VISIBLE);
        //手机号 name
        if (TextUtils.isEmpty(userInfoBean.getPhone())) {
            tv_phone.setVisibility(View.GONE);
        } else {
            tv_phone.setText(userInfoBean.getPhone());
            tv_phone.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(userInfoBean.getNickname())) {
            tv_name.setVisibility(View.GONE);
        } else {
            tv_name.setText(userInfoBean.getNickname());
            tv_name.setVisibility(View.VISIBLE);
        }
        // 加载头像
        Glide.with(getActivity())
                .load(AdUtils.getImageUrl(userInfoBean.getHeadimgurl()))
                .placeholder(ParentCenterResources.DrawableResources.iv_loginicon_default)
                .error(ParentCenterResources.DrawableResources.iv_loginicon_default)
                .centerCrop()
                .dontAnimate()
                .into(iv_login_head);
    }

    /**
     * Undoes loginUIRefresh's visibility changes. It re-reads the stored baby nickname with the
     * same "未设置" fallback as onResume, so that line stays current after a logout.
     */
    @Override
    public void logoutUIRefresh() {
        //登陆状态切换为未登陆状态
        rl_nologin.setVisibility(View.VISIBLE);
        rl_login.setVisibility(View.GONE);
        tv_logout.setVisibility(View.GONE);
        String babyNickname = LocalStore.getInstance().getString("PCData_Nickname");
        if (TextUtils.isEmpty(babyNickname)) {
            tv_babynickname.setText("未设置");
        } else {
            tv_babynickname.setText(babyNickname);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that AdUtils.isFastClick flags are dropped before any branch runs, so no activity,
        // dialog or analytics event comes from them.
        if (AdUtils.isFastClick()) {
            return;
        }
        //宝宝信息
        if (v.getId() == ParentCenterResources.IdResources.ir_babyinfo) {
            //统计
            AnalyticsManager.getInstance().sendEvent("7082562B5A6D8F7EEE0079C624149D52", "宝宝信息");
            // The flag is cleared before the activity starts, so onResume hides the red dot when
            // the user comes back.
            AdUtils.setBabyInfoRedDot(false);
            Intent intentbaby = new Intent(getActivity(), BabyInfoActivity.class);
            startActivity(intentbaby);

        }
        //评分
        else if (ParentCenterResources.IdResources.ir_score == v.getId()) {
            // Without a network only a toast is shown. Otherwise the market opens for this app's
            // own package name, taken from App.getInstance().
            if (!AdUtils.isNetworkAvailable(getActivity())) {
                ToastUtil.showToast("网络不给力！请检查网络设置");
            } else {
                //统计
                AnalyticsManager.getInstance().sendEvent("7082562B5A6D8F7EEE0079C624149D52", "鼓励下我们");
                String packageName = App.getInstance().getPackageName();
                ActionHandler.openAppMarket(packageName);
            }

        }
        //登录/注册
        else if (ParentCenterResources.IdResources.tv_login == v.getId()) {
            //统计
            AnalyticsManager.getInstance().sendEvent("7082562B5A6D8F7EEE0079C624149D52", "立即登陆/注册");
            Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
            startActivity(loginIntent);

        } else if (ParentCenterResources.IdResources.tv_logout == v.getId()) {
            //退出帐号
            //统计
            AnalyticsManager.getInstance().sendEvent("7082562B5A6D8F7EEE0079C624149D52", "退出帐号");
            // This check reads the shared dialog field. If a reward dialog is showing, a logout
            // tap still sends its analytics event but opens nothing.
            if (dialog == null || !dialog.isShowing()) {
                dialog = new LogoutDialog(getActivity(), new LogoutDialog.ConfirmListener() {
                    @Override
                    public void confirm() {
                        // Calling presenter.refreshUi right after UserManager.logout switches the
                        // panel at once rather than waiting for the next resume.
                        UserManager.logout();
                        presenter.refreshUi();
                    }
                });
                dialog.show();
            }
        }
        //加入用户大本营
        else if (ParentCenterResources.IdResources.ir_rewardactivity == v.getId()) {
            //统计
            AnalyticsManager.getInstance().sendEvent("7082562B5A6D8F7EEE0079C624149D52", "加入用户大本营");
            // 引导下载
            if (!AdUtils.isNetworkAvailable(getActivity())) {
                ToastUtil.showToast("网络不给力！请检查网络设置");
            } else {
                // The same shared-field check applies here, so an open logout dialog blocks the
                // reward dialog.
                if (dialog == null || !dialog.isShowing()) {
                    dialog = new RewardDialog(getActivity(), new RewardDialog.ConfirmListener() {
                        @Override
                        public void confirm() {
                            // The download link opens only when the dialog is confirmed.
                            AdUtils.openDownloadLink();
                        }
                    });
                    dialog.show();
                }
            }

        }
        //关于我们
        else if (ParentCenterResources.IdResources.ir_aboutus == v.getId()) {
            //统计
            AnalyticsManager.getInstance().sendEvent("7082562B5A6D8F7EEE0079C624149D52", "关于我们");
            startActivity(new Intent(getActivity(), AboutUsActivity.class));
        }
        // 付费去广告
        else if (ParentCenterResources.IdResources.iv_payad == v.getId()) {
            // The click event's label follows the same ad-removed state as the image. The pay
            // dialog opens in either case, with a fixed source label.
            if (AdSwitch.isAdBlocked()) {
                AnalyticsManager.getInstance().sendEvent("9DC2FB8EC883A95F66A85B325454184E", "“成功去广告”图片点击");
            } else {
                AnalyticsManager.getInstance().sendEvent("9DC2FB8EC883A95F66A85B325454184E", "“付费去广告”图片点击");
            }
            AdSwitch.showPayAdDialog("家长中心导量");
        }
    }
}
