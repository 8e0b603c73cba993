/*
 * Lets the user pick a province, then a city, then a district (or a street when a city has no
 * districts) from lists fetched through UserBusinessController, and reports the three picks to a
 * SelectAddressDialogListener. The picks live in provinces, citys and areaList, filled top down,
 * and tapping the province or city header clears the levels under it. Each fetch shows layoutRoot,
 * then fills the shared SelectAddressAdapter with the result and a grade of 1, 2 or 3. A tapped
 * row comes back through selectAddress, which branches on that grade and starts the next fetch.
 * setSelectAddress must run before the dialog is first shown, since onCreate uses it to choose
 * between resuming a full selection and starting at the province list.
 */
package com.sytero.leader.ui.parkmanage;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldedex.controller.bean.CitysBean;
import com.caldedex.controller.controller.Listener;
import com.caldedex.controller.controller.UserBusinessController;
import com.sytero.leader.R;
import com.sytero.leader.ui.common.view.CustomProgressDialogWrapper;
import com.yg.utils.android.LocalPreferencesHelper;
import com.yg.utils.android.ToastUtils;

/**
 * Registers itself as the adapter's item listener in onCreate, so row taps arrive in
 * selectAddress.
 */
public class SelectAddressDialog extends Dialog implements SelectAddressAdapter.OnItemListener {
    private Context mContext;

