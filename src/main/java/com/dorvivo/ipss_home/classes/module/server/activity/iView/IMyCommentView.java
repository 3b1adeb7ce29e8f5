/*
 * View contract for the user's own comments: loading start and end hooks, an error message, and
 * is_no_data receiving the CommentBeanModel list.
 */
package com.dorvivo.ipss_home.classes.module.server.activity.iView;

import com.dorvivo.ipss_home.classes.module.server.bean.MyPushCommentListBean;

import java.util.ArrayList;

/**
 * 我的评论
 */
public interface IMyCommentView {

    void onRequestStart();

    void onRequestEnd();

    void showErroeMsg(String err);

    void is_no_data(ArrayList<MyPushCommentListBean.CommentBeanModel> models);
}
