/*
 * Shows and edits the rest settings: an on/off rest-time switch, a wake-up time, a sleep time and
 * a single-session play length picked from four options. The presenter loads the stored values
 * through initState and hands them to updateRestSettingInit, which caches them in four string
 * fields and paints the views. Each accepted edit sends a full set to presenter.updateRestSetting,
 * taking the one new value from the control and the other three from the cache. After loading, the
 * cache changes only in updateRestSettingSuccess. Edits that send a request also raise a change
 * flag, and onDestroy turns those flags into analytics events using values read from LocalStore.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.utils.LocalStore;
import com.jalnoren.utils.BackgroundExecutor;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.plugin.parentcenter.ParentCenterResources;
import com.jalnoren.plugin.parentcenter.common.BaseFragment;
import com.jalnoren.plugin.parentcenter.data.ParentCenterConstants;
import com.jalnoren.plugin.parentcenter.ui.activity.SelectTimeActivity;
import com.jalnoren.plugin.parentcenter.ui.presenter.RestSettingPresenter;
import com.jalnoren.plugin.parentcenter.ui.view.RestSettingView;
import com.jalnoren.plugin.parentcenter.widget.InfoRelativeLayout;
import com.jalnoren.plugin.parentcenter.widget.ProgressView;
import com.jalnoren.plugin.parentcenter.widget.SwitchView;

/**
 * 休息设置
 */
public class RestSettingFragment extends BaseFragment<RestSettingView, RestSettingPresenter> implements RestSettingView {

    private InfoRelativeLayout ir_getuptime;  //设置早起时间
    private InfoRelativeLayout ir_sleeptime;  //设置睡眠时间
    private ProgressDialog progressDialog;    //环形进度条

    private TextView tv_getuptime;  //早起时间
    private TextView tv_sellptime;  //睡眠时间

    private SwitchView sv_resttime;  //休息时间开关
    /**
     * Has positions 0 to 3, in the same order as the four radio buttons; updateRestSettingInit
     * sets 15 to 0, 30 to 1, 45 to 2 and 60 to 3.
     */
    private ProgressView sb_timeuse; //一次使用时间

    private RelativeLayout rl_usetime; //使用时间设置区域
    RadioGroup rg_usetime;

    /**
     * Tells onActivityResult which picker returned: 100 for wake-up, and SLEEP_REQUESTCODE,
     * declared further down, is 101.
     */
    public final static int WAKE_REQUESTCODE = 100;

    private Dialog dialog;
    /**
     * Time in milliseconds of the last accepted radio change, read by isFastDoubleClick; it starts
     * at 0, so the first change is accepted.
     */
    private long lastClickTime;

