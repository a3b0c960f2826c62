/*
 * Forwards a tap on a reply's like count to the adapter's listener, passing the holder's
 * like-count view, the bound position and the reply id. The listener is read at tap time, so it
 * must be set by then.
 */
package com.jalnoren.plugin.parentcenter.adapter;

import android.view.View;

import com.jalnoren.plugin.parentcenter.bean.ReplyBean;

class ThumpupClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final CommentAdapter.ReplyViewHolder holder;
    final int position;
    final ReplyBean reply;

    ThumpupClickListener(final CommentAdapter adapter, final CommentAdapter.ReplyViewHolder holder, int position, ReplyBean reply) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onThumpupreplyClick(holder.likeCount, position, reply.getId());
    }
}
