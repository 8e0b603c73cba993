/*
 * Shows an alphabetically grouped list of cities from a local database, and returns the tapped
 * city's name to the caller as "city_name" with RESULT_OK. initData makes sure the database file
 * exists, copying it in when the check fails. It then loads every city, gives each a sort letter
 * from the first letter of its pinyin, and sorts them with PinyinComparator. ContactsAdapter
 * treats that letter as a section: a section's first row shows a header, and the side bar jumps to
 * the first row of a touched letter. The stored GPS city is shown separately as a label.
 */
package com.sytero.leader.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldedex.controller.bean.CityBean;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.android.CitySelectDBUtils;
import com.sytero.leader.ui.common.sort.CharacterParser;
import com.sytero.leader.ui.common.sort.PinyinComparator;
import com.sytero.leader.ui.common.sort.SideBar;
import com.yg.utils.android.LocalPreferencesHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectCityActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Started for a result; the caller's requestCode comes back with the chosen city in
     * onActivityResult.
     */
    public static void launch(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SelectCityActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @BindView(R.id.gps_city_name)
    TextView gpsCityName;
    private TextView mDialogText;
    private ListView lv_contact;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private SideBar mSideBar;
    private ImageView iv_leftBack;
    private LocalPreferencesHelper localPreferencesHelper;

    /**
     * Replaced by initData. The adapter reads this field on every call, so the new list shows
     * after notifyDataSetChanged.
     */
    private ArrayList<CityBean> cityData = new ArrayList<>();
    private ContactsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        ButterKnife.bind(this);
        localPreferencesHelper = new LocalPreferencesHelper(this, LocalPreferencesHelper.DB_NAME);
        // initView must come first: it creates the adapter that initData notifies.
        initView();
        initData();
    }

    public void initView() {
        if (!TextUtils.isEmpty(localPreferencesHelper.getString(LocalPreferencesHelper.GPS_CITY))) {
            gpsCityName.setText(localPreferencesHelper.getString(LocalPreferencesHelper.GPS_CITY));
        } else {
            gpsCityName.setText("未知");
        }

        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        mDialogText = (TextView) findViewById(R.id.dialog);
        mSideBar = (SideBar) findViewById(R.id.sidrbar);
        mSideBar.setTextView(mDialogText);
        //设置导航按键监听事件
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //判断数据是否为空 或 数据长度为0 则 不做处理；
                if (cityData == null || cityData.size() <= 0) {
                    return;
                } else {
                    // An empty letter scrolls back to the top.
                    if (s.equals("")) {
                        lv_contact.setSelection(0);
                        return;
                    }
                    // The letter's char code is the section. For example, "B" is 66 and finds the
                    // first row whose sort letter starts with B, while -1 (no city under that
                    // letter) leaves the list where it is.
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        lv_contact.setSelection(position);
                    }
                }
            }
        });

        lv_contact = (ListView) findViewById(R.id.lv_contact);
        adapter = new ContactsAdapter();
        lv_contact.setAdapter(adapter);


        iv_leftBack = (ImageView) findViewById(R.id.left_back_btn);
        iv_leftBack.setOnClickListener(this);
    }

    //初始化数据源（字母排序）
    public void initData() {
        //把获取到的乱序列表 进行 中文转拼音 然后排序
        CitySelectDBUtils dbUtils = new CitySelectDBUtils(this);
        try {
            // The copy runs only when the check fails. An IOException shows a toast and returns,
            // leaving the list empty.
            if (!dbUtils.checkDataBase()) {
                dbUtils.copyDataBase();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "城市数据加载失败", Toast.LENGTH_SHORT).show();
            return;
        }
        cityData = CitySelectDBUtils.getAllCitys();
        // Sets sortLetters on the list in place; its return value is not used.
        filledData(cityData);
        Collections.sort(cityData, pinyinComparator);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_back_btn) {
            finish();
        }
    }

    /**
     * 为ListView填充数据
     */
    private List<CityBean> filledData(List<CityBean> date) {
        for (int i = 0; i < date.size(); i++) {
            // Empty names and the literal string of two quotes are skipped and keep their current
            // sortLetters; getSectionForPosition treats an empty one as '#'.
            if (TextUtils.isEmpty(date.get(i).name) || date.get(i).name.equals("\'\'")) {
                continue;
            }
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(date.get(i).name);
            // First char of the pinyin, upper-cased. For example, "beijing" gives "B"; anything
            // outside A-Z is grouped under "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                date.get(i).sortLetters = sortString.toUpperCase();
            } else {
                date.get(i).sortLetters = "#";
            }
        }
        return date;

    }

    public class ViewHolder {
        private TextView tv_userName, tv_title;
        private View v_line;
        private LinearLayout ll_contact;
    }


    private class ContactsAdapter extends BaseAdapter implements SectionIndexer {

        @Override
        public int getCount() {
            return cityData.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final CityBean contact = cityData.get(position);
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_city, null, false);
                holder.tv_userName = (TextView) convertView.findViewById(R.id.item_text);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.v_line = convertView.findViewById(R.id.v_line);
                holder.ll_contact = (LinearLayout) convertView.findViewById(R.id.contact_layout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tv_userName.setText(contact.name);

            // The header shows only on a section's first row. For sort letters B, B, C, rows 0 and
            // 2 show titles and row 1 does not.
            int section = getSectionForPosition(position);
            if (position == getPositionForSection(section)) {
                //每组第一项显示title
                holder.tv_title.setVisibility(View.VISIBLE);
                holder.tv_title.setText(contact.sortLetters);
            } else {
                holder.tv_title.setVisibility(View.GONE);
            }
            //判断第position与position+1之间的分割 是否为同一section
            if (position < cityData.size() - 1) {
                int nextSection = getSectionForPosition(position + 1);
                if (section != nextSection) {
                    holder.v_line.setVisibility(View.GONE);//如果 分组不为同一组，则隐藏分割线
                } else {
                    holder.v_line.setVisibility(View.VISIBLE);//如果 分组为同一组，则显示分割线
                }
            }

            // The last row never shows a divider.
            if (position == cityData.size() - 1) {
                holder.v_line.setVisibility(View.GONE);//最后一项
            }

            // A new listener is set on each bind and captures this row's city, so a recycled view
            // returns the right name.
            holder.ll_contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("city_name", contact.name);
                    // The result must be set before finish so the caller receives it.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
            return convertView;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * @param sectionIndex sides 点击的某一组
         * @return int 该组在ListView中的Position，没有则返回-1
         */
        @Override
        public int getPositionForSection(int sectionIndex) {
            // Linear scan that returns the first matching row. getView calls it for every bound
            // row.
            for (int i = 0; i < getCount(); i++) {
                String sortStr = cityData.get(i).sortLetters;
                // Compares the upper-cased first char of the sort letter with the section code.
                if (sortStr != null && sortStr.length() != 0 && sortStr.toUpperCase().charAt(0) == sectionIndex) {
                    return i;  //返回该组在Listview中的position
                }
            }
            return -1;
        }

        @Override
        public Object[] getSections() {
            return null;
        }

        /**
         * 返回当前position所在组的section（首字母）
         */
        @Override
        public int getSectionForPosition(int position) {
            // An empty or null sort letter counts as the '#' section.
            if (!TextUtils.isEmpty(cityData.get(position).sortLetters)) {
                return cityData.get(position).sortLetters.charAt(0);
            }
            return '#';
        }
    }
}
