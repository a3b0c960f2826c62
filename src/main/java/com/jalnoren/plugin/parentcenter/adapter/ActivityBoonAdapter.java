/*
 * Binds a list of ActivityBoonBean into a RecyclerView using three row layouts: normal activity
 * posts, image ads and video ads. getItemViewType picks the layout from ad_type and type,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it and attaches a
 * fresh click listener. The listeners get this adapter so they can use its context, openPostInfo
 * and notifyItemChanged. The video listeners also change the bean's playtype, and the next bind
 * turns that value into the overlay that shows. The list is stored as given, so the caller's
 * changes appear after a notify call.
 */
package com.jalnoren.plugin.parentcenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalnoren.plugin.parentcenter.ParentCenterResources;
import com.jalnoren.plugin.parentcenter.ParentCenterResources.DrawableResources;
import com.jalnoren.plugin.parentcenter.ParentCenterResources.IdResources;
import com.jalnoren.plugin.parentcenter.bean.ActivityBoonBean;
import com.jalnoren.plugin.parentcenter.data.ParentCenterConstants;
import com.jalnoren.plugin.parentcenter.ui.activity.PostInfoActivity;
import com.jalnoren.plugin.parentcenter.util.AdUtils;
import com.jalnoren.plugin.parentcenter.widget.CircleImageView;
import com.jalnoren.plugin.parentcenter.widget.PileLayout;
import com.jalnoren.plugin.parentcenter.widget.RoundedImageView;
import com.jalnoren.utils.Logger;

import java.util.List;

