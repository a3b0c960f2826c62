/*
 * Shows an AdMediaBean as an app download dialog. onCreate sizes the window to 98% of the screen
 * width, loads the bean's image as a bitmap into MediaImageTarget, builds statTag and reports an
 * impression. Tapping the image starts a download directly on a non-mobile network, asks first
 * through ConfirmDialog on a mobile network, or shows a toast when offline, and dismisses in each
 * case. statTag is shared by the impression, click and download calls, so buildStatTag has to run
 * before reportImpression and before any click.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import com.bumptech.glide.Glide;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.jalnoren.dialog.ConfigUtils;
import com.jalnoren.plugin.parentcenter.ParentCenterResources;
import com.jalnoren.plugin.parentcenter.bean.AdMediaBean;
import com.jalnoren.plugin.parentcenter.util.AdUtils;
import com.jalnoren.utils.AdConfig;
import com.jalnoren.utils.ChannelHelper;
import com.jalnoren.utils.ToastUtil;

public class MediaDialog extends Dialog implements View.OnClickListener {
    private static final float WIDTH_RATIO = 0.98F;
    /**
     * Package-visible so MediaImageTarget can set the loaded bitmap.
     */
    ImageView mediaImage;
    private ImageView closeButton;
    private Context context;
    private AdMediaBean mediaBean;
    private String statTag;

    public MediaDialog(@NonNull Context context, AdMediaBean mediaBean) {
        super(context, ParentCenterResources.StyleResources.Common_Dialog);
        this.context = context;
        this.mediaBean = mediaBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ParentCenterResources.LayoutResources.dialog_media);
        getWindow().setGravity(Gravity.CENTER);

        setCanceledOnTouchOutside(false);
        setCancelable(true);

        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getWindow().getAttributes().width = (int) (dm.widthPixels * WIDTH_RATIO);

        mediaImage = (ImageView) findViewById(ParentCenterResources.IdResources.iv_img);
        closeButton = (ImageView) findViewById(ParentCenterResources.IdResources.iv_close);

        Glide.with(context)
                .load(mediaBean.getAppImagePath())
                .asBitmap()
                .into(new MediaImageTarget(this));

        mediaImage.setOnClickListener(this);
        closeButton.setOnClickListener(new MediaCloseClickListener(this));

        buildStatTag();
        reportImpression();
    }

    /**
     * Builds the tag from "3|", and a jump channel takes priority over mediatype. For example,
     * mediatype "3" with ad id 42 on a non-jump channel gives "3|" + the age description + "|42".
     * Any mediatype other than "2" or "3" on a non-jump channel leaves just "3|".
     */
    private void buildStatTag() {
        statTag = "3|";
        if (ChannelHelper.isJumpChannel()) {
            statTag = statTag + "跳转渠道" + "|" + mediaBean.getAdID();
        } else if ("2".equals(mediaBean.getMediatype())) {
            statTag = statTag + "通龄" + "|" + mediaBean.getAdID();
        } else if ("3".equals(mediaBean.getMediatype())) {
            String age = AdConfig.getAgeDesc(mediaBean.getMediaage());
            statTag = statTag + age + "|" + mediaBean.getAdID();
        }
        // This check is separate from the chain above, so a mediatype "3" bean on a jump channel
        // still saves its update time under a key built from the app key.
        if ("3".equals(mediaBean.getMediatype())) {
            // 记录最后更新时间
            ConfigUtils.save("selfad_3_" + mediaBean.getAppKey(), mediaBean.getUpdateTime());
        }
    }

    private void reportImpression() {
        reportEvent("49BAE5A8C624485529A70D17C52608D7", "a3396032e59b5a5e6e74227a83a9ec1c");
    }

    private void reportClick() {
        reportEvent("E2CCFA1C70F65BD483BDEA9675753172", "3b3faecb821592fce401e1352e9ec0cc");
    }

    /**
     * Jump channels report through the channel event with channelEventId. All other channels use
     * the normal event with eventId.
     */
    private void reportEvent(String channelEventId, String eventId) {
        if (ChannelHelper.isJumpChannel()) {
            AdConfig.recordChannelEvent(channelEventId, statTag);
        } else {
            AdConfig.recordEvent(eventId, statTag);
        }
    }

    /**
     * start download app
     */
    final void startDownload() {
        // Reached either directly from onClick or later from MediaDialogCallback after this dialog
        // was dismissed. It only reads mediaBean and statTag, which dismiss does not touch.
        ChannelHelper.downloadApp(mediaBean.getAppLink(), mediaBean.getAppKey(), mediaBean.getAppName(), statTag, mediaBean.getOpenType());
        reportClick();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Only the image view uses this listener; the close button has its own.
        if (v.getId() == ParentCenterResources.IdResources.iv_img) {
            if (AdUtils.isNetworkAvailable(context)) {
                if (AdUtils.isMobileNetwork()) {
                    // The confirm dialog is shown just before this dialog is dismissed below. A
                    // confirm later reaches startDownload through MediaDialogCallback; a cancel
                    // does nothing.
                    ConfirmDialog confirmDialog = new ConfirmDialog(context, mediaBean.getAppName(), mediaBean.getAppSize(), new MediaDialogCallback(this));
                    confirmDialog.show();
                } else {
                    startDownload();
                }
            } else {
                ToastUtil.showToast("当前网络不可用");
            }
            // Runs after all three branches: direct download, confirm prompt or offline toast.
            dismiss();
        }
    }
}
