/*
 * Shows a tip page with two reasons and a contact line. It has a button that closes the page and a
 * QQ text that opens a QQ chat. initData looks up every view and stores it in a field, and the
 * listener and layout steps then use those fields. initView sizes and places each view from one of
 * two fixed tables, chosen by the app's useSpecialLayout flag, and then colors part of each reason
 * text. Every call to finish plays a fade transition.
 */
package com.jalnoren.plugin.payview.activity;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.app.App;
import com.jalnoren.dialog.AppFlow;
import com.jalnoren.plugin.pay.R;
import com.jalnoren.utils.BackgroundExecutor;
import com.jalnoren.utils.Logger;
import com.jalnoren.widgets.BaseActivity;

/**
 * @Description 确认提示页面
 */
public class RemoveBannerTipActivity extends BaseActivity implements View.OnClickListener {



    private RelativeLayout rootLayout;

    private RelativeLayout ringLayout;

    private ImageView logoImage;
    private TextView reasonOneText;
    private TextView reasonTwoText;
    private TextView msgOneText;
    private TextView msgTwoText;
    private TextView msgTwoQqText;
    private TextView tipTitle;
    private TextView becauseText;

    private TextView buttonText;

    private TextView ovalOneText;
    private TextView ovalTwoText;

    private LinearLayout boxLayout;
    private LinearLayout msgTwoLayout;

    private RelativeLayout reasonOneLayout;
    private RelativeLayout reasonTwoLayout;



    @Override
    protected View initContentView() {
        // The layout is inflated with no parent; sizes and positions are applied afterwards in
        // initView.
        return View.inflate(this, R.layout.act_remove_banner_tip, null);
    }

    @Override
    protected void initData() {
        rootLayout = findView(R.id.rl_root);

        boxLayout = findView(R.id.ll_box);

        tipTitle = findView(R.id.tv_tip_title);

        reasonOneLayout = findView(R.id.rl_reason_one);
        reasonTwoLayout = findView(R.id.rl_reason_two);

        reasonOneText = findView(R.id.tv_reason_one);
        reasonTwoText = findView(R.id.tv_reason_two);

        becauseText = findView(R.id.tv_because);

        ringLayout = findView(R.id.rl_ring);

        logoImage = findView(R.id.iv_logo);

        msgOneText = findView(R.id.tv_msg_one);
        msgTwoLayout = findView(R.id.ll_msg_two);

        msgTwoQqText = findView(R.id.tv_msg_two_qq);

        msgTwoText = findView(R.id.tv_msg_two);

        buttonText = findView(R.id.tv_button);

        ovalOneText = findView(R.id.tv_oval_one);
        ovalTwoText = findView(R.id.tv_oval_two);

    }

    @Override
    protected void initListener() {
        // Only these two views take clicks, and both go to this activity's onClick.
        buttonText.setOnClickListener(this);
        msgTwoQqText.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        initRootView(rootLayout);

        // Both tables cover the same views and text sizes, so a view added to the layout file
        // needs an entry in each.
        if(App.get().useSpecialLayout){
            //特殊布局
            layoutSpecialLayout();
        }else{
            //默认布局
            layoutDefaultLayout();
        }

        // This runs after the layout step and restyles whatever text the layout file gave the two
        // reason views.
        highlightReasonText();

    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity, so a click from any other view does nothing.
        if(v==buttonText){
            finish();
        }else if(v==msgTwoQqText){
            Logger.d("QQ点击");
            // ShareQqClickListener sends the same event key, but it adds a page label; here none
            // is sent.
            AnalyticsManager.getInstance().sendEvent("8CB94C6D0D4C01C9CAE56691C549C6BD");
            AppFlow.openQq(this, BackgroundExecutor.getString(R.string.tip_qq));
        }
    }

