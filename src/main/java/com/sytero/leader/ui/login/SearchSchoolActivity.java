/*
 * Lets the user search schools by name within a chosen city, shows the results a page at a time in
 * a list, and opens CreateSchoolActivity for a tapped school or for the "not found" links. Each
 * edit to the name field resets to page 1, clears the list and calls getRemoteData. When a page
 * comes back full, UpdateListener fetches the next page into the same list. requestSeq tags every
 * request so only the newest response touches the views. The city starts as the stored GPS city
 * and can be replaced through SelectCityActivity, which restarts the search. Visible time is
 * summed across resume/pause spans and reported in onDestroy when it exceeds 3 seconds.
 */
package com.sytero.leader.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldedex.controller.ErrorUtil;
import com.caldedex.controller.bean.SearchSchoolBean;
import com.caldedex.controller.controller.Listener;
import com.caldedex.controller.controller.UserBusinessController;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.Statistics.StatisticsManager;
import com.yg.utils.TimeUtils;
import com.yg.utils.android.LocalPreferencesHelper;
import com.yg.utils.android.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchSchoolActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


    /**
     * Started with startActivity, so no result comes back to the caller.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, SearchSchoolActivity.class);
        activity.startActivity(intent);
    }

    @BindView(R.id.city_name)
    TextView cityName;
    @BindView(R.id.school_name)
    EditText schoolName;
    @BindView(R.id.back_btn)
    TextView backBtn;
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    @BindView(R.id.list_school)
    ListView listSchool;
    @BindView(R.id.no_find_school_btn)
    TextView noFindSchoolBtn;
    @BindView(R.id.no_result_layout)
    LinearLayout noResultLayout;
    @BindView(R.id.city_layout)
    LinearLayout cityLayout;
    @BindView(R.id.center_layout)
    LinearLayout centerLayout;

    private SchoolAdapter mSchoolAdapter;
    /**
     * One-based page index sent with each request. It is reset to 1 by a new query or city, raised
     * by the scroll listener, and lowered again when a further page fails.
     */
    public int page = 1;
    /**
     * Raised once per request. Callbacks compare their captured value with it and return early if
     * a newer request has started. For example, typing "a" (seq 1) and then "ab" (seq 2): a late
     * reply for seq 1 is dropped, so it can't add rows to the "ab" list.
     */
    private int requestSeq = 0;
    private LocalPreferencesHelper localPreferencesHelper;

    /**
     * Rows backing the adapter, appended in page order. Item clicks index it directly by list
     * position.
     */
    private ArrayList<SearchSchoolBean.Data> schoolDataList = new ArrayList<>();

    private TextView tv_schoolFooterBtn;
    private RelativeLayout rl_loadMore;
    private View loadMore;
    private View loading;
    /**
     * Single footer added below the rows. It holds the create link and the load-more/loading pair
     * that paging toggles.
     */
    private View footerView;
    /**
     * City sent with every search. It can be empty when no GPS city is stored, and the label then
     * shows a placeholder while the empty value is still sent.
     */
    private String choiceCity;
    private long startTime = 0;
    private long endTime = 0;
    /**
     * Sum of all visible spans in milliseconds. realStartTime and realEndTime instead mark
     * creation and destruction for the report.
     */
    private long totalTime = 0;
    private long realStartTime = 0;
    private long realEndTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_school);
        realStartTime = System.currentTimeMillis();
        ButterKnife.bind(this);
        localPreferencesHelper = new LocalPreferencesHelper(this, LocalPreferencesHelper.DB_NAME);
        // Must run before initView, which adds footerView to the list before setting the adapter;
        // older platform versions require footers to be added before the adapter is set.
        initFooterView();
        initView();
    }

    @Override
    protected void onResume() {
        startTime = System.currentTimeMillis();
        super.onResume();
    }

    @Override
    protected void onPause() {
        endTime = System.currentTimeMillis();
        // Adds the span that just ended: resumed at 10,000 and paused at 12,500 adds 2,500 ms.
        totalTime = totalTime + (endTime - startTime);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        realEndTime = System.currentTimeMillis();
        // Reports only when the summed visible time is over 3000 ms. Two 2,000 ms visits give
        // 4,000 and report; a single 2,500 ms visit does not.
        if (totalTime > 3000) {
            Map<String, String> info = new HashMap<>();
            info.put("user_type", "园长");
            info.put("view_time_begin", TimeUtils.formatTime(realStartTime, "yyyy-MM-dd HH:mm:ss"));
            info.put("view_time_end", TimeUtils.formatTime(realEndTime, "yyyy-MM-dd HH:mm:ss"));
            info.put("custom_page_name", "SearchAddressSchool");
            info.put("view_time", String.valueOf(totalTime));
            StatisticsManager.getInit().sendPagePathEvent("寻找园所地址", totalTime, info);
        }
        super.onDestroy();
    }

    public void initView() {
        // Hidden until the first response arrives.
        centerLayout.setVisibility(View.GONE);
        choiceCity = localPreferencesHelper.getString(LocalPreferencesHelper.GPS_CITY);
        if (!TextUtils.isEmpty(choiceCity)) {
            cityName.setText(choiceCity);
        } else {
            cityName.setText("未知");
        }
        // setFlags replaces every paint flag with the underline flag, which is why anti-aliasing
        // is switched back on right after.
        noFindSchoolBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        noFindSchoolBtn.getPaint().setAntiAlias(true);
        mSchoolAdapter = new SchoolAdapter();
        listSchool.addFooterView(footerView);
        listSchool.setAdapter(mSchoolAdapter);
        cityName.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        noFindSchoolBtn.setOnClickListener(this);
        listSchool.setOnItemClickListener(this);
        schoolName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change, including clearing the field, restarts at page 1 and sends a
                // request. Rapid typing sends one request per change, and requestSeq keeps only
                // the last reply.
                page = 1;
                schoolDataList.clear();
                mSchoolAdapter.notifyDataSetChanged();
                getRemoteData();
            }
        });
    }

    public void initFooterView() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.school_footer_view, null);
        tv_schoolFooterBtn = (TextView) footerView.findViewById(R.id.school_footer_btn);
        tv_schoolFooterBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_schoolFooterBtn.getPaint().setAntiAlias(true);
        tv_schoolFooterBtn.setOnClickListener(this);
        rl_loadMore = (RelativeLayout) footerView.findViewById(R.id.load_more_layout);
        loadMore = footerView.findViewById(R.id.load_more);
        loading = footerView.findViewById(R.id.loading);
    }

    public void getRemoteData() {
        // Captured per request so the callbacks below can tell whether they are still the newest.
        final int seq = ++requestSeq;
        // Sends the stored token, the trimmed name, the current page and the chosen city.
        UserBusinessController.getInstance().getSearchSchoolList(localPreferencesHelper.getString(LocalPreferencesHelper.ACCESS_TOKEN),
                schoolName.getText().toString().trim(), page, choiceCity, new Listener<SearchSchoolBean>() {
                    @Override
                    public void onStart(Object... params) {
                    }

                    @Override
                    public void onComplete(SearchSchoolBean schoolBean, Object... params) {
                        if (seq != requestSeq) {
                            return;
                        }
                        // Switches the footer back from the loading state to the load-more state.
                        loading.setVisibility(View.GONE);
                        loadMore.setVisibility(View.VISIBLE);
                        centerLayout.setVisibility(View.VISIBLE);
                        if (schoolBean.data != null && schoolBean.data.size() > 0) {
                            listSchool.setVisibility(View.VISIBLE);
                            noResultLayout.setVisibility(View.GONE);
                            schoolDataList.addAll(schoolBean.data);
                            mSchoolAdapter.notifyDataSetChanged();
                            // A page of 20 or more rows is taken as full and turns on the scroll
                            // listener for the next one. For example, 20 rows on page 1 show the
                            // footer and set the listener; 7 rows on page 2 hide it and remove the
                            // listener.
                            if (schoolBean.data.size() >= 20) {
                                rl_loadMore.setVisibility(View.VISIBLE);
                                listSchool.setOnScrollListener(new UpdateListener());
                            } else {
                                rl_loadMore.setVisibility(View.GONE);
                                listSchool.setOnScrollListener(null);
                            }
                        } else if (schoolDataList.size() > 0) {
                            // An empty further page ends paging and keeps the loaded rows.
                            rl_loadMore.setVisibility(View.GONE);
                            listSchool.setOnScrollListener(null);
                        } else {
                            // An empty or missing first page shows the no-result layout instead
                            // of the list.
                            listSchool.setVisibility(View.GONE);
                            noResultLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFail(String err, Object... params) {
                        if (seq != requestSeq) {
                            return;
                        }
                        loading.setVisibility(View.GONE);
                        loadMore.setVisibility(View.VISIBLE);
                        // The invalid-user error is shown and sends the user to login. A failed
                        // further page keeps the loaded rows and steps the page back. Any other
                        // failure just hides the center layout.
                        if (err.equals(ErrorUtil.userInvalid)) {
                            centerLayout.setVisibility(View.GONE);
                            ToastUtils.show(getActivity(), err);
                            LoginActivity.launch(getActivity());
                        } else if (page > 1) {
                            page--;
                            ToastUtils.show(getActivity(), err);
                        } else {
                            centerLayout.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The "not found" link and the footer link launch CreateSchoolActivity with the same
        // arguments and an empty school id. Item clicks instead pass false and the row's
        // school_id.
        switch (v.getId()) {
            case R.id.city_name:
                // 1001 is the request code onActivityResult checks for the picked city.
                SelectCityActivity.launch(SearchSchoolActivity.this, 1001);
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.no_find_school_btn:
                CreateSchoolActivity.launch(SearchSchoolActivity.this, true, "", 1);
                break;
            case R.id.school_footer_btn:
                CreateSchoolActivity.launch(SearchSchoolActivity.this, true, "", 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a missing intent leaves the city and the list as they were.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 1001) {
                // Read from the "city_name" extra that SelectCityActivity sets on a row tap.
                choiceCity = data.getStringExtra("city_name");
                cityName.setText(choiceCity);
                page = 1;
                schoolDataList.clear();
                mSchoolAdapter.notifyDataSetChanged();
                // The list is always cleared after a city change, but a request is sent only when
                // the name field has text. With an empty field the list stays empty until the user
                // types.
                if (!TextUtils.isEmpty(schoolName.getText().toString().trim())) {
                    getRemoteData();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on the footer are ignored. Other positions index schoolDataList directly, which
        // lines up because the footer sits after every row.
        if (view.equals(footerView)) {
            return;
        }
        CreateSchoolActivity.launch(SearchSchoolActivity.this, false, schoolDataList.get(position).school_id, 1);

    }

    private class SchoolAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Counts only school rows; the ListView adds the footer position itself.
            return schoolDataList.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows are read straight from schoolDataList by position, both here in getView and in
            // onItemClick.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row inflates its layout and stores a holder in its tag. A recycled row reuses
            // that holder and only has its texts reset.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_shcool, null, false);
                viewHolder = new ViewHolder();
                viewHolder.tv_schoolName = (TextView) convertView.findViewById(R.id.school_name);
                viewHolder.tv_schoolAddress = (TextView) convertView.findViewById(R.id.school_address);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_schoolName.setText(schoolDataList.get(position).school_name);
            viewHolder.tv_schoolAddress.setText(schoolDataList.get(position).school_adr);
            return convertView;
        }
    }


    /**
     * Caches the two text views of a row so recycling skips findViewById.
     */
    private class ViewHolder {
        private TextView tv_schoolName;
        private TextView tv_schoolAddress;
    }

    // Loads the next page once the list comes to rest at its last item
    private class UpdateListener implements AbsListView.OnScrollListener {


        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // Fires only when scrolling stops with the last position visible and no page
                // already loading. That position is the footer, since the list's count includes
                // it. The loading check stops a second page++ while a request is still in flight.
                if (view.getLastVisiblePosition() == view.getCount() - 1 && loading.getVisibility() != View.VISIBLE) {
                    loadMore.setVisibility(View.GONE);
                    loading.setVisibility(View.VISIBLE);
                    // If this page fails, onFail steps page back so the next scroll retries the
                    // same page.
                    page++;
                    getRemoteData();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }
}
