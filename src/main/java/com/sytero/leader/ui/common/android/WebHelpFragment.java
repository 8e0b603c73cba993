/*
 * Shows a web page in a no-title dialog with a close button, sized either from screen percentages
 * or from fixed margins. newInstance stores the url and ratios in the arguments and onCreate reads
 * them back. onCreateView sizes the box after ButterKnife binds the views. onViewCreated registers
 * this fragment as the bridge listener before loading the url, so the page can close the dialog by
 * sending a dialog message whose show is false.
 */
package com.sytero.leader.ui.common.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.sytero.leader.R;
import com.sytero.leader.ui.IShuidiApplication;
import com.sytero.leader.ui.common.view.MyWebView;
import com.yg.utils.android.AndroidUtils;
import com.yg.utils.android.BitmapUtils;
import com.yg.utils.android.ScreenUtils;

public class WebHelpFragment extends DialogFragment implements MyWebView.OnHandleBridgeListener {
    /**
     * Keys for the arguments bundle, written by newInstance and read in onCreate.
     */
    private static final String URL = "url";
    private static final String WIDTH_RATIOS = "width_ratios";
    private static final String HEIGHT_RATIOS = "height_ratios";

    @BindView(R.id.web_help)
    RelativeLayout web_help;

    @BindView(R.id.btn_close)
    ImageView btn_close;

    @BindView(R.id.my_web_view)
    MyWebView myWebView;

    private String url;
    // 弹框宽度的屏幕宽度占比
    private int widthRatios;
    // 弹框高度的屏幕高度占比
    private int heightRatios;

    /**
     * Ratios of 0 select the fixed-margin size in onCreateView.
     */
    public static WebHelpFragment newInstance(@NonNull String url) {
        return newInstance(url, 0, 0);
    }

    public static WebHelpFragment newInstance(@NonNull String url, int widthRatios, int heightRatios) {
        WebHelpFragment fragment = new WebHelpFragment();
        Bundle args = new Bundle();
        args.putString(URL, url);
        args.putInt(WIDTH_RATIOS, widthRatios);
        args.putInt(HEIGHT_RATIOS, heightRatios);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run in onCreate, before the dialog is built, for the no-title style and
        // theme to take effect.
        setStyle(STYLE_NO_TITLE, R.style.classcircledialog);
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString(URL);
            widthRatios = bundle.getInt(WIDTH_RATIOS, 0);
            heightRatios = bundle.getInt(HEIGHT_RATIOS, 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_help, container, false);
        ButterKnife.bind(this, view);

        ViewGroup.LayoutParams layoutParams = web_help.getLayoutParams();
        int[] windowSize = AndroidUtils.getDisplaySize(IShuidiApplication.context);
        int windowWidth = windowSize[0];
        int windowHeight = windowSize[1];

        // Both ratios must be nonzero, since each is a percentage of the display. For 1080x1920
        // with 80 and 60, width is 80*1080/100 = 864 and height is 60*1920/100 = 1152, plus 24dp
        // and the height of img_cloasearrangecoursehelpdialog. Multiplying before dividing keeps
        // integer division from rounding the fraction down to 0.
        if (widthRatios != 0 && heightRatios != 0) {
            layoutParams.width = widthRatios * windowWidth / 100;
            layoutParams.height = heightRatios * windowHeight / 100
                    + ScreenUtils.dp2px(IShuidiApplication.context, 24)
                    + BitmapUtils.getDrawableResourceSize(IShuidiApplication.context, R.drawable.img_cloasearrangecoursehelpdialog)[1];
        } else {
            // Fallback size: 42dp off each side and 62dp off top and bottom. At density 3 a width
            // of 1080 becomes 1080 - 126*2 = 828.
            layoutParams.width = windowWidth - ScreenUtils.dp2px(IShuidiApplication.context, 42) * 2;
            layoutParams.height = windowHeight - ScreenUtils.dp2px(IShuidiApplication.context, 62) * 2;
        }

        web_help.setLayoutParams(layoutParams);

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allowing state loss lets the click close the dialog even after the state has
                // been saved, when a plain dismiss would throw.
                dismissAllowingStateLoss();
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is set before loadUrl so that bridge calls made while the page loads reach
        // onHandleBridge.
        myWebView.setOnHandleBridgeListener(this);
        myWebView.setLifeCycleOwner(this);
        myWebView.loadUrl(url);
    }

    @Override
    public boolean onHandleBridge(String handlerName, String data, CallBackFunction callBackFunction) {
        if ("OPEN_DIALOG".equals(handlerName) || "dialog".equals(handlerName)) {
            Gson gson = new Gson();
            MyWebView.WebDialog webDialog = gson.fromJson(data, MyWebView.WebDialog.class);
            if (!webDialog.show) {
                dismissAllowingStateLoss();
                return true;
            }
        }
        return false;
    }
}