public class ActivityBoonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Package-private so the listeners can start activities with it. The video listeners cast it
     * to Activity, so video rows need an Activity context.
     */
    Context context;
    private List<ActivityBoonBean> items;
    private LayoutInflater inflater;
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_AD = 1;
    private static final int TYPE_VIDEO = 2;

    public ActivityBoonAdapter(@NonNull Context context, List<ActivityBoonBean> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The final else covers TYPE_NORMAL and any other value, so a holder is always returned.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_AD) {
            View view = inflater.inflate(ParentCenterResources.LayoutResources.item_activityboon_ad, parent, false);
            viewHolder = new AdViewHolder(view);
        } else if (viewType == TYPE_VIDEO) {
            View view = inflater.inflate(ParentCenterResources.LayoutResources.item_activityboon_advideo, parent, false);
            viewHolder = new VideoViewHolder(view);
        } else {
            View view = inflater.inflate(ParentCenterResources.LayoutResources.item_activityboon, parent, false);
            viewHolder = new ItemViewHolder(view);
        }
        return viewHolder;

    }

    /**
     * Example: ad_type "1" with type "2" gives TYPE_AD. ad_type "1" with any other type, null
     * included, gives TYPE_VIDEO. Any other ad_type gives TYPE_NORMAL.
     */
    @Override
    public int getItemViewType(int position) {
        if ("1".equals(items.get(position).getAd_type())) {
            if ("2".equals(items.get(position).getType())) {
                return TYPE_AD;
            } else {
                return TYPE_VIDEO;
            }
        }
        return TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder class, which matches the view type chosen at creation.
        if (holder instanceof ItemViewHolder) {
            ActivityBoonBean bean = items.get(position);
            ((ItemViewHolder) holder).tvReadCount.setText(bean.getReadcount());
            // The title shows only when title_show is exactly "1"; otherwise GONE removes its
            // space.
            if (TextUtils.isEmpty(bean.getTitle_show()) || !"1".equals(bean.getTitle_show())) {
                ((ItemViewHolder) holder).tvTitle.setVisibility(View.GONE);
            } else {
                ((ItemViewHolder) holder).tvTitle.setText(bean.getTitle());
                ((ItemViewHolder) holder).tvTitle.setVisibility(View.VISIBLE);
            }
            // INVISIBLE keeps the row height even when no count is shown.
            if (TextUtils.isEmpty(bean.getUser_count())) {
                ((ItemViewHolder) holder).tvActivityNum.setVisibility(View.INVISIBLE);

            } else {
                ((ItemViewHolder) holder).tvActivityNum.setText(context.getString(ParentCenterResources.StringResources.boon_activitnum,
                        bean.getUser_count()));
                ((ItemViewHolder) holder).tvActivityNum.setVisibility(View.VISIBLE);
            }

            // Recycled holders keep their old avatar views, so the pile is cleared before the new
            // ones are added. A null avatar list throws here.
            int size = bean.getUser_headimgurl().size();
            ((ItemViewHolder) holder).plHeadIcons.removeAllViews();
            for (int i = 0; i < size; i++) {
                CircleImageView view = (CircleImageView) inflater.inflate(ParentCenterResources.LayoutResources.item_praise,
                        ((ItemViewHolder) holder).plHeadIcons, false);

                Glide.with(context).load(AdUtils.getImageUrl(bean.getUser_headimgurl().get(i))).into(view);
                ((ItemViewHolder) holder).plHeadIcons.addView(view);
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((ItemViewHolder) holder).ivImg.getLayoutParams();
            // Width is the screen minus 26dp of margin, and height is 40% of that. Example: on a
            // 1080 px screen at density 3, 1080 − 78 gives 1002, and 1002 × 0.4 = 400.8 truncates
            // to 400.
            params.width = AdUtils.getScreenWidth() - AdUtils.dpToPx(26f);
            params.height = (int) (params.width * 0.4f);

            ((ItemViewHolder) holder).ivImg.setLayoutParams(params);

            Glide.with(context).load(AdUtils.getImageUrl(bean.getImg())).asBitmap().centerCrop()
                    .placeholder(DrawableResources.iv_speial_default).error(DrawableResources.iv_speial_default)
                    .into(((ItemViewHolder) holder).ivImg);

            // A new listener on each bind captures this position's bean, not the one the recycled
            // view held before.
            holder.itemView.setOnClickListener(new ActivityBoonClickListener(this, bean));
        } else if (holder instanceof AdViewHolder) {
            // Same 40% banner sizing as normal rows.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((AdViewHolder) holder).ivImg.getLayoutParams();
            params.width = AdUtils.getScreenWidth() - AdUtils.dpToPx(26f);
            params.height = (int) (params.width * 0.4f);
            ((AdViewHolder) holder).ivImg.setLayoutParams(params);

            ActivityBoonBean bean = items.get(position);
            ((AdViewHolder) holder).tvTitle.setText(bean.getTitle());

            Logger.logImageUrl(AdUtils.getImageUrl(bean.getImg()));
            Glide.with(context).load(AdUtils.getImageUrl(bean.getImg())).asBitmap().centerCrop()
                    .placeholder(DrawableResources.iv_speial_default).error(DrawableResources.iv_speial_default).into(((AdViewHolder) holder).ivImg);

            // Ad image rows go through WebLinkClickListener, which records the ad click.
            holder.itemView.setOnClickListener(new WebLinkClickListener(this, bean));
        } else if (holder instanceof VideoViewHolder) {
            // Same banner sizing; the tip text joins the shared warning message with the video
            // length.
            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((VideoViewHolder) holder).ivImg.getLayoutParams();
            params.width = AdUtils.getScreenWidth() - AdUtils.dpToPx(26f);
            params.height = (int) (params.width * 0.4f);
            ((VideoViewHolder) holder).ivImg.setLayoutParams(params);
            ActivityBoonBean bean = items.get(position);
            ((VideoViewHolder) holder).tvTime.setText(bean.getVideo_time());
            Logger.logImageUrl(AdUtils.getImageUrl(bean.getImg()));
            Glide.with(context).load(AdUtils.getImageUrl(bean.getImg())).asBitmap().centerCrop()
                    .placeholder(DrawableResources.iv_speial_default).error(DrawableResources.iv_speial_default).into(((VideoViewHolder) holder).ivImg);

            ((VideoViewHolder) holder).tvTipInfo.setText(ParentCenterConstants.wifiWarningMessage + bean.getVideo_time());
            // Playtype 0 shows the play icon, 1 the replay overlay and 2 the continue prompt. Any
            // other value changes nothing, so a recycled holder keeps the visibility of the row it
            // showed before.
            switch (bean.getPlaytype()) {
                case 0://could play
                    ((VideoViewHolder) holder).rlVideoReplay.setVisibility(View.GONE);
                    ((VideoViewHolder) holder).ivPlay.setVisibility(View.VISIBLE);
                    ((VideoViewHolder) holder).rlNetPlay.setVisibility(View.GONE);
                    break;
                case 1://can play again
                    ((VideoViewHolder) holder).rlVideoReplay.setVisibility(View.VISIBLE);
                    ((VideoViewHolder) holder).ivPlay.setVisibility(View.GONE);
                    ((VideoViewHolder) holder).rlNetPlay.setVisibility(View.GONE);
                    break;
                case 2://need continue play
                    ((VideoViewHolder) holder).rlVideoReplay.setVisibility(View.GONE);
                    ((VideoViewHolder) holder).ivPlay.setVisibility(View.GONE);
                    ((VideoViewHolder) holder).rlNetPlay.setVisibility(View.VISIBLE);
                    break;
            }
            // The position captured here is what VideoPlayClickListener later passes to
            // notifyItemChanged.
            holder.itemView.setOnClickListener(new VideoPlayClickListener(this, bean, position));
            ((VideoViewHolder) holder).tvContinue.setOnClickListener(new ContinuePlayClickListener(this, bean));
        }
    }

    /**
     * Each holder looks up its views once, and later binds reuse them.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvReadCount;
        TextView tvActivityNum;
        PileLayout plHeadIcons;
        RoundedImageView ivImg;

        public ItemViewHolder(View view) {
            super(view);
            tvReadCount = (TextView) view.findViewById(IdResources.tv_readcount);
            tvTitle = (TextView) view.findViewById(IdResources.tv_title);
            tvActivityNum = (TextView) view.findViewById(IdResources.tv_activitynum);
            plHeadIcons = (PileLayout) view.findViewById(IdResources.pl_headicons);
            ivImg = (RoundedImageView) view.findViewById(IdResources.iv_img);
        }
    }

    private class AdViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        RoundedImageView ivImg;

        public AdViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(IdResources.tv_title);
            ivImg = (RoundedImageView) view.findViewById(IdResources.iv_img);
        }
    }

    private class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        RoundedImageView ivImg;
        RelativeLayout rlVideoReplay;
        RelativeLayout rlNetPlay;
        TextView tvTipInfo;
        ImageView ivPlay;
        TextView tvContinue;

        public VideoViewHolder(View view) {
            super(view);
            tvTime = (TextView) view.findViewById(IdResources.tv_time);
            ivImg = (RoundedImageView) view.findViewById(IdResources.iv_img);
            ivPlay = (ImageView) view.findViewById(IdResources.iv_play);
            rlVideoReplay = (RelativeLayout) view.findViewById(IdResources.rl_video_replay);
            rlNetPlay = (RelativeLayout) view.findViewById(IdResources.rl_netplay);
            tvTipInfo = (TextView) view.findViewById(IdResources.tv_tipinfo);
            tvContinue = (TextView) view.findViewById(IdResources.tv_continue);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Shared by ActivityBoonClickListener and WebLinkClickListener for type "3"; it passes the
     * url, post id, image and id to PostInfoActivity.
     */
    final void openPostInfo(ActivityBoonBean bean) {
        Intent intent = new Intent(context, PostInfoActivity.class);
        intent.putExtra("url", bean.getUrl());
        intent.putExtra("postid", bean.getPostid());
        intent.putExtra("imgurl", bean.getImg());
        intent.putExtra("id", bean.getId());
        context.startActivity(intent);
    }
}
