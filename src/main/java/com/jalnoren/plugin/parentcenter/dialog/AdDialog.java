/*
 * Shows one AdBean as a centered image dialog at 98% of the screen width. onCreate sizes the image
 * to keep the bean's aspect ratio, loads it through Glide into AdImageTarget, and wires
 * AdImageClickListener to the image and AdCloseClickListener to the close button. Those listeners
 * read the package-visible context and adBean fields.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import com.bumptech.glide.Glide;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.plugin.parentcenter.ParentCenterResources;
import com.jalnoren.plugin.parentcenter.bean.AdBean;
import com.jalnoren.plugin.parentcenter.util.AdUtils;
import com.jalnoren.utils.Logger;

public class AdDialog extends Dialog {
    private static final float WIDTH_RATIO = 0.98F;
    private ImageView adImage;
    private ImageView closeButton;
    Context context;
    AdBean adBean;

    public AdDialog(@NonNull Context context, AdBean adBean) {
        super(context, ParentCenterResources.StyleResources.Common_Dialog);
        this.context = context;
        this.adBean = adBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ParentCenterResources.LayoutResources.dialog_adcommon);
        getWindow().setGravity(Gravity.CENTER);

        // The back key can still close the dialog, but touches outside it cannot.
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a 1080 px wide display gives a window width of (int) (1080 × 0.98) = 1058
        // px.
        getWindow().getAttributes().width = (int) (dm.widthPixels * WIDTH_RATIO);

        adImage = (ImageView) findViewById(ParentCenterResources.IdResources.iv_img);
        closeButton = (ImageView) findViewById(ParentCenterResources.IdResources.iv_close);

        String path = adBean.getImg();
        Logger.log(AdUtils.buildImageUrl(path));

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adImage.getLayoutParams();
        // The image is 34 dp narrower than the window. If dp2px(34) returned 102, the width would
        // be 1058 − 102 = 956 px.
        layoutParams.width = (int) (dm.widthPixels * WIDTH_RATIO) - AdUtils.dp2px(34.0F);
        // Multiplying before dividing keeps integer precision: a 600×400 bean at width 956 gives
        // 956 × 400 / 600 = 637 px.
        layoutParams.height = layoutParams.width * adBean.getImg_height() / adBean.getImg_width();
        adImage.setLayoutParams(layoutParams);

        Glide.with(context)
                .load(AdUtils.buildImageUrl(path))
                .into(new AdImageTarget(this, adImage));

        adImage.setOnClickListener(new AdImageClickListener(this));
        closeButton.setOnClickListener(new AdCloseClickListener(this));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
