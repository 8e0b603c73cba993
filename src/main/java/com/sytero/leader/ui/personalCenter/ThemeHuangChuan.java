/*
 * Loads the themes of one category as radio buttons and shows a three-column grid of resources for
 * the checked theme; tapping a resource opens a web page. getThemes fills themes and the radio
 * group. Checking a button calls showTheme, which serves from the items cache or fetches and
 * caches first. showItems copies the chosen list into shown and switches between the grid and the
 * no-data view. Both requests share failed, which sends an invalid user to login and otherwise
 * offers retry. themes and the group's children must stay index-aligned, because the check
 * listener maps one to the other.
 */
package com.sytero.leader.ui.personalCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldedex.controller.ErrorUtil;
import com.caldedex.controller.bean.CategoryListBean;
import com.caldedex.controller.bean.LessonListBean;
import com.caldedex.controller.controller.Listener;
import com.caldedex.controller.controller.UserBusinessController;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.android.TitleBarView;
import com.sytero.leader.ui.common.android.WebViewActivity;
import com.sytero.leader.ui.common.photochoose.ImageLoaderWrapper;
import com.sytero.leader.ui.login.LoginActivity;
import com.yg.utils.android.LocalPreferencesHelper;
import com.yg.utils.android.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

//主题环创: 主题分类 -> 每个主题的环创资源, 点击打开网页
public class ThemeHuangChuan extends BaseActivity implements View.OnClickListener {

    /**
     * Supplies the access token sent with both requests.
     */
    private LocalPreferencesHelper localPreferencesHelper;
    private RadioGroup rg_theme;
    private View no_data_layout;
    private RecyclerView recyclerView;
    /**
     * Same order as the radio group's children: button i belongs to themes.get(i).
     */
    private ArrayList<CategoryListBean.CategoryBean> themes = new ArrayList<>();
    /** Items per theme label_id, fetched once. */
    private HashMap<String, ArrayList<LessonListBean.LessonBean>> items = new HashMap<>();
    /**
     * What the adapter draws. showItems refills it in place, so the adapter keeps reading this
     * same list.
     */
    private ArrayList<LessonListBean.LessonBean> shown = new ArrayList<>();

