/*
 * Dialog that lets the user pick a reason from a list or type one. Build it with the (Context,
 * List) constructor and register a CancelSelectCauseListener. Call setParame before the first
 * show, because onCreate applies those texts only then. The adapter calls selectPosition on each
 * pick, which shows or hides the text area and enables or disables submit. Typing re-enables
 * submit. On submit, onClick takes the typed text when the adapter's content equals the literal it
 * compares against, and otherwise takes the adapter's content.
 */
package com.sytero.leader.ui.parkmanage;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytero.leader.R;

import java.util.List;

public class CancelSelectCauseDialog extends Dialog  implements SelectCauseAdapter.ItemOnClickListener{

    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_hint)
    TextView textHint;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.edit_cause)
    EditText editCause;
    @BindView(R.id.layout_edit)
    LinearLayout layoutEdit;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_btn)
    TextView tvBtn;

    /**
     * Only the (Context, List) constructor sets mContext and stringList. onCreate and the
     * edit-area click both use mContext.
     */
    private Context mContext;
    /**
     * Empty defaults keep the layout's own texts, since onCreate applies only non-empty values.
     */
    private String title = "";
    private String hint = "";
    private String textBtn = "";
    private String editHint = "";
    private SelectCauseAdapter selectCauseAdapter;
    private List<String> stringList;

    public CancelSelectCauseDialog(@NonNull Context context, int themeResId) {
        // R.style.MyDialog is used whatever themeResId is passed.
        super(context, R.style.MyDialog);
    }

    public CancelSelectCauseDialog(@NonNull Context context,List<String> stringList) {
        super(context, R.style.MyDialog);
        this.mContext = context;
        this.stringList=stringList;
    }

    protected CancelSelectCauseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private CancelSelectCauseListener cancelSelectCauseListener;

    public void setCancelSelectCauseListener(CancelSelectCauseListener mCancelSelectCauseListener) {
        cancelSelectCauseListener = mCancelSelectCauseListener;
    }

    /**
     * Takes effect only if called before onCreate runs, that is, before the first show.
     */
    public void setParame(String title, String hint, String textBtn, String editHint) {
        this.title = title;
        this.hint = hint;
        this.textBtn = textBtn;
        this.editHint = editHint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cancel_selcet_cause);
        // Full-screen size is set first. The attributes below then override it to full width and
        // wrap-content height, centred.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Binding must follow setContentView so the decor view already contains the bound ids.
        ButterKnife.bind(this);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        selectCauseAdapter=new SelectCauseAdapter(mContext, stringList);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(selectCauseAdapter);
        selectCauseAdapter.notifyDataSetChanged();
        selectCauseAdapter.setItemOnClickListener(this);

        if (!TextUtils.isEmpty(title)) {
            textTitle.setText(title);
        }
        if (!TextUtils.isEmpty(hint)) {
            textHint.setText(hint);
        }
        if (!TextUtils.isEmpty(textBtn)) {
            tvBtn.setText(textBtn);
        }
        if (!TextUtils.isEmpty(editHint)) {
            editCause.setHint(editHint);
        }
        // Multi-line flags, setSingleLine(false) and no horizontal scrolling make the reason wrap
        // across lines instead of scrolling sideways.
        editCause.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE );
        editCause.setSingleLine(false);
        editCause.setHorizontallyScrolling(false);
        editCause.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text enables submit in the stronger blue. Clearing the field
                // disables it and switches to the lighter blue.
                if (s.length()>0){
                    tvBtn.setTextColor(Color.parseColor("#318BF3"));
                    tvBtn.setEnabled(true);
                }else {
                    tvBtn.setTextColor(Color.parseColor("#8FC0F8"));
                    tvBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        layoutEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Focus is forced onto the field before showSoftInput, so the keyboard opens for
                // it when the area around it is tapped.
                editCause.setFocusable(true);
                editCause.setFocusableInTouchMode(true);
                editCause.requestFocus();
                InputMethodManager inputManager =
                        (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editCause, 1);
            }
        });
    }

    @OnClick({R.id.tv_back, R.id.tv_btn})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_back:
                dismiss();
                break;
            case R.id.tv_btn:
                // With no listener registered, submit only closes the dialog.
                if (cancelSelectCauseListener != null) {
                    // The free-text branch reads the edit field. This path can be reached with
                    // empty text only if submit was enabled while the field was empty.
                    if (selectCauseAdapter.getContent().equals("其他")){
                        cancelSelectCauseListener.submitContent(editCause.getText().toString());
                    }else {
                        cancelSelectCauseListener.submitContent(selectCauseAdapter.getContent());
                    }
                }
                dismiss();
                break;
        }
    }

    /**
     * This and the setters below use the bound views, so they work only after onCreate. Before the
     * first show those fields are null.
     */
    public void setTextTitle(String title) {
        textTitle.setText(title);
    }

    public void setTextHint(String hint) {
        textHint.setText(hint);
    }

    public EditText getEditCause(){
        return editCause;
    }
    public void setTvBtn(String text){
        tvBtn.setText(text);
    }
    @Override
    public void selectPosition(boolean isOther) {
        if (isOther){
            layoutEdit.setVisibility(View.VISIBLE);
            tvBtn.setTextColor(Color.parseColor("#8FC0F8"));
            tvBtn.setEnabled(false);
        }else {
            layoutEdit.setVisibility(View.GONE);
            tvBtn.setTextColor(Color.parseColor("#318BF3"));
            tvBtn.setEnabled(true);
        }
    }

    public interface CancelSelectCauseListener {
        void submitContent(String content);
    }

}
