/*
 * Shows a video AdBean as a dialog with a preview image, duration text and play, network-warning
 * and replay overlays. Tapping the image goes through VideoPlayClickListener to tryPlayVideo,
 * which either shows the network warning or opens AdVideoActivity. The continue text goes through
 * VideoReplayClickListener straight to openVideoActivity. While shown, the dialog is registered on
 * the default EventBus, and an AdCloseEvent for the same ad id switches it to the replay state;
 * show and dismiss have to stay paired so registration is undone.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import com.bumptech.glide.Glide;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.ParentCenterResources;
import com.jalnoren.plugin.parentcenter.bean.AdBean;
import com.jalnoren.plugin.parentcenter.data.AccessTokenManager;
import com.jalnoren.plugin.parentcenter.data.ParentCenterConstants;
import com.jalnoren.plugin.parentcenter.event.AdCloseEvent;
import com.jalnoren.plugin.parentcenter.ui.activity.AdVideoActivity;
import com.jalnoren.plugin.parentcenter.util.AdUtils;

import de.greenrobot.event.EventBus;

public class VideoDialog extends Dialog {
    private static final float WIDTH_RATIO = 0.98F;
    /**
     * videoImage, context, adBean and netPlayLayout are package-visible because the listeners and
     * VideoImageTarget read or change them.
     */
    ImageView videoImage;
    private ImageView closeButton;
    private TextView timeText;
    private ImageView playButton;
    Context context;
    AdBean adBean;
    RelativeLayout netPlayLayout;
    private RelativeLayout replayLayout;
    private TextView tipText;
    private TextView continueText;

    public VideoDialog(@NonNull Context context, AdBean adBean) {
        super(context, ParentCenterResources.StyleResources.Common_Dialog);
        this.context = context;
        this.adBean = adBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ParentCenterResources.LayoutResources.dialog_advideo);
        getWindow().setGravity(Gravity.CENTER);

        setCanceledOnTouchOutside(false);
        setCancelable(true);

        // Uses AdUtils.getScreenWidth rather than display metrics, with the same 98% ratio as
        // AdDialog.
        getWindow().getAttributes().width = (int) (AdUtils.getScreenWidth() * WIDTH_RATIO);

        videoImage = (ImageView) findViewById(ParentCenterResources.IdResources.iv_img);
        closeButton = (ImageView) findViewById(ParentCenterResources.IdResources.iv_close);
        timeText = (TextView) findViewById(ParentCenterResources.IdResources.tv_time);
        playButton = (ImageView) findViewById(ParentCenterResources.IdResources.iv_play);

        replayLayout = (RelativeLayout) findViewById(ParentCenterResources.IdResources.rl_video_replay);
        netPlayLayout = (RelativeLayout) findViewById(ParentCenterResources.IdResources.rl_netplay);
        tipText = (TextView) findViewById(ParentCenterResources.IdResources.tv_tipinfo);
        continueText = (TextView) findViewById(ParentCenterResources.IdResources.tv_continue);

        timeText.setText(adBean.getVideo_time());

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoImage.getLayoutParams();
        layoutParams.width = (int) (AdUtils.getScreenWidth() * WIDTH_RATIO) - AdUtils.dp2px(34.0F);
        // Same aspect calculation as AdDialog: with a width of 956 px and a 16×9 bean, the height
        // is 956 × 9 / 16 = 537 px after integer division.
        layoutParams.height = layoutParams.width * adBean.getImg_height() / adBean.getImg_width();
        videoImage.setLayoutParams(layoutParams);

        Glide.with(context)
                .load(AdUtils.buildImageUrl(adBean.getImg()))
                .asBitmap()
                .into(new VideoImageTarget(this));

        // The warning text is the shared message followed by the bean's duration string.
        tipText.setText(ParentCenterConstants.wifiWarningMessage + adBean.getVideo_time());
        videoImage.setOnClickListener(new VideoPlayClickListener(this));

        continueText.setOnClickListener(new VideoReplayClickListener(this));
        closeButton.setOnClickListener(new VideoCloseClickListener(this));
    }

    /**
     * On a mobile network, an ad whose id is not in the disk cache only reveals netPlayLayout and
     * returns. A cached ad, or any ad on another network type, goes straight to openVideoActivity.
     */
    final void tryPlayVideo() {
        if (AdUtils.isMobileNetwork() && !AccessTokenManager.containsKey(adBean.getAd_id())) {
            netPlayLayout.setVisibility(View.VISIBLE);
            return;
        }
        openVideoActivity();
    }

    final void openVideoActivity() {
        // Only type "4" opens the player; other types do nothing here. The cast below requires the
        // dialog's context to be an Activity, and passing 0, 0 turns off the transition animation.
        if ("4".equals(adBean.getType())) {
            Intent intent = new Intent(context, AdVideoActivity.class);
            intent.putExtra("url", adBean.getUrl());
            intent.putExtra("Adid", adBean.getAd_id());
            intent.putExtra("video_type", adBean.getVideo_type());
            intent.putExtra("ad_type", adBean.getAd_type());
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    /**
     * Called on the main thread by greenrobot EventBus, and only between show and dismiss. A close
     * event for this ad hides the play button and network warning and shows the replay layout;
     * other ids are ignored.
     */
    public void onEventMainThread(AdCloseEvent adCloseEvent) {
        if (!TextUtils.isEmpty(adCloseEvent.adId) && adCloseEvent.adId.equals(adBean.getAd_id())) {
            replayLayout.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
            netPlayLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        super.show();
        // Registration happens after the dialog is shown, and dismiss unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }
}
