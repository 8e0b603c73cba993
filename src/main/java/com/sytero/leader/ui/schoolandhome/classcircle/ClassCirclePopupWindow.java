package com.sytero.leader.ui.schoolandhome.classcircle;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.sytero.leader.R;

/**
 * The menu of a post in the older class circle, shown beside its anchor while the window behind is
 * dimmed: "删除" (option 1, this class's copy; not offered in all-class mode) and "撤销" (option 2,
 * every class of the post). A choice is handed on with the row index given to show().
 */
public class ClassCirclePopupWindow extends PopupWindow implements View.OnClickListener {

    public interface ItemClickListener {
        void onItemClick(int option);

        void onItemClick(int option, int data);
    }

    private final View anchor;
    private final int xoff, yoff;
    private final Window window;
    private final ItemClickListener listener;
    private final View delete;
    private int position;

    public ClassCirclePopupWindow(Activity activity, View anchor, int xoff, int yoff, int width, int height, Window window, ItemClickListener listener) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_classcircle, null), width, height, true);
        this.anchor = anchor;
        this.xoff = xoff;
        this.yoff = yoff;
        this.window = window;
        this.listener = listener;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        delete = getContentView().findViewById(R.id.delete);
        delete.setOnClickListener(this);
        getContentView().findViewById(R.id.revoke).setOnClickListener(this);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                dim(1f);
            }
        });
    }

    /** mode 1: all-class list (only "撤销"); otherwise both choices. */
    public void show(int position, int mode) {
        this.position = position;
        delete.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
        dim(0.6f);
        showAsDropDown(anchor, xoff, yoff);
    }

    private void dim(float alpha) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onItemClick(v.getId() == R.id.delete ? 1 : 2, position);
        }
    }
}
