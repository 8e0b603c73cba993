/*
 * A dialog pinned to the bottom of the window that holds one text field and a send button. The
 * caller can set the hint and a SendListener before or after the dialog is shown. onCreate
 * inflates the layout, stretches the window to full width and asks for the keyboard. The send
 * button hands the trimmed text and the dialog itself to the listener. getCommentHeight reports
 * the laid-out height of the box.
 */
package com.sytero.leader.ui.schoolandhome.classcircle;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sytero.leader.R;

/**
 * The class circle's comment box: an input and "发送" at the bottom of the window, over the
 * keyboard. The caller checks the text and dismisses the dialog after sending.
 */
public class PromptDialog extends Dialog {

    private LinearLayout layout;
    private EditText content;
    private String hint;
    private SendListener sendListener;

    public PromptDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // ALWAYS_VISIBLE opens the keyboard together with the dialog, and ADJUST_RESIZE shrinks
        // the window so the box stays above the keyboard.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        layout = findViewById(R.id.prompt_layout);
        content = findViewById(R.id.prompt_content);
        // setHint may run before onCreate, while content is still null; the hint stored then is
        // applied here.
        content.setHint(hint);
        content.requestFocus();
        findViewById(R.id.prompt_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set the tap does nothing; blank input reaches the listener as
                // an empty string, for the caller to reject.
                if (sendListener != null) {
                    sendListener.send(PromptDialog.this, content.getText().toString().trim());
                }
            }
        });
    }

    public void setHint(String hint) {
        this.hint = hint;
        if (content != null) {
            content.setHint(hint);
        }
    }

    public void setSendListener(SendListener sendListener) {
        this.sendListener = sendListener;
    }

    /** Height in px of the comment box (0 before it is laid out). */
    public int getCommentHeight() {
        return layout == null ? 0 : layout.getHeight();
    }

    public interface SendListener {
        void send(Dialog dialog, String content);
    }
}
