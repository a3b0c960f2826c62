package com.jalnoren.plugin.parentcenter.ui.model;

/**
 * Loads a post, its replies page by page, and likes a reply.
 */
public interface PostInfoModel {
    void getPostDetail(String postId);

    /**
     * Pages are numbered from 1.
     */
    void postReplylist(String id, int page);

    /**
     * The position is handed back in the success callback.
     */
    void thumpupreply(int position, String id, String type);
}
