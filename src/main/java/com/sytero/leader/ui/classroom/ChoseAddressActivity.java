/*
 * Collects a school address from a region picked in ChoseCityActivity, an optional street and
 * free-text detail, and returns it to the caller. Picking the region with request 100 stores
 * province, city, area and the area id and resets the street to its placeholder; picking a street
 * with request 200 sends that id so the picker lists streets. Confirming requires a region and
 * returns the joined address plus the three region parts. Visible time is summed over each
 * resume/pause pair and sent to StatisticsManager on destroy when it exceeds three seconds.
 */
package com.sytero.leader.ui.classroom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.Statistics.StatisticsManager;
import com.yg.utils.TimeUtils;
import com.yg.utils.android.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ChoseAddressActivity extends BaseActivity {

    private TextView title;
    private TextView address;
    private EditText editText;
    private TextView tag1, tag2;
    private TextView street;
    private String province;
    private String city;
    private String area;
    /**
     * Id of the chosen area, sent to the picker to list its streets; null until a region is
     * chosen.
     */
    private String streetId;

    //页面统计
    private long startTime = 0;
    private long endTime = 0;
    /**
     * Sum of foreground milliseconds over every onResume/onPause pair, so time spent inside the
     * pickers is not counted.
     */
    private long totalTime = 0;
    /**
     * Wall-clock times of creation and destruction, used only as the reported begin and end of the
     * visit.
     */
    private long realStartTime = 0;
    private long realEndTime = 0;


    /**
     * 打开选择地址页面，结果以请求码100返回
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, ChoseAddressActivity.class);
        activity.startActivityForResult(intent, 100);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_address);
        realStartTime = System.currentTimeMillis();
        title = (TextView) findViewById(R.id.title);
        address = (TextView) findViewById(R.id.tv_chose_city);
        tag1 = (TextView) findViewById(R.id.tv_tag1);
        tag2 = (TextView) findViewById(R.id.tv_tag2);
        street = (TextView) findViewById(R.id.tv_chose_street);
        editText = (EditText) findViewById(R.id.et_detial);

        title.setText("选择地址");

    }

    @Override
    protected void onResume() {
        startTime = System.currentTimeMillis();
        super.onResume();
    }

    @Override
    protected void onPause() {
        endTime = System.currentTimeMillis();
        // Adds this visible span, e.g. resumed at 10000 and paused at 14500 adds 4500 ms.
        totalTime = totalTime + (endTime - startTime);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        realEndTime = System.currentTimeMillis();
        // Visits with 3000 ms or less of visible time send nothing.
        if (totalTime > 3 * 1000) {
            Map<String, String> map = new HashMap<>();
            map.put("user_type", "园长");
            map.put("view_time_begin", TimeUtils.formatTime(realStartTime, "yyyy-MM-dd HH:mm:ss"));
            map.put("view_time_end", TimeUtils.formatTime(realEndTime, "yyyy-MM-dd HH:mm:ss"));
            map.put("custom_page_name", "SetAddressManage");
            map.put("view_time", String.valueOf(totalTime));
            StatisticsManager.getInit().sendPagePathEvent("设置园所地址", totalTime, map);
        }
        super.onDestroy();
    }

    public void onMyClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.right:
                // The region text keeps its placeholder until a region is chosen, so this blocks
                // confirming without one.
                if (address.getText().toString().contains("请选择")) {
                    ToastUtils.showView(this, "请选择所在地区");
                    return;
                }

                // Reuses the launching intent as the result. The address joins region, street
                // (left out while it still shows the placeholder) and detail with no separators.
                setResult(RESULT_OK, getIntent()
                        .putExtra("address", address.getText().toString()
                                + (("请选择".equals(street.getText().toString().trim()) ? "" : street.getText().toString().trim()))
                                + editText.getText().toString())
                        .putExtra("province", province)//省
                        .putExtra("city", city)//市
                        .putExtra("area", area) //县
                );
                finish();
                break;
            case R.id.tv_chose_city://选择城市
                // Request 100 matches the region case in onActivityResult; with no street extra
                // the picker starts at provinces.
                startActivityForResult(new Intent(this, ChoseCityActivity.class), 100);
                break;
            case R.id.tv_chose_street://选择街道
                if (address.getText().toString().contains("请选择")) {
                    ToastUtils.showView(this, "请选择所在地区");
                    return;
                }
                // Passing the stored area id makes the picker load that area's streets and return
                // one street name for request 200.
                startActivityForResult(new Intent(this, ChoseCityActivity.class).putExtra("street", streetId), 200);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick leaves every field and the stored ids unchanged.
        if (resultCode != RESULT_OK) {

            return;
        }

        switch (requestCode) {
            case 100://选择城市
                province = data.getStringExtra("province");
                city = data.getStringExtra("city");
                area = data.getStringExtra("area");
                // Region parts are shown concatenated without separators.
                address.setText(province + city + area);

                tag1.setTextColor(Color.parseColor("#FF513C3C"));
                address.setTextColor(Color.parseColor("#FF513C3C"));
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.arrow_rignt_fouce_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                address.setCompoundDrawables(null, null, drawable, null);

                //街道失焦
                street.setText("请选择");
                Drawable normalDrawable = ContextCompat.getDrawable(this, R.drawable.arrow_rignt_normal_icon);
                normalDrawable.setBounds(0, 0, normalDrawable.getMinimumWidth(), normalDrawable.getMinimumHeight());
                street.setCompoundDrawables(null, null, normalDrawable, null);
                tag2.setTextColor(Color.parseColor("#FFC3C3C3"));
                street.setTextColor(Color.parseColor("#FFC3C3C3"));
                // A new region invalidates any earlier street, so the street is reset above and
                // the new area id replaces the old one for the next street lookup.
                streetId = data.getStringExtra("id");

                break;
            case 200:
                //选择街道返回
                street.setText(data.getStringExtra("street"));
                // The street takes the picker's street name, and its icon, tag and text switch to
                // the same focused styling the region uses.
                Drawable drawable2 = ContextCompat.getDrawable(this, R.drawable.arrow_rignt_fouce_icon);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                street.setCompoundDrawables(null, null, drawable2, null);
                tag2.setTextColor(Color.parseColor("#FF513C3C"));
                street.setTextColor(Color.parseColor("#FF513C3C"));
                break;

        }
    }
}