    /**
     * These flags are set only when an edit actually sends a request and are never reset here;
     * onDestroy reads them to pick the analytics events.
     */
    boolean restTimeChange = false;   //护眼模式开关是否改动 默认未改动
    private boolean wakeTimeChange = false;   //早起时间是否改动 默认未改动
    private boolean sleepTimeChange = false;  //睡眠时间是否改动 默认未改动
    boolean useTimeChange = false;    //玩耍时间是否改动
    /**
     * Last values confirmed by the presenter: night_state is "1" for on, and the switch sends "-1"
     * for off. Every request reuses the three unchanged values from here.
     */
    String night_state;
    String day_time;
    String night_time;
    String usetime;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ParentCenterResources.LayoutResources.fragment_restsetting);
        initializationData();
    }

    @Override
    public RestSettingPresenter initPresenter() {
        return new RestSettingPresenter(this);
    }

    @Override
    protected void initViews() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);  //进度条不能点击取消

        sb_timeuse = (ProgressView) findView(ParentCenterResources.IdResources.sb_timeuse);
        rg_usetime = (RadioGroup) findView(ParentCenterResources.IdResources.rg_usetime);

        ir_getuptime = (InfoRelativeLayout) findView(ParentCenterResources.IdResources.ir_getuptime);
        ir_sleeptime = (InfoRelativeLayout) findView(ParentCenterResources.IdResources.ir_sleeptime);

        tv_getuptime = (TextView) findView(ParentCenterResources.IdResources.tv_getuptime);
        tv_sellptime = (TextView) findView(ParentCenterResources.IdResources.tv_sellptime);

        sv_resttime = (SwitchView) findView(ParentCenterResources.IdResources.sv_resttime);

        rl_usetime = (RelativeLayout) findView(ParentCenterResources.IdResources.rl_usetime);
        initViewState();
    }


    /**
     * Asks the presenter for the stored settings before wiring the listeners; the listeners
     * compare against the fields that updateRestSettingInit fills.
     */
    private void initViewState() {
        //初始化休息设置状态
        presenter.initState();
        sv_resttime.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            // Sends nothing when the cache already says on. The cache is not changed here, so the
            // switch's state and night_state can differ until updateRestSettingSuccess reports
            // back.
            @Override
            public void toggleToOn(SwitchView v) {
                //开启开关
                if (!"1".equals(night_state)) {
                    restTimeChange = true;
                    presenter.updateRestSetting("1", day_time, night_time, usetime);
                }
            }

            @Override
            public void toggleToOff(SwitchView v) {
                //关闭开关
                if (!"-1".equals(night_state)) {
                    restTimeChange = true;
                    presenter.updateRestSetting("-1", day_time, night_time, usetime);
                }
            }
        });

        rg_usetime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                // A radio change within 50 ms of the last accepted one is dropped without a
                // request.
                if (RestSettingFragment.this.isFastDoubleClick()) {
                    return;
                }
                // Maps the checked button to a slot in restMinuteOptions; for example, rb_min45
                // gives 2. An id matching none of the four, such as -1 after a cleared check,
                // falls back to 0.
                int index = 0;
                if (checkedId == ParentCenterResources.IdResources.rb_min15) {
                    index = 0;
                } else if (checkedId == ParentCenterResources.IdResources.rb_min30) {
                    index = 1;
                } else if (checkedId == ParentCenterResources.IdResources.rb_min45) {
                    index = 2;
                } else if (checkedId == ParentCenterResources.IdResources.rb_min60) {
                    index = 3;
                }

                // Sends nothing if the chosen option equals the cached usetime. This keeps the
                // check calls in updateRestSettingInit and updateRestSettingSuccess from resending
                // a value just received, because both cache usetime before checking.
                if (!TextUtils.isEmpty(usetime) && usetime.equals(ParentCenterConstants.restMinuteOptions[index])) {
                    //未改变
                    return;
                }
                useTimeChange = true;
                presenter.updateRestSetting(night_state, day_time, night_time, ParentCenterConstants.restMinuteOptions[index]);
            }
        });

        sb_timeuse.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing the bar turns its position into a radio check, which then passes
                // through the radio listener's guards and request; a position outside 0 to 3 does
                // nothing.
                switch (seekBar.getProgress()) {
                    case 0:
                        rg_usetime.check(ParentCenterResources.IdResources.rb_min15);
                        break;
                    case 1:
                        rg_usetime.check(ParentCenterResources.IdResources.rb_min30);
                        break;
                    case 2:
                        rg_usetime.check(ParentCenterResources.IdResources.rb_min45);
                        break;
                    case 3:
                        rg_usetime.check(ParentCenterResources.IdResources.rb_min60);
                        break;
                }
            }
        });
        ir_getuptime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through the presenter; the toChangeWakeTime view method below opens the
                // picker.
                presenter.toChangeWakeTime();
            }
        });
        ir_sleeptime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.toChangeSleepTime();
            }
        });
    }

    /**
     * Animated switch change plus the open colour for both times, used when a confirmed update
     * flips the state; the first paint uses setOpened without animation.
     */
    private void toggleToOpen() {
        sv_resttime.setOpenedAnimated(true);
        tv_getuptime.setTextColor(getResources().getColor(ParentCenterResources.ColorResources.rest_open));
        tv_sellptime.setTextColor(getResources().getColor(ParentCenterResources.ColorResources.rest_open));
    }

    private void toggleToClose() {
        sv_resttime.setOpenedAnimated(false);
        tv_getuptime.setTextColor(getResources().getColor(ParentCenterResources.ColorResources.rest_close));
        tv_sellptime.setTextColor(getResources().getColor(ParentCenterResources.ColorResources.rest_close));
    }


    @Override
    protected void lazyLoad() {

    }


    @Override
    public void onGlobalErrorClick() {

    }

    @Override
    public void onGlobalNoDataClick() {

    }

    /**
     * Both branches need resultCode 1 and non-null data. A missing selectTimeKey extra gives index
     * 0. The formatted option is compared with the cached time, so re-picking the shown time sends
     * nothing and leaves the flag unset.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String time;
        int index;
        if (requestCode == WAKE_REQUESTCODE && resultCode == 1) {
            if (data != null) {
                index = data.getIntExtra(ParentCenterConstants.selectTimeKey, 0);
                time = BackgroundExecutor.formatTime(ParentCenterConstants.wakeTimeOptions[index]);
                if (!time.equals(day_time)) {
                    wakeTimeChange = true;
                    presenter.updateRestSetting(night_state, time, night_time, usetime);
                }
            }
        } else if (requestCode == SLEEP_REQUESTCODE && resultCode == 1) {
            if (data != null) {
                index = data.getIntExtra(ParentCenterConstants.selectTimeKey, 0);
                time = BackgroundExecutor.formatTime(ParentCenterConstants.sleepTimeOptions[index]);
                if (!time.equals(night_time)) {
                    sleepTimeChange = true;
                    presenter.updateRestSetting(night_state, day_time, time, usetime);
                }
            }
        }
    }

    public final static int SLEEP_REQUESTCODE = 101;


    /**
     * Sends the analytics before super.onDestroy. The on/off label comes from LocalStore's
     * "isOpen", not from night_state. Wake-up and sleep events go out only while "isOpen" is "1",
     * so a time edited while rest is off sends no event. The play-length event depends only on
     * useTimeChange.
     */
    @Override
    public void onDestroy() {
        String isOpen = LocalStore.getInstance().getString("isOpen");
        if (restTimeChange) {
            if ("1".equals(isOpen)) {
                Log.e("TEST", "1E1B3F347135A7F8B26CF514AA16B20E=开启");
                AnalyticsManager.getInstance().sendEvent("1E1B3F347135A7F8B26CF514AA16B20E", "开启");
            } else {
                Log.e("TEST", "1E1B3F347135A7F8B26CF514AA16B20E=关闭");
                AnalyticsManager.getInstance().sendEvent("1E1B3F347135A7F8B26CF514AA16B20E", "关闭");
            }
        }
        if (wakeTimeChange) {
            if ("1".equals(isOpen)) {
                String wakeTime = LocalStore.getInstance().getString("wakeTime");
                AnalyticsManager.getInstance().sendEvent("D1D0AC0B479B902DC36F3F163AFFEFBD", wakeTime);
            }
        }
        if (sleepTimeChange) {
            if ("1".equals(isOpen)) {
                String sleepTime = LocalStore.getInstance().getString("sleepTime");
                AnalyticsManager.getInstance().sendEvent("ECC333E9AA1686C48C4F914D481CD879", sleepTime);
            }

        }
        if (useTimeChange) {
            String restTime = LocalStore.getInstance().getString("restTime_new");
            AnalyticsManager.getInstance().sendEvent("6FFF0DD00B8CCF086A37679857531E7F", restTime);
        }
        super.onDestroy();
    }

    /**
     * Touching outside the dialog does not close it, so it stays until restSettingEnd dismisses
     * it.
     */
    @Override
    public void showLoding() {
        progressDialog.setTitle("同步中");
        progressDialog.show();
    }

    /**
     * Dismisses the dialog on either outcome. On failure it shows the presenter's message, or a
     * default network warning if the message is null or empty. On success this method shows
     * nothing.
     */
    @Override
    public void restSettingEnd(String msg, boolean success) {
        progressDialog.dismiss();
        if (!success) {
            if (TextUtils.isEmpty(msg)) {
                ToastUtil.show("网络不给力！可能无法同步到云端");
            } else {
                ToastUtil.show(msg);
            }
        }
    }

    /**
     * Paints the first state without animation or toasts. The fields are cached before any view is
     * touched, so the radio check below finds usetime unchanged and sends nothing. usetime must be
     * non-null, because a switch on a null String throws NullPointerException. A value other than
     * "15", "30", "45" or "60" leaves the radio group and the bar as they were.
     */
    @Override
    public void updateRestSettingInit(String night_state, String day_time, String night_time, String usetime) {
        this.night_state = night_state;
        this.day_time = day_time;
        this.night_time = night_time;
        this.usetime = usetime;
        //护眼模式
        if ("1".equals(night_state)) {
            sv_resttime.setOpened(true);
            tv_getuptime.setTextColor(getResources().getColor(ParentCenterResources.ColorResources.rest_open));
            tv_sellptime.setTextColor(getResources().getColor(ParentCenterResources.ColorResources.rest_open));
        } else {
            sv_resttime.setOpened(false);
            tv_getuptime.setTextColor(getResources().getColor(ParentCenterResources.ColorResources.rest_close));
            tv_sellptime.setTextColor(getResources().getColor(ParentCenterResources.ColorResources.rest_close));
        }
        tv_getuptime.setText(day_time);
        tv_sellptime.setText(night_time);
        switch (usetime) {
            case "15":
                rg_usetime.check(ParentCenterResources.IdResources.rb_min15);
                sb_timeuse.setProgress(0);
                break;
            case "30":
                rg_usetime.check(ParentCenterResources.IdResources.rb_min30);
                sb_timeuse.setProgress(1);
                break;
            case "45":
                rg_usetime.check(ParentCenterResources.IdResources.rb_min45);
                sb_timeuse.setProgress(2);
                break;
            case "60":
                rg_usetime.check(ParentCenterResources.IdResources.rb_min60);
                sb_timeuse.setProgress(3);
                break;
        }
    }

    /**
     * Only fields that differ from the stored copy are refreshed, and each field is assigned after
     * its view update, except usetime, which is assigned first so the radio listener sees it.
     * Toasts therefore appear only on a real switch change. All four arguments must be non-null,
     * since equals is called on them.
     */
    @Override
    public void updateRestSettingSuccess(String night_state, String day_time, String night_time, String usetime) {
        if (!night_state.equals(this.night_state)) {
            if ("1".equals(night_state)) {
                toggleToOpen();
                ToastUtil.show(getResources().getString(ParentCenterResources.StringResources.rest_night_open));
            } else {
                toggleToClose();
                ToastUtil.show(getResources().getString(ParentCenterResources.StringResources.rest_night_close));
            }
            this.night_state = night_state;
        }
        if (!day_time.equals(this.day_time)) {
            //更改起床时间
            tv_getuptime.setText(day_time);
            this.day_time = day_time;
        }
        if (!night_time.equals(this.night_time)) {
            //更改睡眠时间
            tv_sellptime.setText(night_time);
            this.night_time = night_time;
        }
        if (!usetime.equals(this.usetime)) {
            //更改使用时长
            this.usetime = usetime;
            switch (usetime) {
                case "15":
                    rg_usetime.check(ParentCenterResources.IdResources.rb_min15);
                    sb_timeuse.setProgress(0);
                    break;
                case "30":
                    rg_usetime.check(ParentCenterResources.IdResources.rb_min30);
                    sb_timeuse.setProgress(1);
                    break;
                case "45":
                    rg_usetime.check(ParentCenterResources.IdResources.rb_min45);
                    sb_timeuse.setProgress(2);
                    break;
                case "60":
                    rg_usetime.check(ParentCenterResources.IdResources.rb_min60);
                    sb_timeuse.setProgress(3);
                    break;
            }
        }
    }


    /**
     * Marks the picker request with timeTypeKey 0 (sleep uses 1); the picked index returns to
     * onActivityResult under WAKE_REQUESTCODE and is read against wakeTimeOptions.
     */
    @Override
    public void toChangeWakeTime() {
        Intent intent = new Intent(getActivity(), SelectTimeActivity.class);
        intent.putExtra(ParentCenterConstants.timeTypeKey, 0);
        intent.putExtra(ParentCenterConstants.selectTimeTitle, getResources().getString(ParentCenterResources.StringResources.rest_getup_time));
        startActivityForResult(intent, WAKE_REQUESTCODE);
    }

    /**
     * Same as toChangeWakeTime but with timeTypeKey 1, the sleep title and SLEEP_REQUESTCODE, so
     * the index is read against sleepTimeOptions.
     */
    @Override
    public void toChangeSleepTime() {

        Intent intent = new Intent(getActivity(), SelectTimeActivity.class);
        intent.putExtra(ParentCenterConstants.timeTypeKey, 1);
        intent.putExtra(ParentCenterConstants.selectTimeTitle, getResources().getString(ParentCenterResources.StringResources.rest_sellp_time));
        startActivityForResult(intent, SLEEP_REQUESTCODE);
    }


    /**
     * A dropped call does not move lastClickTime, so the window counts from the last accepted
     * call. For example, if a call is accepted at 1000 ms, one at 1030 (30 apart) returns true and
     * one at 1060 (60 apart) is accepted. A gap of 0 or less counts as a normal click.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 50) {   //50ms内的重复点击视为快速连击
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