    /**
     * 默认布局
     */
    private void layoutDefaultLayout(){
        initNormalView(boxLayout
                , 1136F,828F,0F,210F);
        initNormalView(tipTitle
                , 1020F,150F,66F,40F);
        initNormalView(reasonOneLayout
                , 1080,80,74,120F);
        initNormalView(reasonTwoLayout
                , 1080,80,74,200F);
        initNormalView(becauseText
                , 1080,80,74,40F);
        initNormalView(ringLayout
                , 990F,152F,0F,300F);
        initNormalView(logoImage
                , 88F,88F,66F,0F);
        initNormalView(msgOneText
                , 770F,60F,200F,20F);
        initNormalView(msgTwoLayout
                , 770F,60F,200F,80F);
        initNormalView(buttonText
                , 300F,80F,0F,500F);

        // The two oval labels use the two-value form with the same 60 by 60 in both tables.
        initNormalView(ovalOneText,60F,60F);
        initNormalView(ovalTwoText,60F,60F);


        // Every text size in the default table is equal to or larger than the special table's size
        // for that view, for example 18 against 15 for the button.
        initTextSize(ovalOneText,12);
        initTextSize(ovalTwoText,12);

        initTextSize(becauseText,16);
        initTextSize(reasonOneText,16);
        initTextSize(reasonTwoText,16);
        initTextSize(msgOneText,14);
        initTextSize(msgTwoText,14);
        initTextSize(msgTwoQqText,16);
        initTextSize(tipTitle,18);
        initTextSize(buttonText,18);
    }


    /**
     * 特殊布局
     */
    private void layoutSpecialLayout(){
        // The box, title and ring are placed with initCenterView here and pass -1F as their third
        // value, while the default table uses initNormalView for them.
        initCenterView(boxLayout
                , 944F,830F,-1F,630F);
        initCenterView(tipTitle
                , 840F,156F,-1F,40F);
        initTextSize(tipTitle,16);

        initNormalView(becauseText
                , 834,60,52,52F);
        initTextSize(becauseText,15);
        initNormalView(reasonOneLayout
                ,834,60,52,140F);
        initTextSize(reasonOneText,13);
        initNormalView(ovalOneText,60F,60F);
        initTextSize(ovalOneText,12);
        initNormalView(reasonTwoLayout
                , 834,60,52,224F);

        initTextSize(reasonTwoText,13);
        initNormalView(ovalTwoText,60F,60F);
        initTextSize(ovalTwoText,12);


        initCenterView(ringLayout
                , 824F,160F,-1F,320F);
        // The logo passes -1F as its fourth value here, where the default table passes 0F.
        initNormalView(logoImage
                , 92F,92F,40F,-1F);
        initNormalView(msgOneText
                , 770F,60F,166F,20F);
        initTextSize(msgOneText,13);
        initNormalView(msgTwoLayout
                , 770F,60F,166F,80F);
        initTextSize(msgTwoText,13);

        initTextSize(msgTwoQqText,15);

        initNormalView(buttonText
                , 255F,80F,0F,500F);
        initTextSize(buttonText,15);
    }

    private void highlightReasonText(){
        ForegroundColorSpan highlight = new ForegroundColorSpan(
                BackgroundExecutor.getColor(R.color.orange_pay));//高亮颜色
        // toString drops any styling the text already had, so the only span left is the one added
        // below.
        SpannableStringBuilder reasonOneStyle=new SpannableStringBuilder(reasonOneText.getText().toString());
        // SPAN_EXCLUSIVE_EXCLUSIVE covers characters 4 to 11 inclusive: for a 20-character reason,
        // those eight characters turn orange and the rest keep the view's color. The text must be
        // at least 12 characters long, and the second reason at least 6, or setSpan throws.
        reasonOneStyle.setSpan(highlight, 4, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//指定修改文字颜色的范围
        reasonOneText.setText(reasonOneStyle);

        SpannableStringBuilder reasonTwoStyle=new SpannableStringBuilder(reasonTwoText.getText().toString());
        reasonTwoStyle.setSpan(highlight, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//指定修改文字颜色的范围
        reasonTwoText.setText(reasonTwoStyle);
    }

    @Override
    public void finish() {
        super.finish();
        // This is called after super.finish so the fade replaces the default exit animation on
        // every close path that goes through finish.
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }
}
