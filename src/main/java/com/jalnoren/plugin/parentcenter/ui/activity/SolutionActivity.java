/*
 * Shows fixed network troubleshooting steps and a help line whose link ranges open a confirm
 * dialog instead of a browser. initData sets the title and body text, then builds the help line:
 * it puts URLSpans at fixed character offsets, reads them back, and replaces each one with a
 * MyURLSpan over the same range. A tap on a MyURLSpan checks connectivity and, through
 * ConfirmDialog, can send the user to the system network settings. All spans share the single
 * dialog field, so repeated taps cannot stack dialogs.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.utils.ToastUtil;
import com.jalnoren.plugin.parentcenter.ParentCenterResources;
import com.jalnoren.plugin.parentcenter.common.BaseFragmentActivity;
import com.jalnoren.plugin.parentcenter.dialog.ConfirmDialog;
import com.jalnoren.plugin.parentcenter.util.AdUtils;

/**
 * 类描述：解决方案
 */

public class SolutionActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_title, tv_link, tv_info;
    /**
     * Body text for tv_info; the \n breaks split the two methods and their steps into separate
     * lines and paragraphs.
     */
    private String text = "方法一：检查本地网络状况\n"+
    "您可以尝试其他App是否能正常使用。如果无法使用，则检查是否是本地的移动数据网络或手机信号差导致本App无法使用。\n"+
    "1.打开【设置】-把“WiFi”开关保持开启状态。\n"+
    "2.打开【设置】-把“移动数据”开关保持开启状态。\n"+
    "\n"+
    "方法二：检查网络权限是否打开\n"+
    "打开【设置】-找到应用管理功能，进行本App权限设置，打开Wifi使用权限以及移动网络使用权限";

    /**
     * Shared by every MyURLSpan; a new dialog is built only when none exists yet or the previous
     * one is no longer showing.
     */
    private Dialog dialog;

    @Override
    protected View initContentView() {
        return View.inflate(this, ParentCenterResources.LayoutResources.activity_solution, null);
    }

    @Override
    protected void initData() {
        super.initData();
        iv_back = (ImageView) findView(ParentCenterResources.IdResources.iv_back);
        tv_title = (TextView) findView(ParentCenterResources.IdResources.tv_title);
        tv_link = (TextView) findView(ParentCenterResources.IdResources.tv_link);
        tv_info = (TextView) findView(ParentCenterResources.IdResources.tv_info);
        tv_title.setText("解决方案");

        initOnClick();
        tv_info.setText(text);
        String linkText = "如果以上方式均无法解决，请点击链接加入QQ群123456789\n【星星乐园用户大本营5】：https://chat.example/join?key=0000000  然后反馈问题。";

        SpannableString spannableString = new SpannableString(linkText);
        URLSpan linkSpan = new URLSpan("https://chat.example/join?key=0000000");
        // Both offset pairs are character indexes into linkText, with the end index exclusive; any
        // edit to linkText shifts which characters they cover, so the ranges must be changed
        // together with the text.
        spannableString.setSpan(linkSpan, 45, 82, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        URLSpan groupSpan = new URLSpan("https://chat.example/join?key=0000000");
        spannableString.setSpan(groupSpan, 22, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The spans are read from spannableString, not from ssb, because clearing ssb below leaves
        // the source untouched and its start and end offsets still valid.
        URLSpan[] urlSpans = spannableString.getSpans(0, spannableString.length(), URLSpan.class);

        SpannableStringBuilder ssb = new SpannableStringBuilder(spannableString);

        ssb.clearSpans();  // 把URLSpan都清除了
        // The replacement spans use SPAN_EXCLUSIVE_INCLUSIVE, so a clickable range grows if text
        // is inserted at its end but not at its start.
        for (URLSpan urlSpan : urlSpans) {
            // 每个URLSpan都用自定义的URLSpan代替
            ssb.setSpan(new MyURLSpan(this), spannableString.getSpanStart(urlSpan),
                    spannableString.getSpanEnd(urlSpan),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        tv_link.setText(ssb);
    }

    private void initOnClick() {
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ParentCenterResources.IdResources.iv_back) {
            finish();
        }
    }

    /**
     * Replaces a plain URLSpan, so a tap runs the connectivity check and the confirm dialog
     * instead of opening the URL.
     */
    class MyURLSpan extends ClickableSpan {

        private Context context;

        public MyURLSpan(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View widget) {
            // When offline, only a toast appears and no dialog is created.
            if(!AdUtils.isNetworkAvailable(context)){
                ToastUtil.show("网络不给力！请检查网络设置");
                return;
            }
            // A tap while the dialog is already showing does nothing; otherwise a fresh
            // ConfirmDialog replaces the old reference before it is shown.
            if(dialog==null||!dialog.isShowing()){
                dialog = new ConfirmDialog(context,new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void confirm() {
                        // Confirming opens the system network settings through AdUtils.
                        AdUtils.openNetworkSettings();
                    }
                });
            }else {
                return;
            }
            dialog.show();
        }
    }
}
