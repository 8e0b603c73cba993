/*
 * Shows a one-item bottom menu for a post and passes the stored post to the listener when the item
 * is tapped. The mode changes only the item's label, so the callback is the same for both labels
 * and the caller decides what it means. Cancel only dismisses.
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
 * Bottom menu of a class-circle post: "编辑" for a failed post (mode 0), "删除" for a sent one
 * (mode 1), and "取消". The item hands the post to jumpAddCricle.
 */
public class ButtomEditorDialogView extends Dialog {

    private final int mode;
    private final ClassCircleMainListBean.DataBean dataBean;
    private DialogListener dialogListener;

    public ButtomEditorDialogView(Activity activity, int mode, ClassCircleMainListBean.DataBean dataBean) {
        super(activity, R.style.ViewsDialog);
        this.mode = mode;
        this.dataBean = dataBean;
    }

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buttom_editor_view);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView item = findViewById(R.id.tv_dialog_item);
        // Mode 0 reads "编辑"; every other value, not just 1, reads "删除".
        item.setText(mode == 0 ? "编辑" : "删除");
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu closes whether or not a listener is set; with none, the tap does
                // nothing else.
                dismiss();
                if (dialogListener != null) {
                    dialogListener.jumpAddCricle(dataBean);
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
        void jumpAddCricle(ClassCircleMainListBean.DataBean dataBean);
    }
}