    @BindView(R.id.layout_close)
    LinearLayout layoutClose;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.layout_select_address)
    LinearLayout layoutSelectAddress;
    @BindView(R.id.iv_province)
    ImageView ivProvince;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.cl_province)
    ConstraintLayout clProvince;
    @BindView(R.id.iv_city)
    ImageView ivCity;
    @BindView(R.id.view_city)
    View viewCity;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.cl_city)
    ConstraintLayout clCity;
    @BindView(R.id.iv_district)
    ImageView ivDistrict;
    @BindView(R.id.tv_district)
    TextView tvDistrict;
    @BindView(R.id.cl_district)
    ConstraintLayout clDistrict;
    @BindView(R.id.layout_address)
    LinearLayout layoutAddress;
    @BindView(R.id.tv_select_address)
    TextView tvSelectAddress;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.layout_root)
    LinearLayout layoutRoot;


    /**
     * Empty until onCreate reads the stored access token; every list request sends it, so requests
     * belong after onCreate.
     */
    private String token = "";
    private SelectAddressAdapter selectAddressAdapter;

    private CustomProgressDialogWrapper mProgressDialog;


    /**
     * The current pick per level; null means that level is not chosen yet. They are set by
     * setSelectAddress and selectAddress, and cleared by the header taps in onClick.
     */
    private CitysBean.DataBean citys;
    private CitysBean.DataBean areaList;//选择区，县
    private CitysBean.DataBean provinces;

    /**
     * Receives the final province, city and district; while it is null, a district pick updates
     * the labels but neither reports nor dismisses.
     */
    private SelectAddressDialogListener selectAddressDialogListener;

    /**
     * Uses the R.style.MyDialog theme; the other constructors take the theme or the cancel
     * settings from the caller.
     */
    public SelectAddressDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        mContext = context;

    }

    public SelectAddressDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;

    }

    /**
     * The cancelable argument is overridden in onCreate, which calls setCancelable(false); the
     * cancel listener is still passed on.
     */
    protected SelectAddressDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;

    }


    public void setSelectAddressDialogListener(SelectAddressDialogListener selectAddressDialogListener) {
        this.selectAddressDialogListener = selectAddressDialogListener;
    }

    /*初始化地址 省市区  */
    public void setSelectAddress(CitysBean.DataBean province, CitysBean.DataBean city, CitysBean.DataBean area) {
        // Takes effect only if called before the first show: onCreate resumes only when all three
        // are non-null and otherwise starts from the province list, ignoring a partial set.
        provinces = province;
        citys = city;
        areaList = area;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_address);
        // Fills the screen for now; the WRAP_CONTENT height applied further down replaces this
        // height, leaving a full-width sheet at the bottom as tall as its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        // Must follow setContentView, since binding looks the views up in the content just set;
        // every @BindView field is null before it.
        ButterKnife.bind(this);
        // Back press and outside taps do not close the dialog; layout_close and a reported
        // district pick are the ways out.
        this.setCancelable(false);
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);


        selectAddressAdapter = new SelectAddressAdapter(mContext);
        selectAddressAdapter.setOnItemListener(this);

        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // Must precede setAdapter, because RecyclerView refuses to change stable ids once the
        // adapter has observers.
        selectAddressAdapter.setHasStableIds(true);
        recyclerview.setAdapter(selectAddressAdapter);

        //从本地读取token
        LocalPreferencesHelper localPreferencesHelper = new LocalPreferencesHelper(mContext, LocalPreferencesHelper.DB_NAME);
        token = localPreferencesHelper.getString(LocalPreferencesHelper.ACCESS_TOKEN);


        // With a full saved selection the dialog opens at district level; if any of the three is
        // null it starts at provinces. Example: province and city set but area null still goes to
        // getProvinces.
        if (provinces != null && citys != null && areaList != null) {

            initAddress();
        } else {
            getProvinces();
        }
    }


    /*初始化地址  */
    private void initAddress() {
        // Shows all three header rows filled and marked as chosen, then loads the district list of
        // the saved city so only the district needs changing; the adapter gets areaList as its
        // current data bean before that list arrives.
        layoutAddress.setVisibility(View.VISIBLE);
        clProvince.setVisibility(View.VISIBLE);
        clCity.setVisibility(View.VISIBLE);
        clDistrict.setVisibility(View.VISIBLE);
        viewCity.setVisibility(View.VISIBLE);

        tvProvince.setText(provinces.getName());


        tvCity.setText(citys.getName());
        tvDistrict.setText(areaList.getName());
        ivCity.setImageResource(R.drawable.ic_solid_circle_bg);
        ivDistrict.setImageResource(R.drawable.ic_solid_circle_bg);
        tvCity.setTextColor(Color.parseColor("#000000"));
        tvDistrict.setTextColor(Color.parseColor("#000000"));
        selectAddressAdapter.setDataBean(areaList);
        getAreaList(citys.id);
    }

    /**
     * Header taps step back to a level. The province row reloads provinces and clears city and
     * district, the city row reloads the cities of the current province and clears the district,
     * and the district row reloads the districts of the current city and keeps the pick. Each
     * branch does nothing while its level is still null.
     */
    @OnClick({R.id.layout_close, R.id.cl_province, R.id.cl_city, R.id.cl_district})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_close:
                dismiss();
                break;
            case R.id.cl_province:
                if (provinces != null) {
                    // Clearing the lower picks keeps an old city or district from being reported
                    // with a newly chosen province.
                    citys = null;
                    areaList = null;
                    layoutAddress.setVisibility(View.VISIBLE);
                    clProvince.setVisibility(View.VISIBLE);
                    clCity.setVisibility(View.VISIBLE);
                    clDistrict.setVisibility(View.GONE);
                    viewCity.setVisibility(View.GONE);
                    tvProvince.setText(provinces.getName());
                    tvProvince.setTextColor(Color.parseColor("#3D85F1"));
                    ivCity.setImageResource(R.drawable.ic_hollow_circle_bg);
                    tvCity.setTextColor(Color.parseColor("#000000"));
                    tvCity.setText("请选择城市");
                    viewCity.setVisibility(View.GONE);
                    tvSelectAddress.setText("选择城市");

                    selectAddressAdapter.setDataBean(provinces);
                    getProvinces();
                }
                break;
            case R.id.cl_city:

                if (citys != null) {
                    areaList = null;

                    layoutAddress.setVisibility(View.VISIBLE);
                    clProvince.setVisibility(View.VISIBLE);
                    clCity.setVisibility(View.VISIBLE);
                    clDistrict.setVisibility(View.VISIBLE);
                    viewCity.setVisibility(View.VISIBLE);
                    tvProvince.setTextColor(Color.parseColor("#000000"));
                    ivDistrict.setImageResource(R.drawable.ic_hollow_circle_bg);
                    tvCity.setText(citys.getName());
                    tvCity.setTextColor(Color.parseColor("#3D85F1"));
                    tvDistrict.setText("请选择区/县");
                    tvDistrict.setTextColor(Color.parseColor("#000000"));
                    tvSelectAddress.setText("选择区/县");
                    selectAddressAdapter.setDataBean(citys);
                    // Refetches by the stored province id, so the list shown is the one the
                    // current city came from.
                    getCitys(provinces.id);
                }
                break;
            case R.id.cl_district:

                if (areaList != null) {
                    ivCity.setImageResource(R.drawable.ic_solid_circle_bg);
                    tvCity.setTextColor(Color.parseColor("#000000"));
                    tvDistrict.setTextColor(Color.parseColor("#3D85F1"));

                    ivDistrict.setImageResource(R.drawable.ic_hollow_circle_bg);


                    // Only the district list is reloaded; the header text and areaList stay as
                    // they were until a new row is picked.
                    getAreaList(citys.id);
                }
                break;
        }
    }

    /*查询省*/
    private void getProvinces() {
        // layoutRoot is shown for the length of the request and hidden in both onComplete and
        // onFail; the other three fetches repeat this pattern.
        layoutRoot.setVisibility(View.VISIBLE);
        UserBusinessController.getInstance().getProvinceList(token, new Listener<CitysBean>() {
            @Override
            public void onStart(Object... params) {

            }

            @Override
            public void onComplete(CitysBean result, Object... params) {
                layoutRoot.setVisibility(View.GONE);
                // Grade 1 is the value selectAddress treats as a province pick; the grade is set
                // before the rows are swapped in and redrawn.
                selectAddressAdapter.setGrade(1);
                selectAddressAdapter.setDataList(result.getData());
                selectAddressAdapter.notifyDataSetChanged();


            }

            @Override
            public void onFail(String errMsg, Object... params) {
                // On failure the adapter keeps its previous rows and the controller's message is
                // toasted.
                layoutRoot.setVisibility(View.GONE);


                ToastUtils.show(getContext(), errMsg);
            }
        });
    }

    /*查询城市*/
    private void getCitys(String pId) {
        layoutRoot.setVisibility(View.VISIBLE);
        UserBusinessController.getInstance().getCityList(token, pId, new Listener<CitysBean>() {
            @Override
            public void onStart(Object... params) {

            }

            @Override
            public void onComplete(CitysBean result, Object... params) {
                layoutRoot.setVisibility(View.GONE);
                // Grade 2 pairs with the city branch of selectAddress; an empty or null result
                // still replaces the rows, and a toast then says nothing was found.
                selectAddressAdapter.setGrade(2);
                selectAddressAdapter.setDataList(result.getData());
                selectAddressAdapter.notifyDataSetChanged();
                if (result.getData() == null || result.getData().size() == 0) {
                    ToastUtils.show(getContext(), "未查询到数据");

                }

            }

            @Override
            public void onFail(String errMsg, Object... params) {
                layoutRoot.setVisibility(View.GONE);

                ToastUtils.show(getContext(), errMsg);
            }
        });
    }

    /*查询区县*/
    private void getAreaList(String cId) {
        layoutRoot.setVisibility(View.VISIBLE);
        UserBusinessController.getInstance().getAreaList(token, cId, new Listener<CitysBean>() {
            @Override
            public void onStart(Object... params) {

            }

            @Override
            public void onComplete(CitysBean result, Object... params) {
                layoutRoot.setVisibility(View.GONE);

                selectAddressAdapter.setGrade(3);
                selectAddressAdapter.setDataList(result.getData());
                selectAddressAdapter.notifyDataSetChanged();
                // An empty or null district list falls back to getStreestList with the same id.
                // Example: a city whose district list comes back empty has its streets loaded
                // instead, also at grade 3, so a picked street reaches the grade 3 branch of
                // selectAddress and is reported as the district.
                if (result.getData() == null || result.getData().size() == 0) {
                    getStreestList(cId);

                }

            }

            @Override
            public void onFail(String errMsg, Object... params) {
                layoutRoot.setVisibility(View.GONE);

                ToastUtils.show(getContext(), errMsg);
            }
        });
    }
    /*查询街道*/
    private void getStreestList(String cId) {
        layoutRoot.setVisibility(View.VISIBLE);
        UserBusinessController.getInstance().getStreestList(token, cId, new Listener<CitysBean>() {
            @Override
            public void onStart(Object... params) {

            }

            @Override
            public void onComplete(CitysBean result, Object... params) {
                layoutRoot.setVisibility(View.GONE);

                // Grade 3 again, so a street row is handled exactly like a district pick.
                selectAddressAdapter.setGrade(3);
                selectAddressAdapter.setDataList(result.getData());
                selectAddressAdapter.notifyDataSetChanged();
                if (result.getData() == null || result.getData().size() == 0) {
                    ToastUtils.show(getContext(), "未查询到数据");

                }
            }

            @Override
            public void onFail(String errMsg, Object... params) {
                layoutRoot.setVisibility(View.GONE);

                ToastUtils.show(getContext(), errMsg);
            }
        });
    }

    @Override
    public void selectAddress(CitysBean.DataBean data, int grade) {
        if (grade == 1) {
            citys = null;
            areaList = null;
            layoutAddress.setVisibility(View.VISIBLE);
            clProvince.setVisibility(View.VISIBLE);
            clCity.setVisibility(View.VISIBLE);
            clDistrict.setVisibility(View.GONE);
            tvProvince.setText(data.getName());
            ivCity.setImageResource(R.drawable.ic_hollow_circle_bg);
            tvProvince.setTextColor(Color.parseColor("#000000"));
            tvCity.setText("请选择城市");
            tvCity.setTextColor(Color.parseColor("#3D85F1"));
            viewCity.setVisibility(View.GONE);
            tvSelectAddress.setText("选择城市");
            // Assigned before getCitys, so a later city-header tap reloads the cities of this new
            // province.
            provinces = data;


            getCitys(data.id);

        } else if (grade == 2) {
            layoutAddress.setVisibility(View.VISIBLE);
            clProvince.setVisibility(View.VISIBLE);
            clCity.setVisibility(View.VISIBLE);
            clDistrict.setVisibility(View.VISIBLE);
            tvCity.setText(data.getName());
            ivCity.setImageResource(R.drawable.ic_solid_circle_bg);
            ivDistrict.setImageResource(R.drawable.ic_hollow_circle_bg);
            tvCity.setTextColor(Color.parseColor("#000000"));
            tvDistrict.setText("请选择区/县");
            tvDistrict.setTextColor(Color.parseColor("#3D85F1"));
            viewCity.setVisibility(View.VISIBLE);
            tvSelectAddress.setText("选择区/县");
            citys = data;
            // A new city voids any earlier district, so a district-header tap does nothing until a
            // district is picked again.
            areaList = null;

            getAreaList(data.id);


        } else if (grade == 3) {

            layoutAddress.setVisibility(View.VISIBLE);
            clProvince.setVisibility(View.VISIBLE);
            clCity.setVisibility(View.VISIBLE);
            clDistrict.setVisibility(View.VISIBLE);
            tvDistrict.setText(data.getName());
            ivDistrict.setImageResource(R.drawable.ic_solid_circle_bg);
            tvDistrict.setTextColor(Color.parseColor("#000000"));
            tvSelectAddress.setText("选择区/县");
            areaList = data;

            // Reporting and dismissing both depend on the listener; provinces and citys passed
            // here come from earlier picks or from setSelectAddress.
            if (selectAddressDialogListener != null) {
                selectAddressDialogListener.setAddress(provinces, citys, areaList);
                dismiss();
            }

        }

    }

    /**
     * Argument order is province, city, district, matching the fields passed in selectAddress.
     */
    public interface SelectAddressDialogListener {
        public void setAddress(CitysBean.DataBean data, CitysBean.DataBean citysdata, CitysBean.DataBean areaList);
    }
}
