/*
 * Hosts a MyWebView page described by a JSON WebViewConfig, together with a custom toolbar that
 * the page can drive through the JS bridge. newInstance stores the JSON string, onCreate parses it
 * with Gson, and onViewCreated uses it to set the title, toolbar visibility and menu before
 * loading config.url. The fragment listens for bridge calls: menu_control rebuilds the toolbar
 * menu, and define_title turns the title into a tappable selector with a rotating arrow that calls
 * back into the page. A menu tap either calls a JS handler or opens WebActivity with a nested
 * config, and page titles fill the toolbar only when the config gave none.
 */
package com.sytero.leader.ui.common.android;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.utils.L;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseFragment;
import com.sytero.leader.ui.common.view.MyWebView;
import com.sytero.leader.ui.common.view.morePop.MorePopBean;
import com.sytero.leader.ui.common.view.morePop.MorePopView;

import java.util.ArrayList;

public class WebViewFragment extends BaseFragment implements MyWebView.OnHandleBridgeListener, MyWebView.OnReceivedTitleListener {
    /**
     * True while the arrow rests rotated up after a title tap; the next define_title call turns it
     * back down and clears the flag.
     */
    private boolean isArrow = false;
    private Animation mAnimArrowUp;
    private Animation mAnimArrowDown;
    /**
     * Argument key under which newInstance stores the config JSON and onCreate reads it back.
     */
    public static final String WEBVIEW_CONFIG = "webview_config";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.my_web_view)
    MyWebView myWebView;
    @BindView(R.id.more)
    MorePopView morePopView;
    @BindView(R.id.toolbar_menu_icon)
    ImageView toolbar_menu_icon;
    @BindView(R.id.toolbar_menu_text)
    TextView toolbar_menu_text;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.im_arrow)
    ImageView imageView;

    private MyWebView.WebViewConfig config;

    /**
     * The config is passed as a JSON string inside the fragment arguments and is parsed only in
     * onCreate.
     */
    public static WebViewFragment newInstance(String webViewConfig) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(WEBVIEW_CONFIG, webViewConfig);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built with newInstance, so the arguments bundle and its config
        // string exist.
        String webViewConfig = getArguments().getString(WEBVIEW_CONFIG);
        config = new Gson().fromJson(webViewConfig, MyWebView.WebViewConfig.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_web_view, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initAnim();
        toolbar.setNavigationIcon(R.drawable.arrow_left_gray);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // Clears the Toolbar's own title so that only the custom toolbar_title text view shows
        // one.
        toolbar.setTitle("");
        if (!TextUtils.isEmpty(config.title)) {
            toolbar_title.setText(config.title);
        }
        // With navigateBar false the whole toolbar is hidden and the configured menus are never
        // set up, though a later menu_control call still updates the hidden menu views.
        if (config.navigateBar) {
            toolbar.setVisibility(View.VISIBLE);
            setupToolbarMenu(config.menus, true);
        } else {
            toolbar.setVisibility(View.GONE);
        }
        myWebView.setOnHandleBridgeListener(this);
        myWebView.setOnReceivedTitleListener(this);
        myWebView.setLifeCycleOwner(this);
        // Listeners and the lifecycle owner are set before loadUrl, so they are in place when the
        // page starts.
        myWebView.loadUrl(config.url, false);
    }

    private void initAnim() {
        // Each rotation turns the arrow half a turn about its own centre (pivot 0.5, 0.5) in 200
        // ms, and setFillAfter keeps the final angle so the arrow stays up or down after the
        // animation ends.
        mAnimArrowUp = new RotateAnimation( 0, +180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f );
        mAnimArrowUp.setFillAfter(true);
        mAnimArrowUp.setDuration(200);

        mAnimArrowDown = new RotateAnimation( +180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f );
        mAnimArrowDown.setFillAfter(true);
        mAnimArrowDown.setDuration(200);
    }
    private void openArrawAnim() {
        imageView.clearAnimation();//清除动画效果
        imageView.startAnimation(mAnimArrowUp);
    }
    private void closeArrawAnim() {
        imageView.clearAnimation();
        imageView.startAnimation(mAnimArrowDown);
    }



    @Override
    public boolean onHandleBridge(String handlerName, String data, CallBackFunction function) {
        switch (handlerName) {
            case "menu_control":
                invalidateToolbarMenu(data);
                return true;
            case "define_title":
                invalidateToolbarTitleImage(data);
                break;
            default:
                break;
        }
        return false;
    }

    private void invalidateToolbarMenu(String data) {
        // The bridge data is JSON for a MenuControl whose show flag and menus go straight to
        // setupToolbarMenu, so show false hides the menu whatever the list holds.
        MyWebView.MenuControl menuControl = new Gson().fromJson(data, MyWebView.MenuControl.class);
        setupToolbarMenu(menuControl.menus, menuControl.show);
    }
    private void invalidateToolbarTitleImage(String data) {
        // A new title list can arrive while the arrow still points up from the last tap, so it is
        // turned back down first.
        if (isArrow == true) {
            closeArrawAnim();
            isArrow = false;
        }
        MyWebView.MenuRingList menuRingList = new Gson().fromJson(data, MyWebView.MenuRingList.class);
        if (menuRingList != null) {
            imageView.setVisibility(View.VISIBLE);
            // index selects the visible entry in list, for example list ["All","Mine"] with index
            // 1 shows "Mine"; index must be a valid position in list.
            toolbar_title.setText(menuRingList.list.get(menuRingList.index));
            // Each define_title call replaces the title's click listener with one bound to the
            // newest menuRingList. A tap does nothing when callBackName is null; otherwise the
            // arrow turns up and the named page handler is called with no data.
            toolbar_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (menuRingList.callBackName != null) {
                        isArrow = true;
                            openArrawAnim();
                        //调用js中的方法
                        myWebView.getWebView().callHandler(menuRingList.callBackName , null, new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                                //这里得到返回值data
                                L.e("data", data);
                            }
                        });
                    }
                }
            });
        }

    }

    /**
     * Decides which of the three menu views shows: none when show is false or the list is null or
     * empty, one icon or text button for exactly one item, and the more popup for two or more
     * items.
     */
    private void setupToolbarMenu(ArrayList<MyWebView.ToolbarMenu> menus, boolean show) {
        if (!show) {
            toolbar_menu_text.setVisibility(View.GONE);
            toolbar_menu_icon.setVisibility(View.GONE);
            morePopView.setVisibility(View.GONE);
            return;
        }
        if (menus == null || menus.isEmpty()) {
            toolbar_menu_icon.setVisibility(View.GONE);
            toolbar_menu_text.setVisibility(View.GONE);
            morePopView.setVisibility(View.GONE);
            return;
        }
        if (menus.size() == 1) {
            MyWebView.ToolbarMenu toolbarMenu = menus.get(0);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickToolbarMenu(toolbarMenu);
                }
            };
            // A non-empty icon_name is looked up by name among the app's drawables, and
            // getIdentifier returns 0 when no such drawable exists; without an icon name the
            // item's text is shown instead.
            if (!TextUtils.isEmpty(toolbarMenu.icon_name)) {
                toolbar_menu_text.setVisibility(View.GONE);
                toolbar_menu_icon.setVisibility(View.VISIBLE);
                toolbar_menu_icon.setImageResource(
                        getResources().getIdentifier(menus.get(0).icon_name, "drawable", getActivity().getApplicationInfo().packageName));
                toolbar_menu_icon.setOnClickListener(onClickListener);
            } else {
                toolbar_menu_icon.setVisibility(View.GONE);
                toolbar_menu_text.setVisibility(View.VISIBLE);
                toolbar_menu_text.setText(toolbarMenu.text);
                toolbar_menu_text.setOnClickListener(onClickListener);
            }
            morePopView.setVisibility(View.GONE);
        } else {
            toolbar_menu_text.setVisibility(View.GONE);
            toolbar_menu_icon.setVisibility(View.GONE);
            morePopView.setVisibility(View.VISIBLE);

            ArrayList<MorePopBean> morePopArrayList = new ArrayList<>();
            // icon is reset to 0 for each item without an icon name, so it never carries over the
            // previous item's drawable.
            int icon = 0;
            for (MyWebView.ToolbarMenu toolbarMenu : menus) {
                if (!TextUtils.isEmpty(toolbarMenu.icon_name)) {
                    icon = getResources().getIdentifier(toolbarMenu.icon_name, "drawable",
                            getActivity().getApplicationInfo().packageName);
                } else {
                    icon = 0;
                }
                morePopArrayList.add(new MorePopBean(icon, toolbarMenu.text));
            }

            morePopView.initData(morePopArrayList);
            // Popup positions match menus indexes because the beans were added in list order; with
            // three menus, a tap at pos 2 runs the third ToolbarMenu.
            morePopView.setOnSelectListener(new MorePopView.OnSelectListener() {
                @Override
                public void onItemClick(int pos, String text) {
                    MyWebView.ToolbarMenu toolbarMenu = menus.get(pos);
                    clickToolbarMenu(toolbarMenu);
                }
            });
        }

    }

    /**
     * js_callback wins when both are set: its data is sent as a string, or null, to the named page
     * handler, and the reply is ignored. Otherwise a webview_config is turned back into JSON and
     * opened in WebActivity, and an item with neither does nothing.
     */
    private void clickToolbarMenu(MyWebView.ToolbarMenu toolbarMenu) {
        if (toolbarMenu.js_callback != null) {
            myWebView.getWebView().callHandler(toolbarMenu.js_callback.callBackName,
                    toolbarMenu.js_callback.data == null ? null : toolbarMenu.js_callback.data.toString(), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            });
        } else if (toolbarMenu.webview_config != null) {
            Gson gson = new Gson();
            WebActivity.launch(getContext(), gson.toJson(toolbarMenu.webview_config));
        }
    }

    @Override
    public void onReceiveTitle(String title) {
        if (TextUtils.isEmpty(config.title)) {
            if (!TextUtils.isEmpty(title)) {
                toolbar_title.setText(title);
            }
        }
    }
}
