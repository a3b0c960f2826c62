/*
 * Loads one post through PostInfoModelImpl, which answers through this fragment's Callback
 * methods, not through a presenter. reload shows the loading frame and asks for the detail. A
 * successful detail fills the title and body, shows the content and starts the reply list at page
 * 1. Each reply page either replaces or extends the replies list that CommentAdapter also holds,
 * and page records the last page received so the more button can ask for the next one. A like
 * updates its reply in place and redraws only that row.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.ParentCenterResources;
import com.jalnoren.plugin.parentcenter.adapter.CommentAdapter;
import com.jalnoren.plugin.parentcenter.bean.PostContentBean;
import com.jalnoren.plugin.parentcenter.bean.ReplyBean;
import com.jalnoren.plugin.parentcenter.common.BaseFragment;
import com.jalnoren.plugin.parentcenter.common.BasePresenter;
import com.jalnoren.plugin.parentcenter.ui.model.PostInfoModel;
import com.jalnoren.plugin.parentcenter.ui.model.impl.PostInfoModelImpl;
import com.jalnoren.plugin.parentcenter.util.AdUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * A post (extras postid, url, imgurl, id): its text, then its replies page by page ("加载更多"
 * asks for the next page while fewer than totalcount are shown), each with a like count.
 */
public class PostInfoFragment extends BaseFragment<Object, BasePresenter<Object>> implements PostInfoModelImpl.Callback,
        CommentAdapter.OnThumpupReplyClickListener {
    /**
     * Built with this fragment as its callback, so every answer of the model arrives in the
     * Callback methods below.
     */
    private final PostInfoModel model = new PostInfoModelImpl(this);
    /**
     * The same instance is handed to CommentAdapter in initViews, so it is only cleared and
     * appended to, never reassigned; a new list would leave the adapter showing the old one.
     */
    private final List<ReplyBean> replies = new ArrayList<>();
    private CommentAdapter adapter;
    private ScrollView sv_post;
    private TextView tv_post_title, tv_post_content, tv_more, tv_noreply;
    private String postid, title;
    /**
     * The last reply page received, set to 0 when a detail loads. The more button asks for page +
     * 1.
     */
    private int page;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        postid = getArguments() == null ? null : getArguments().getString("postid");
        setContentView(ParentCenterResources.LayoutResources.fragment_postinfo);
        initializationData();
    }

    @Override
    public BasePresenter<Object> initPresenter() {
        // This page has no presenter and calls its model directly.
        return null;
    }

    @Override
    protected void initViews() {
        sv_post = findView(ParentCenterResources.IdResources.sv_post);
        tv_post_title = findView(ParentCenterResources.IdResources.tv_post_title);
        tv_post_content = findView(ParentCenterResources.IdResources.tv_post_content);
        tv_more = findView(ParentCenterResources.IdResources.tv_more);
        tv_noreply = findView(ParentCenterResources.IdResources.tv_noreply);
        RecyclerView rv_list = findView(ParentCenterResources.IdResources.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommentAdapter(getActivity(), replies);
        adapter.setOnThumpupReplyClickListener(this);
        rv_list.setAdapter(adapter);
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for one past the last page received: after page 2 has arrived, this
                // requests page 3. page only moves forward when an answer comes back.
                model.postReplylist(postid, page + 1);
            }
        });
    }

    @Override
    protected void reload() {
        // The loading frame stays until getPostDettailSuccess shows the content or
        // getPostDettailFail shows the error frame.
        showGlobalLoadingFrame();
        model.getPostDetail(postid);
    }

    @Override
    public void onBtuClick() {
        // Starts over from the post detail, the same as reload.
        reload();
    }

    @Override
    protected void lazyLoad() {
    }

    public void goTop() {
        sv_post.smoothScrollTo(0, 0);
    }

    public void openShare() {
        // title is null until the detail has loaded.
        UMWeb web = new UMWeb(getArguments().getString("url"));
        web.title = title;
        new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).share();
    }

    @Override
    public void getPostDettailSuccess(PostContentBean post) {
        title = post.getTitle();
        tv_post_title.setText(title);
        tv_post_content.setText(AdUtils.formatText(post.getContent()));
        showContentFrame();
        // Resets the counter and asks for page 1, so getReplylistSuccess clears any replies left
        // from an earlier load.
        page = 0;
        model.postReplylist(postid, 1);
    }

    @Override
    public void getPostDettailFail(String errorMsg) {
        showGlobalErrorFrame();
    }

    @Override
    public void getReplylistSuccess(int totalCount, int page, List<ReplyBean> list) {
        // Page 1 replaces the list; any later page appends to it. A null list adds nothing but
        // still updates the counts below.
        if (page == 1) {
            replies.clear();
        }
        if (list != null) {
            replies.addAll(list);
        }
        // Stores the page the answer reports, since the parameter shadows the field.
        this.page = page;
        adapter.setCommentNum(totalCount);
        adapter.notifyDataSetChanged();
        tv_noreply.setVisibility(replies.isEmpty() ? View.VISIBLE : View.GONE);
        // More shows while fewer replies are held than the total: with totalCount 25 and 20 held
        // it shows, and with 25 of 25 it hides.
        tv_more.setVisibility(replies.size() < totalCount ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getPostListFail(String errorMsg) {
        // A failed page keeps the replies already shown, and the empty note appears only when
        // nothing has loaded.
        tv_noreply.setVisibility(replies.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onThumpupreplyClick(TextView v, int pos, String id) {
        // Sends the like only for a reply whose is_thumpup is not "1"; a null value counts as not
        // liked.
        if (!"1".equals(replies.get(pos).getIs_thumpup())) {
            model.thumpupreply(pos, id, "2");
        }
    }

    @Override
    public void thumpupReplySuccess(int position, String replyId, String type) {
        ReplyBean reply = replies.get(position);
        reply.setIs_thumpup("1");
        String count = reply.getThumpupcount();
        // Adds one to the count locally instead of reloading. An empty count is read as 0, so it
        // becomes "1".
        reply.setThumpupcount(String.valueOf((TextUtils.isEmpty(count) ? 0 : Integer.parseInt(count)) + 1));
        // Redraws just this row, not the whole list.
        adapter.notifyItemChanged(position);
    }
}
