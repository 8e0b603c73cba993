/*
 * Lets the user pick a province, city and district through a SelectAddressDialog and type a detail
 * address, then publishes the result. The region beans, detail text and address type arrive as
 * launch's intent extras and prefill the screen. The dialog writes changes back through
 * setAddress. The toolbar's right text checks that all three regions and a non-empty detail are
 * present. It then posts a ParkSelectAddressEvent with them on the common event bus and closes,
 * with no activity result.
 */
package com.sytero.leader.ui.parkmanage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldedex.controller.bean.CitysBean;
import com.caldedex.controller.event.ParkSelectAddressEvent;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.view.XSDToolbar;
import com.yg.utils.EventBusUtil;
import com.yg.utils.android.ToastUtils;

public class SelectParkAddressActivity extends BaseActivity implements SelectAddressDialog.SelectAddressDialogListener {


    /**
     * The three region beans stay null until supplied by the intent or by setAddress. All three
     * must be non-null before the address can be submitted.
     */
    private CitysBean.DataBean provinces;
    private CitysBean.DataBean citys;
    private CitysBean.DataBean areaList;
    private String detail;
    /**
     * Carried unchanged from launch into the posted event. It is 0 when the extra is missing.
     */
    private int adrType = 0;

    @BindView(R.id.toolbar)
    XSDToolbar toolbar;
    @BindView(R.id.text_park_address)
    TextView textParkAddress;
    @BindView(R.id.tv_park_address)
    TextView tvParkAddress;
    @BindView(R.id.layout_park_address)
    LinearLayout layoutParkAddress;
    @BindView(R.id.view_park_address_line)
    View viewParkAddressLine;
    @BindView(R.id.text_park_name)
    TextView textParkName;
    @BindView(R.id.edit_park_name)
    EditText editParkName;
    @BindView(R.id.layout_park_name)
    LinearLayout layoutParkName;
    @BindView(R.id.layout_root)
    LinearLayout layoutRoot;
    private SelectAddressDialog selectAddressDialog;

    /**
     * The extra keys written here must match those read in init. The event bundle reuses the same
     * keys.
     */
    public static void launch(Activity activity, CitysBean.DataBean provinces, CitysBean.DataBean citys, CitysBean.DataBean areaList, String detail, int addrType) {
        Intent intent = new Intent(activity, SelectParkAddressActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("provinces", provinces);
        mBundle.putSerializable("citys", citys);
        mBundle.putSerializable("areaList", areaList);
        mBundle.putString("detail", detail);
        mBundle.putInt("adrType", addrType);
        intent.putExtras(mBundle);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_park_address);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        Intent intent =  getIntent();
        provinces = (CitysBean.DataBean) intent.getSerializableExtra("provinces");
        citys = (CitysBean.DataBean) intent.getSerializableExtra("citys");
        areaList = (CitysBean.DataBean) intent.getSerializableExtra("areaList");
        // "detail" was stored with putString, and reading it through getSerializableExtra still
        // yields it because String is Serializable.
        detail = (String) intent.getSerializableExtra("detail");
        adrType = intent.getIntExtra("adrType", 0);
        // Prefills only when all four values exist. A partial set leaves the address text and edit
        // field as the layout defines them.
        if (this.provinces != null && this.citys != null && this.areaList != null && detail != null) {
            // The names are joined with no separator. For example, X, Y and Z display as "XYZ".
            tvParkAddress.setText(provinces.name + "" + citys.name + "" + areaList.name);
            editParkName.setText(detail);
        }
        toolbar.setOnBackListener(new XSDToolbar.OnBackListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        toolbar.setOnRightTextListener(new XSDToolbar.OnRightTextListener() {
            @Override
            public void onRightTextClick() {
                // The keyboard is hidden before validation, so it is hidden on the error path as
                // well as on success.
                hideSoftInputFocusable();
                if ( provinces != null && citys != null && areaList != null) {
                    // Only an exactly empty detail is rejected. Whitespace-only text passes.
                    if (editParkName.getText().toString().equals("")) {
                        ToastUtils.show(SelectParkAddressActivity.this, "请填写完整的园所地址");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("provinces", provinces);
                    bundle.putSerializable("citys", citys);
                    bundle.putSerializable("areaList", areaList);
                    bundle.putInt("adrType", adrType);
                    bundle.putString("detail",editParkName.getText().toString());
                    hideSoftInput();
                    // The bundle mirrors the launch keys plus the edited detail, so a subscriber
                    // reads it the same way init reads its intent.
                    EventBusUtil.getInstance().getCommonEventBus().post(new ParkSelectAddressEvent(bundle));
                    finish();
                }else{
                    ToastUtils.show(SelectParkAddressActivity.this, "请填写完整的园所地址");
                }
            }
        });
        // Touching anywhere on the root moves focus off the edit field and hides the keyboard.
        // Returning false leaves the touch unconsumed, so child views still handle it.
        layoutRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                layoutRoot.setFocusable(true);
                layoutRoot.setFocusableInTouchMode(true);
                layoutRoot.requestFocus();
                hideSoftInput();
                return false;
            }
        });
    }

    @OnClick(R.id.tv_park_address)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_park_address: {
                // A new dialog is built on each tap and seeded with the current selection, which
                // may still be null.
                selectAddressDialog = new SelectAddressDialog(getActivity());
                selectAddressDialog.setSelectAddressDialogListener(this);
                selectAddressDialog.setSelectAddress(provinces, citys, areaList);
                selectAddressDialog.show();
                return;
            }
        }
    }

    @Override
    public void setAddress(CitysBean.DataBean provinces, CitysBean.DataBean citys, CitysBean.DataBean areaList) {
        // A selection missing any of the three levels is ignored, so the previous regions and text
        // stay in place.
        if (provinces != null && citys != null && areaList != null) {
            this.provinces = provinces;
            this.citys = citys;
            this.areaList = areaList;
            tvParkAddress.setText(provinces.name + "" + citys.name + "" + areaList.name);
        }
    }

    /**
     * Making the root focusable and requesting focus pulls focus from the EditText before the
     * keyboard is hidden.
     */
    private void hideSoftInputFocusable() {
        layoutRoot.setFocusable(true);
        layoutRoot.setFocusableInTouchMode(true);
        layoutRoot.requestFocus();
        hideSoftInput();
    }
}