    /**
     * title_text becomes the title bar text, and category_id selects which themes getThemes
     * fetches.
     */
    public static void launch(Activity activity, String title_text, String category_id) {
        Intent intent = new Intent(activity, ThemeHuangChuan.class);
        intent.putExtra("title_text", title_text);
        intent.putExtra("category_id", category_id);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_themehuangchuan);
        localPreferencesHelper = new LocalPreferencesHelper(this, LocalPreferencesHelper.DB_NAME);
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar_view);
        titleBar.setCenterTitle(getIntent().getStringExtra("title_text"));
        titleBar.setLeftBackButtonIsVisibler(true);
        titleBar.setListener(TitleBarView.TitleBarEnum.ll_leftBackImageLayout, this);
        no_data_layout = findViewById(R.id.no_data_layout);
        findViewById(R.id.tryagain).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // Three resources per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter reads shown directly, so it can be attached before any data arrives and
        // simply shows nothing.
        recyclerView.setAdapter(new ItemAdapter());
        rg_theme = (RadioGroup) findViewById(R.id.radiogroup_container1);
        rg_theme.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Turns the checked id into its child index and then into the theme at that index:
                // checking the third button loads themes.get(2).
                showTheme(themes.get(group.indexOfChild(group.findViewById(checkedId))).label_id);
            }
        });
        getThemes();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back_layout:
                finish();
                break;
            // Retry repeats whatever is missing. With no themes yet it reloads them; otherwise it
            // reloads the checked theme's items.
            case R.id.tryagain:
                if (themes.isEmpty()) {
                    getThemes();
                } else {
                    // Only successful loads enter items, so retrying after a failed theme fetches
                    // it again.
                    showTheme(themes.get(rg_theme.indexOfChild(rg_theme.findViewById(rg_theme.getCheckedRadioButtonId()))).label_id);
                }
                break;
        }
    }

    private void getThemes() {
        // Sends the token and category_id. onStart shows the progress dialog, and both onComplete
        // and onFail dismiss it.
        UserBusinessController.getInstance().getCategoryResource(localPreferencesHelper.getString(LocalPreferencesHelper.ACCESS_TOKEN),
                getIntent().getStringExtra("category_id"), new Listener<CategoryListBean>() {
                    @Override
                    public void onStart(Object... args) {
                        showProgressDialog("正在获取数据中,请稍候...");
                    }

                    @Override
                    public void onComplete(CategoryListBean bean, Object... args) {
                        dismissProgressDialog();
                        // themes is cleared and the group emptied together, so a reload cannot
                        // leave stale buttons out of step with the list.
                        themes.clear();
                        themes.addAll(bean.data);
                        rg_theme.removeAllViews();
                        for (CategoryListBean.CategoryBean theme : themes) {
                            RadioButton rb = new RadioButton(ThemeHuangChuan.this);
                            // No radio circle is drawn; the selector background and text colours
                            // show which theme is checked.
                            rb.setButtonDrawable(null);
                            rb.setText(theme.category_name);
                            rb.setTextColor(getResources().getColorStateList(R.color.selector_classtype_word));
                            rb.setBackgroundResource(R.drawable.selector_classtype_background);
                            rb.setGravity(Gravity.CENTER);
                            // Height and side margins are given in dp and turned into pixels with
                            // dip2px.
                            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, dip2px(ThemeHuangChuan.this, 25));
                            params.setMargins(dip2px(ThemeHuangChuan.this, 6), 0, dip2px(ThemeHuangChuan.this, 6), 0);
                            rg_theme.addView(rb, params);
                        }
                        // With no themes there is nothing to check, so showItems(null) empties the
                        // grid and shows the no-data view.
                        if (themes.isEmpty()) {
                            showItems(null);
                        } else {
                            // checking the first theme loads its items
                            ((RadioButton) rg_theme.getChildAt(0)).setChecked(true);
                        }
                    }

                    @Override
                    public void onFail(String err, Object... args) {
                        failed(err);
                    }
                });
    }

    private void showTheme(final String label_id) {
        // Uses containsKey rather than a null check on get, so a theme cached with an empty list
        // counts as loaded and is not fetched again.
        if (items.containsKey(label_id)) {
            showItems(items.get(label_id));
            return;
        }
        UserBusinessController.getInstance().getThemeHuangChuan(localPreferencesHelper.getString(LocalPreferencesHelper.ACCESS_TOKEN),
                label_id, new Listener<LessonListBean>() {
                    @Override
                    public void onStart(Object... args) {
                        showProgressDialog("正在获取数据中,请稍候...");
                    }

                    @Override
                    public void onComplete(LessonListBean bean, Object... args) {
                        dismissProgressDialog();
                        // A null outer or inner data field becomes an empty list, so the theme is
                        // cached as empty and shows the no-data view.
                        ArrayList<LessonListBean.LessonBean> list = new ArrayList<>();
                        if (bean.data != null && bean.data.data != null) {
                            list.addAll(bean.data.data);
                        }
                        // Stored under the label_id this call was made for, so a reply lands in
                        // its own theme's entry.
                        items.put(label_id, list);
                        showItems(list);
                    }

                    @Override
                    public void onFail(String err, Object... args) {
                        failed(err);
                    }
                });
    }

    /**
     * Copies into shown instead of pointing at the cached list, so shown.clear() never empties a
     * cache entry.
     */
    private void showItems(ArrayList<LessonListBean.LessonBean> list) {
        shown.clear();
        if (list != null) {
            shown.addAll(list);
        }
        no_data_layout.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
        // Any successful display hides retry; only failed shows it.
        findViewById(R.id.tryagain).setVisibility(View.GONE);
        recyclerView.setVisibility(shown.isEmpty() ? View.GONE : View.VISIBLE);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Handles onFail from both requests. err is compared with equals, so it must not be null.
     * userInvalid opens login without offering retry; any other error shows the no-data view with
     * retry.
     */
    private void failed(String err) {
        dismissProgressDialog();
        ToastUtils.show(getActivity(), err);
        if (err.equals(ErrorUtil.userInvalid)) {
            LoginActivity.launch(getActivity());
        } else {
            no_data_layout.setVisibility(View.VISIBLE);
            findViewById(R.id.tryagain).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws each entry of shown as a cover and a title; only the image area responds to taps.
     */
    class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(ThemeHuangChuan.this).inflate(R.layout.item_perschoolpinyin, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final LessonListBean.LessonBean item = shown.get(position);
            // The placeholder is set first so a recycled holder never keeps the previous item's
            // cover. An empty cover_url leaves the placeholder in place.
            holder.imageView.setImageResource(R.drawable.campaign_normal_icon);
            if (!TextUtils.isEmpty(item.cover_url)) {
                ImageLoaderWrapper.getDefault().displayImage(item.cover_url, holder.imageView);
            }
            holder.textView.setText(item.title);
            // The URL is h5_url followed by "resource/manager/show?id=" and the ids, so
            // resource_id 7 and type 2 give h5_url + "resource/manager/show?id=7&type=2".
            holder.itemView.findViewById(R.id.image_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the item's page, as the other course screens open theirs
                    WebViewActivity.launch(ThemeHuangChuan.this, item.h5_url + "resource/manager/show?id=" + item.resource_id + "&type=" + item.type,
                            null, null, item.title, false);
                }
            });
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }

        /**
         * Finds the image and title views once per row.
         */
        class Holder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView textView;

            Holder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.child_imageview);
                textView = (TextView) itemView.findViewById(R.id.child_textview);
            }
        }
    }
}
