/*
 * Lets the signed-in user edit their name, saves it to the server, and returns the saved name to
 * the caller. launch opens the screen for a result. onCreate prefills the field with the cached
 * user name, and shows the clear button and the save text only while the trimmed input is
 * non-empty. Tapping the toolbar's right text sends the trimmed name. On success the cached
 * account is updated and written back as JSON to local preferences, then the activity finishes
 * with RESULT_OK and the name in the "name" extra. On failure only the progress dialog is closed
 * and the screen stays open.
 */
package com.sytero.leader.ui.parkmanage.person_manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.caldedex.controller.bean.AccountBean;
import com.caldedex.controller.bean.UserInfoBean;
import com.caldedex.controller.http.retrofit2.HttpStore;
import com.caldedex.controller.http.retrofit2.RxCallBack;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.common.view.XSDToolbar;
import com.sytero.leader.ui.parkmanage.userinfo.api.UserInfoApi;
import com.yg.utils.RxUtil;
import com.yg.utils.android.LocalPreferencesHelper;

import java.util.HashMap;
import java.util.Map;

public class ModifyNameActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    XSDToolbar toolbar;
    @BindView(R.id.cancel)
    ImageView cancel;
    @BindView(R.id.name)
    EditText name;
    /**
     * Held so onDestroy can release the ButterKnife bindings.
     */
    private Unbinder unbinder;
    private LocalPreferencesHelper localPreferencesHelper;

    public static void launch(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ModifyNameActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_name);
        unbinder = ButterKnife.bind(this);

        // Used after a successful save to store the updated account JSON.
        localPreferencesHelper = new LocalPreferencesHelper(this, LocalPreferencesHelper.DB_NAME);

        toolbar.setOnBackListener(new XSDToolbar.OnBackListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

        toolbar.setOnRightTextListener(new XSDToolbar.OnRightTextListener() {
            @Override
            public void onRightTextClick() {
                // The progress dialog stays up until either the success or the fail callback
                // closes it.
                showProgressDialog("");
                Map<String, Object> params = new HashMap<>();
                // Only the trimmed name is sent, so leading and trailing spaces never reach the
                // server.
                params.put("name", name.getText().toString().trim());
                HttpStore.getInstance().createApi(UserInfoApi.class)
                        .updateUserInfo(AccountDataManage.getInstance(ModifyNameActivity.this).getToken(), params)
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new RxCallBack<UserInfoBean.Data>(compositeDisposable) {
                            @Override
                            public void success(UserInfoBean.Data data) {
                                // The account bean gets the name the server returned, not the
                                // typed text. The whole bean is then written as JSON under
                                // USER_INFO_JSON so the stored copy carries the new name.
                                AccountBean accountBean = AccountDataManage.getInstance(ModifyNameActivity.this).getAccountBean();
                                accountBean.data.user.name = data.name;
                                Gson gson = new Gson();
                                localPreferencesHelper.saveOrUpdate(LocalPreferencesHelper.USER_INFO_JSON, gson.toJson(accountBean));
                                dismissProgressDialog();

                                // The caller started this screen with startActivityForResult and
                                // reads the new name from the "name" extra.
                                Intent intent = new Intent();
                                intent.putExtra("name", data.name);
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            @Override
                            public void fail(int code, String msg) {
                                dismissProgressDialog();
                            }
                        });
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name.setText("");
            }
        });

        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty. The clear button is hidden with
                // INVISIBLE, which keeps its layout space, and the save text is cleared.
                if (s.toString().trim().length() == 0) {
                    cancel.setVisibility(View.INVISIBLE);
                    toolbar.setRightText("");
                } else {
                    cancel.setVisibility(View.VISIBLE);
                    toolbar.setRightText("保存");
                }
            }
        });

        // The local name shadows the EditText field, hence this.name below. It must be non-null,
        // since its length is read. setText fires afterTextChanged, so the clear button and save
        // text match the prefilled name, and the cursor is then placed at its end.
        String name = AccountDataManage.getInstance(this).getUserBean().name;
        this.name.setText(name);
        this.name.setSelection(name.length());
    }

    @Override
    protected void onDestroy() {
        // Bindings are released before super.onDestroy so the view fields are cleared while the
        // activity is still being torn down.
        unbinder.unbind();
        super.onDestroy();
    }
}
