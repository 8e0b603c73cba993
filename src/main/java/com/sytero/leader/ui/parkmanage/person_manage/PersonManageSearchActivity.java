/*
 * Searches one school's people as the user types and lists the matches. After the first value,
 * text changes are debounced by 300 ms, trimmed, and passed to PersonManageSearchPresenter.search.
 * Results return through showSearchPerson, showSearchEmpty or showErrorPage. Tapping an entry
 * dials the number or opens a teacher or leader detail screen, as on the main list. The cancel
 * text closes the screen.
 */
package com.sytero.leader.ui.parkmanage.person_manage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.view.refreshlayout.XsdRefreshLayout;
import com.sytero.leader.ui.parkmanage.person_manage.adapter.PersonManageSearchAdapter;
import com.sytero.leader.ui.parkmanage.person_manage.bean.PersonManageBean;
import com.sytero.leader.ui.parkmanage.person_manage.contract.PersonManageSearchContract;
import com.sytero.leader.ui.parkmanage.person_manage.presenter.PersonManageSearchPresenter;
import com.sytero.leader.ui.parkmanage.person_manage.widget.ClearEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PersonManageSearchActivity extends BaseActivity<PersonManageSearchPresenter> implements PersonManageSearchContract.View {
    private static final String KEY_SCHOOL_ID = "school_id";

    @BindView(R.id.refreshLayout)
    XsdRefreshLayout refreshLayout;
    @BindView(R.id.et_search)
    ClearEditText etSearch;

    @BindView(R.id.rcv)
    RecyclerView rcv;
    PersonManageSearchAdapter searchAdapter;
    /**
     * Kept here because the item click handler passes it to the detail screens; the presenter gets
     * its own copy.
     */
    private String schoolId;

    public static void launch(Activity activity, String schoolId) {
        activity.startActivity(new Intent(activity, PersonManageSearchActivity.class).putExtra(KEY_SCHOOL_ID, schoolId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_manage_search);
        ButterKnife.bind(this);
        init();
        // Read only from the intent on every create; no id is written to or restored from the
        // saved-instance bundle here.
        schoolId = getIntent().getStringExtra(KEY_SCHOOL_ID);
        // Created after init(); the retry button and the text subscription use the field only when
        // they fire, after this assignment.
        presenter = new PersonManageSearchPresenter(this, schoolId);
    }

    @Override
    protected boolean hideKeyBoardAuto() {
        return true;
    }

    private void init() {
        // This screen supplies its own empty layout in place of the refresh layout's usual one.
        refreshLayout.setEmptyView(R.layout.empty_person_manage_search);
        refreshLayout.setEnableRefresh(false);
        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.setAdapter(searchAdapter = new PersonManageSearchAdapter(new ArrayList<PersonManageBean>()));


        refreshLayout.setNetworkErrorViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.notifyErrorStateChanged(2);
                // Retrying repeats the search with the field's current trimmed text, not the last
                // text that was searched.
                presenter.search(etSearch.getText().toString().trim());
            }
        });


        searchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Search results have no header entries, so the position maps straight to a bean.
                PersonManageBean personManageSection = searchAdapter.getData().get(position);

                if (view.getId() == R.id.btn_phone) {

                    if (personManageSection.getIs_phone_private() == 0) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + personManageSection.getPhone()));
                        startActivity(intent);
                    }
                } else {
                    if (personManageSection.getType() == 2) {
                        TeacherInfoActivity.launch(getActivity(), personManageSection.getUser_id(), schoolId);
                    } else {
                        LeaderInfoActivity.launch(getActivity(), personManageSection.getUser_id(), schoolId);
                    }
                }
            }
        });


        // textChanges emits the current text on subscribe; skip(1) drops it so no search runs when
        // the screen opens. debounce sends only the text left after 300 ms without typing: typing
        // "abc" quickly gives one search for "abc". debounce emits off the main thread, so
        // observeOn brings results back before they reach the presenter. The subscription is
        // handed to addDispose.
        addDispose(RxTextView.textChanges(etSearch)
                .skip(1)
                .debounce(300, TimeUnit.MILLISECONDS)//防抖
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        // Surrounding spaces are dropped, so typing " li " searches for "li".
                        presenter.search(charSequence.toString().trim());
                    }
                })
        );
    }


    @Override
    public void showSearchPerson(List<PersonManageBean> list) {
        searchAdapter.setNewData(list);

        // Matches set state 0; an empty result list sets state 1.
        if (list.size() > 0) {
            refreshLayout.notifyErrorStateChanged(0);
        } else {
            refreshLayout.notifyErrorStateChanged(1);
        }
    }

    /**
     * Clears the list but sets state 0, not the 1 that showSearchPerson uses for an empty result.
     */
    @Override
    public void showSearchEmpty() {
        refreshLayout.notifyErrorStateChanged(0);
        searchAdapter.clear();
    }

    @Override
    public void showErrorPage(int errorCode) {
        refreshLayout.setErrorCode(errorCode);
    }

    /**
     * Wired to txt_cancel by the generated binding through a debouncing listener.
     */
    @OnClick(R.id.txt_cancel)
    public void onViewClicked() {
        finish();
    }
}
