package com.sytero.leader.ui.schoolandhome.classcircle;

import com.caldedex.controller.bean.ClassCircleMainListBean;
import com.caldedex.controller.bean.ClassCircleNewMsgBean;

import java.util.ArrayList;

/**
 * The screen side of the older class circle (ClassCircleActivity), driven by ClassCircleDataCenter
 * and ClassCircleAdapter. T is the row type.
 */
public interface ClassCircleView<T> {

    void showProgressBar(String text);

    void dismissProgressBar(boolean success);

    void onFail(String errorType, Object... args);

    void collapseTheRefreshLayout();

    /** null: nothing to show (the empty layout). */
    void refreshList(ArrayList<T> list);

    void showToast(String toast);

    /** {row index, distance of the tapped point below the row's top}. */
    void setClickedCommentScrollInfo(int[] arr);

    /** commentId and toUserId: the comment answered (null for the post itself). */
    void showCommentLayout(int type, String commentId, String toUserId, T bean, String toName);

    void hideCommentLayout();

    void deleteComment(ClassCircleMainListBean.CommentBean comment, T bean);

    /** dataType 1 deletes the copy in this class, 2 revokes the post in all its classes. */
    void deleteClassCircle(int dataType, T bean);

    /** index 1 takes the like back, 0 likes. */
    void like(T bean, int index);

    ArrayList<ClassCircleNewMsgBean.NewMsgBean> getNewMsrList();

    void sendStart();

    void sendComplete();

    void sendFail();

    void getDataStatue(boolean b);

    void adjustPageNum(int num);

    void Resnd();
}
