/*
 * Shows a bottom sheet that asks for one confirmation and, on confirm, passes the objects it was
 * built with to whoever set the DialogListener. The constructor decides what is passed: the
 * four-argument one holds only the post, and the six-argument one also holds a comment and its
 * index. onCreate lays the window across the bottom of the screen, fills in the message and wires
 * both buttons, and either button dismisses first. The listener is read only inside the click
 * handler, so it may be set at any time before a tap.
 */
package com.sytero.leader.ui.schoolandhome;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.caldedex.controller.bean.ClassCircleMainListBean;
import com.sytero.leader.R;

/**
 * Bottom confirm dialog of the class circle: a message, "删除" and "取消". Confirming a post
 * (type 1) calls delteClassCircle, a comment (type 0) delteComments.
 */
public class ButtomDialogView extends Dialog {

    private final String msg;
    private final int type;
    /**
     * position and commentBean stay 0 and null when the post constructor is used; only the comment
     * branch of the confirm click reads them.
     */
    private int position;
    private ClassCircleMainListBean.CommentBean commentBean;
    private final ClassCircleMainListBean.DataBean dataBean;
    private DialogListener dialogListener;

    /** A post: type 1. */
    public ButtomDialogView(Activity activity, String msg, int type, ClassCircleMainListBean.DataBean dataBean) {
        super(activity, R.style.ViewsDialog);
        this.msg = msg;
        this.type = type;
        this.dataBean = dataBean;
    }

    /** A comment (type 0) at position of the post's comments. */
    public ButtomDialogView(Activity activity, String msg, int type, int position, ClassCircleMainListBean.CommentBean commentBean, ClassCircleMainListBean.DataBean dataBean) {
        this(activity, msg, type, dataBean);
        this.position = position;
        this.commentBean = commentBean;
    }

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buttom_view);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ((TextView) findViewById(R.id.tv_dialog_msg)).setText(msg);
        findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener is checked, so with no listener a confirm
                // tap only closes it.
                dismiss();
                if (dialogListener == null) {
                    return;
                }
                // Only type 1 deletes the post; any other value, 0 included, goes to the comment
                // branch with whatever the six-argument constructor stored.
                if (type == 1) {
                    dialogListener.delteClassCircle(dataBean);
                } else {
                    dialogListener.delteComments(position, commentBean, dataBean);
                }
            }
        });
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface DialogListener {
        void delteClassCircle(ClassCircleMainListBean.DataBean dataBean);

        void delteComments(int position, ClassCircleMainListBean.CommentBean commentBean, ClassCircleMainListBean.DataBean dataBean);
    }
}
