/*
 * Shows a list of replies in a RecyclerView, where position 0 uses a header layout that adds a
 * comment-count line above the same reply fields every other row shows. onCreateViewHolder picks
 * the layout from getItemViewType, and onBindViewHolder sends both holder kinds through bindReply,
 * so the first reply appears in the header row rather than being skipped. The list reference
 * passed to the constructor is kept and read directly by getItemCount and bindReply. Taps on a
 * like count go through ThumpupClickListener to the listener set by
 * setOnThumpupReplyClickListener, which must be set before any tap.
 */
package com.jalnoren.plugin.parentcenter.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.ParentCenterResources;
import com.jalnoren.plugin.parentcenter.bean.ReplyBean;
import com.jalnoren.plugin.parentcenter.util.AdUtils;
import com.jalnoren.plugin.parentcenter.widget.CircleImageView;

import java.util.List;

/**
 * 描述	评论适配器
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType; only position 0 gets TYPE_FIRST.
     */
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_NORMAL = 2;
    private Context context;
    private List<ReplyBean> replies;
    private LayoutInflater inflater;
    /**
     * Shown only in the header row; it stays 0 until setCommentNum is called.
     */
    private int commentNum;
    /**
     * Package-visible so ThumpupClickListener can call it; it is read at tap time, not at bind
     * time.
     */
    OnThumpupReplyClickListener listener;

    public CommentAdapter(Context context, List<ReplyBean> replies) {
        this.context = context;
        this.replies = replies;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Any view type other than TYPE_FIRST gets the plain reply layout.
        if (viewType == TYPE_FIRST) {
            View view = inflater.inflate(ParentCenterResources.LayoutResources.item_post_commentfirst, parent, false);
            viewHolder = new CommentHeaderViewHolder(view);
        } else {
            View view = inflater.inflate(ParentCenterResources.LayoutResources.item_post_comment, parent, false);
            viewHolder = new ReplyViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommentHeaderViewHolder) {
            ((CommentHeaderViewHolder) holder).commentNumView.setText(context.getString(ParentCenterResources.StringResources.postinfo_commentnum, commentNum + ""));
            // The header holder extends ReplyViewHolder, so the reply at position 0 is bound into
            // the header row as well.
            bindReply((CommentHeaderViewHolder) holder, position);
        } else if (holder instanceof ReplyViewHolder) {
            bindReply((ReplyViewHolder) holder, position);
        }
    }

    private void bindReply(final ReplyViewHolder holder, final int position) {
        // The position indexes replies with no offset, because the header row also carries a
        // reply.
        ReplyBean reply = replies.get(position);
        //头像
        Glide.with(App.get())
                .load(AdUtils.formatUrl(reply.getHeadimgurl()))
                .asBitmap()
                .centerCrop()
                .placeholder(ParentCenterResources.DrawableResources.iv_loginicon_default)
                .error(ParentCenterResources.DrawableResources.iv_loginicon_default)
                .into(holder.avatar);
        //评论内容
        holder.content.setText(AdUtils.formatText(reply.getContent()));
        //用户名
        holder.userName.setText(reply.getUname());
        // Hidden when the string is null or empty; both branches set visibility because a recycled
        // holder keeps the visibility from its last bind.
        if (TextUtils.isEmpty(reply.getBabyinfo())) {
            holder.babyInfo.setVisibility(View.GONE);
        } else {
            holder.babyInfo.setVisibility(View.VISIBLE);
            holder.babyInfo.setText(reply.getBabyinfo());
        }
        //楼层
        holder.floorNo.setText(reply.getFloorno() + "楼");
        //时间
        holder.time.setText(reply.getCreate_at());
        //评论图片
        if (TextUtils.isEmpty(reply.getImg())) {
            holder.image.setVisibility(View.GONE);
        } else {
            // When a recycled holder is rebound with the same image URL, the stored tag matches
            // and the Glide load is skipped, so the image does not reload or flash the white
            // placeholder.
            if (!reply.getImg().equals(holder.image.getTag(ParentCenterResources.IdResources.glide_tag_id))) {
                Glide.with(App.get())
                        .load(AdUtils.formatUrl(reply.getImg()))
                        .placeholder(ParentCenterResources.ColorResources.white)
                        .error(ParentCenterResources.ColorResources.white)
                        .centerCrop()
                        .into(holder.image);
                // A keyed tag keeps this URL apart from the view's plain tag.
                holder.image.setTag(ParentCenterResources.IdResources.glide_tag_id, reply.getImg());
            }
            holder.image.setVisibility(View.VISIBLE);
        }
        //回复内容
        if (reply.getRef_reply_id() > 0) {
            holder.replyContent.setText(AdUtils.formatText(reply.getRef_reply_content()));
            holder.replyFloorNo.setText(reply.getRef_reply_floorno() + "楼");
            if (!TextUtils.isEmpty(reply.getRef_reply_uname())) {
                // A colon is appended unless the name already ends with an ASCII or full-width
                // colon, e.g. "Tom" becomes "Tom:" while "Tom：" stays as is.
                if (!reply.getRef_reply_uname().endsWith(":") && !reply.getRef_reply_uname().endsWith("：")) {
                    holder.replyName.setText(AdUtils.formatText(reply.getRef_reply_uname()) + ":");
                } else {
                    holder.replyName.setText(AdUtils.formatText(reply.getRef_reply_uname()));
                }
            } else {
                // Cleared so a recycled holder does not show the previous quoted name.
                holder.replyName.setText("");
            }

            holder.replyLayout.setVisibility(View.VISIBLE);
        } else {
            holder.replyLayout.setVisibility(View.GONE);
        }


        //点赞
        Drawable likeIcon = null;
        // Only the exact string "1" counts as liked; null or any other value takes the normal icon
        // and grey text.
        if ("1".equals(reply.getIs_thumpup())) {
            //被点赞
            likeIcon = context.getResources().getDrawable(ParentCenterResources.DrawableResources.iv_commentthumpup_check);
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // minimum size.
            likeIcon.setBounds(0, 0, likeIcon.getMinimumWidth(), likeIcon.getMinimumHeight());
            holder.likeCount.setCompoundDrawables(likeIcon, null, null, null);
            holder.likeCount.setTextColor(0xffffb922);
        } else {
            //未被点赞
            likeIcon = context.getResources().getDrawable(ParentCenterResources.DrawableResources.iv_commentthumpup_normal);
            likeIcon.setBounds(0, 0, likeIcon.getMinimumWidth(), likeIcon.getMinimumHeight());
            holder.likeCount.setCompoundDrawables(likeIcon, null, null, null);
            holder.likeCount.setTextColor(0xffbcbcbc);
        }
        // A null or empty count shows as "0".
        if (TextUtils.isEmpty(reply.getThumpupcount())) {
            holder.likeCount.setText("0");
        } else {
            holder.likeCount.setText(reply.getThumpupcount());
        }

        // A new listener is attached on every bind, capturing this position and reply, so a tap
        // reports the data last bound to the row.
        holder.likeCount.setOnClickListener(new ThumpupClickListener(this, holder, position, reply));

    }


    @Override
    public int getItemCount() {
        return replies.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first item uses the header layout; an empty list produces no rows and no
        // header.
        if (position == 0) {
            return TYPE_FIRST;
        } else {
            return TYPE_NORMAL;
        }
    }

    public void setOnThumpupReplyClickListener(OnThumpupReplyClickListener listener) {
        this.listener = listener;
    }

    public interface OnThumpupReplyClickListener {
        /**
         * Receives the like-count TextView, the adapter position and the reply's id.
         */
        void onThumpupreplyClick(TextView v, int pos, String id);
    }

    /**
     * Looks up the reply fields once per inflated view; both layouts must contain these ids,
     * because the header layout also goes through this constructor.
     */
    public class ReplyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatar;
        TextView userName;//用户名
        TextView babyInfo;//宝宝信息
        TextView floorNo;//楼层
        TextView time;//评论时间
        TextView content;//评论内容
        TextView likeCount;//评论点赞数
        ImageView image;//评论图片

        RelativeLayout replyLayout;//回复布局
        TextView replyFloorNo;//回复楼层
        TextView replyName;//回复用户
        TextView replyContent;//回复内容

        public ReplyViewHolder(View v) {
            super(v);
            avatar = (CircleImageView) v.findViewById(ParentCenterResources.IdResources.iv_usericon);
            userName = (TextView) v.findViewById(ParentCenterResources.IdResources.tv_username);
            babyInfo = (TextView) v.findViewById(ParentCenterResources.IdResources.tv_babyinfo);
            time = (TextView) v.findViewById(ParentCenterResources.IdResources.tv_time);
            floorNo = (TextView) v.findViewById(ParentCenterResources.IdResources.tv_floorno);
            content = (TextView) v.findViewById(ParentCenterResources.IdResources.tv_content);
            likeCount = (TextView) v.findViewById(ParentCenterResources.IdResources.tv_like);
            image = (ImageView) v.findViewById(ParentCenterResources.IdResources.iv_img);

            replyFloorNo = (TextView) v.findViewById(ParentCenterResources.IdResources.tv_reply_floorno);
            replyName = (TextView) v.findViewById(ParentCenterResources.IdResources.tv_reply_name);
            replyContent = (TextView) v.findViewById(ParentCenterResources.IdResources.tv_reply_content);
            replyLayout = (RelativeLayout) v.findViewById(ParentCenterResources.IdResources.rl_reply);
        }
    }

    /**
     * Adds the comment-count view, found by tv_comment_num in the header layout.
     */
    class CommentHeaderViewHolder extends ReplyViewHolder {
        //评论人数
        TextView commentNumView;

        public CommentHeaderViewHolder(View v) {
            super(v);
            commentNumView = (TextView) v.findViewById(ParentCenterResources.IdResources.tv_comment_num);
        }
    }


    /**
     * Does not refresh the list; the header shows the new count on its next bind.
     */
    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

}
