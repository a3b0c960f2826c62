/*
 * Callback contract for a view that receives the results of loading a post's paged reply list, the
 * post's detail content and a reply thumbs-up, plus failure messages for the list and detail
 * loads.
 */
package com.jalnoren.plugin.parentcenter.ui.view;

import com.jalnoren.plugin.parentcenter.bean.PostContentBean;
import com.jalnoren.plugin.parentcenter.bean.ReplyBean;

import java.util.List;

public interface PostInfoView {
    void getPostListSuccess(int page,int pagecount,List<ReplyBean>  replyBeans);
    void getPostListFail(String msg);
    void thumpupReplySuccess(int position ,String replyId,String ext);
    void getPostDettailSuccess(PostContentBean postContentBean);
    void getPostDettailFail(String msg);

}
