/*
 * Lets the user pick a region from lists fetched through UserBusinessController with the stored
 * access token. Without a street extra it drills down through province, city and area, with times
 * holding the current level (1 to 3) and each tap fetching the next level; the area tap returns
 * the area id and the province, city and area names. With a street extra it loads that parent's
 * streets once, and a tap returns just the street name. Back steps up one level by redisplaying
 * the cached list instead of refetching, and finishes the screen at the top level.
 */
package com.sytero.leader.ui.classroom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldedex.controller.bean.CitysBean;
import com.caldedex.controller.controller.Listener;
import com.caldedex.controller.controller.UserBusinessController;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.classroom.adapter.OnItemClickListener;
import com.yg.utils.android.LocalPreferencesHelper;
import com.yg.utils.android.ToastUtils;

import java.util.List;

public class ChoseCityActivity extends BaseActivity implements OnItemClickListener {

    private RecyclerView recyclerView;
    private TextView title;
    /**
     * Current level: 1 provinces, 2 cities, 3 areas. It only advances inside a response callback,
     * after the next list has arrived with rows.
     */
    private int times = 1;
    private String token;

    /**
     * In street mode this list holds streets, since onItemClick reads taps from it in both modes.
     */
    private List<CitysBean.DataBean> provinces;
    private List<CitysBean.DataBean> citys;
    private List<CitysBean.DataBean> areas;
    private CitySelectorAdapter adapter;
    String province;
    String city;
    String area;
    String areaId;
    /**
     * Parent id for the street list; a non-null value switches the screen into single-level street
     * mode.
     */
    private String streetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_city);
        streetId = getIntent().getStringExtra("street");
        token = new LocalPreferencesHelper(this, LocalPreferencesHelper.DB_NAME).getString(LocalPreferencesHelper.ACCESS_TOKEN);
        initView();
        if (streetId == null) {
            getProvinces();
        } else {
            getStreetList(streetId);
        }
    }

    private void getProvinces() {
        UserBusinessController.getInstance().getProvinceList(token, new Listener<CitysBean>() {
            @Override
            public void onStart(Object... params) {
            }

            @Override
            public void onFail(String error, Object... params) {
                ToastUtils.show(getContext(), error);
            }

            @Override
            public void onComplete(CitysBean result, Object... params) {
                provinces = result.getData();
                adapter.setData(result.getData());

            }
        });
    }

    private void getCitys(String parentId) {
        UserBusinessController.getInstance().getCityList(token, parentId, new Listener<CitysBean>() {
            @Override
            public void onStart(Object... params) {
            }

            @Override
            public void onFail(String error, Object... params) {
                ToastUtils.show(getContext(), error);
            }

            @Override
            public void onComplete(CitysBean result, Object... params) {
                citys = result.getData();
                adapter.setData(citys);
                // The adapter gets the list even when it is empty, but the level stays at 1, so
                // back still finishes the screen.
                if (citys == null || citys.size() == 0) {
                    ToastUtils.show(getContext(), "未查询到数据");
                    return;
                }
                times = 2;
            }
        });
    }

    private void getAreaList(String parentId) {
        UserBusinessController.getInstance().getAreaList(token, parentId, new Listener<CitysBean>() {
            @Override
            public void onStart(Object... params) {

            }

            @Override
            public void onFail(String error, Object... params) {
                ToastUtils.show(getContext(), error);
            }

            @Override
            public void onComplete(CitysBean result, Object... params) {
                areas = result.getData();
                // Unlike cities, an empty area list leaves the city list on screen and the level
                // at 2, so another city can be picked.
                if (areas == null || areas.size() == 0) {
                    ToastUtils.show(getContext(), "未查询到数据");
                    return;
                }
                adapter.setData(areas);
                times = 3;
            }
        });
    }

    private void getStreetList(String parentId) {
        UserBusinessController.getInstance().getStreestList(token, parentId, new Listener<CitysBean>() {
            @Override
            public void onStart(Object... params) {
            }

            @Override
            public void onFail(String error, Object... params) {
                ToastUtils.show(getContext(), error);
            }

            @Override
            public void onComplete(CitysBean result, Object... params) {
                // Streets are stored in provinces because onItemClick reads street taps from that
                // list.
                provinces = result.getData();
                adapter.setData(provinces);
                if (provinces == null || provinces.size() == 0) {
                    ToastUtils.show(getContext(), "未查询到数据");
                }

            }
        });
    }

    private void initView() {
        recyclerView = findViewById(R.id.recycler);
        title = findViewById(R.id.title);
        findViewById(R.id.right).setVisibility(View.GONE);
        title.setText("选择地区");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // provinces is still null at this point; rows arrive later through setData in the fetch
        // callbacks.
        adapter = new CitySelectorAdapter(R.layout.item_chose_city, provinces);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    public void onMyClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Street mode ignores levels and returns only the street name as the street extra.
        if (streetId != null) {
            //选择街道返回
            Intent intent = getIntent();
            intent.putExtra("street", provinces.get(position).name);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        if (times == 1) {//选择省份
            getCitys(provinces.get(position).id);
            // The name is stored now, but the level changes only when the city response arrives; a
            // second tap before then starts another city request at the same level.
            province = provinces.get(position).name;

        } else if (times == 2) {//选择市
            getAreaList(citys.get(position).id);
            city = citys.get(position).name;
        } else if (times == 3) {//选择区
            area = areas.get(position).name;
            areaId = areas.get(position).id;
            Intent intent = getIntent();
            // The area id goes back as id; ChoseAddressActivity later sends it as the parent for
            // the street list.
            intent.putExtra("id", areaId)
                    .putExtra("province", province)
                    .putExtra("city", city)
                    .putExtra("area", area);
            setResult(RESULT_OK, intent);
            times = 1;
            finish();
        }
    }

    //多级地区选择
    @Override
    public void onBackPressed() {
        // Back never calls super: from levels 2 and 3 it redisplays the cached parent list and
        // steps times down, and only level 1 closes the screen. Street mode stays at level 1, so
        // back closes it at once.
        if (times != 1) {
            if (times == 2) {
                adapter.setData(provinces);
                times--;
            } else if (times == 3) {
                adapter.setData(citys);
                times--;
            }
        } else {
            finish();
        }
    }
}
