/*
 * A title bar inflated from titlebar_view into this FrameLayout, with its child views exposed as
 * public fields and setters for visibility, text, icons and click listeners. The constructor
 * inflates the layout and then calls initView. initView must run before any setter, since every
 * setter dereferences a field it fills. Click listeners are attached to the surrounding layouts or
 * the title, chosen through TitleBarEnum, rather than to the icons themselves.
 */
package com.sytero.leader.ui.common.android;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytero.leader.R;

/**
 * 标题栏控件
 * 1.只能设置一个头部
 * 2.设置不同的背景颜色
 * 3.设置中间的标题
 * 4.设置左边的返回按钮
 * 5.设置右边的文字
 * 6.设置右边的图片
 */
public class TitleBarView extends FrameLayout{
    /**根布局*/
    public RelativeLayout root;
    /**左边的返回按钮*/
    public LinearLayout ll_leftBackImageLayout;
    /**左边返回按钮的图标*/
    public ImageView iv_leftBack;
    /**右边下一步时看得见的文字*/
    public LinearLayout ll_rightNextTextLayout;
    /**右边下一步时看到的文字*/
    public TextView tv_nextText;
    /**右边完成时看的见的文字*/
    public TextView tv_rightSuccess;
    /**右边的图片*/
    public LinearLayout ll_rightNextImageLayout;
    /**右边下一步时看到的图标*/
    public ImageView iv_rightGoTo;
    /**中间标题*/
    public TextView tv_centerTitle;

    /**
     * Only this two-argument constructor exists, so the view can be created from layout XML but
     * not from a Context alone.
     */
    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's views as children, so the
        // findViewById calls in initView search them.
        LayoutInflater.from(context).inflate(R.layout.titlebar_view, this);
        initView();

    }


    /**
     * Fills the public fields from the inflated layout; tv_nextText is not assigned here.
     */
    public void initView() {
        root = (RelativeLayout) findViewById(R.id.root);
        iv_leftBack = (ImageView) findViewById(R.id.left_back_image_botton);
        tv_centerTitle = (TextView) findViewById(R.id.center_title);
        tv_rightSuccess = (TextView) findViewById(R.id.right_text_button);
        iv_rightGoTo = (ImageView) findViewById(R.id.right_image_button);
        ll_leftBackImageLayout = (LinearLayout) findViewById(R.id.left_back_layout);
        ll_rightNextImageLayout = (LinearLayout) findViewById(R.id.right_next_image_layout);
        ll_rightNextTextLayout = (LinearLayout) findViewById(R.id.right_next_text_layout);
    }

    /**
     * 设置左边返回按钮图标的是否能显示
     *
     * @param visibler
     */
    public void setLeftBackButtonIsVisibler(boolean visibler) {
        // Hiding uses GONE rather than INVISIBLE, so the icon also gives up its space in the
        // layout.
        if (visibler) {
            iv_leftBack.setVisibility(View.VISIBLE);
        } else {
            iv_leftBack.setVisibility(View.GONE);
        }
    }
    /**
     * Overrides View.setBackgroundColor to paint the inner root layout instead of this frame, so
     * callers can colour the bar through the usual method.
     */
    @Override
    public void setBackgroundColor(int color) {
        root.setBackgroundColor(color);
    }

    /**
     * 隐藏左边的返回图标和右边的图片
     */
    public void setLeftLayoutIsGone() {
        // Despite the name, this also hides the right image icon. The layouts around both icons
        // keep their visibility and any listeners.
        iv_leftBack.setVisibility(View.GONE);
        iv_rightGoTo.setVisibility(View.GONE);
    }


    /**
     * 设置中间的标题文字
     * @param title 标题
     */
    public void setCenterTitle(String title) {
        // Each call also makes the title visible again.
        tv_centerTitle.setVisibility(VISIBLE);
        tv_centerTitle.setText(title);
    }

    /**
     * 设置右边文字是否显示
     * @param visibler
     * @param name
     */
    public void setRightTextIsVisible(boolean visibler,String name) {
        if (visibler){
            // Text is only replaced when showing. Hiding keeps the old text, which comes back if
            // the view is made visible by other means.
            tv_rightSuccess.setVisibility(View.VISIBLE);
            tv_rightSuccess.setText(name);
        }else{
            tv_rightSuccess.setVisibility(View.GONE);
        }
    }

    /**
     * 设置右边图片地址
     * @param visibler
     * @param drawable
     */
    public void setRigthImageIsVisible(boolean visibler,int drawable) {
        if (visibler){
            iv_rightGoTo.setVisibility(View.VISIBLE);
            // The drawable is set as the background, so it stretches to the view's bounds.
            iv_rightGoTo.setBackgroundResource(drawable);
        }else{
            iv_rightGoTo.setVisibility(View.GONE);
        }
    }

    /**
     * 设置监听事件
     * @param tbe
     * @param listener
     */
    public void setListener(TitleBarEnum tbe,OnClickListener listener){
        // Each enum constant maps to exactly one view; a null tbe matches no branch and attaches
        // nothing.
        if (tbe == TitleBarEnum.ll_leftBackImageLayout){
            ll_leftBackImageLayout.setOnClickListener(listener);
        }else if (tbe == TitleBarEnum.ll_rightNextImageLayout){
            ll_rightNextImageLayout.setOnClickListener(listener);
        }else if (tbe == TitleBarEnum.ll_rightNextTextLayout){
            ll_rightNextTextLayout.setOnClickListener(listener);
        }else if(tbe == TitleBarEnum.tv_title){
            tv_centerTitle.setOnClickListener(listener);
        }
    }

    /**
     * 在中间标题的右侧设置图标
     * @param imgResource 图标的资源id
     */

    public void setDrawableRight(int imgResource) {

        //得到该图片
        Drawable rightDrawble = getResources().getDrawable(imgResource);

        //该方法的调用是必须的，位置是根据实际的添加的图片大小设为
        rightDrawble.setBounds(0, 0, rightDrawble.getMinimumWidth(), rightDrawble.getMinimumHeight());

        //参数依次对应left、top、right、bottom
        tv_centerTitle.setCompoundDrawables(null ,null, rightDrawble,null);
    }




    /**
     * Chooses which title bar view setListener targets. tv_title stands for tv_centerTitle; the
     * other constants share their field's name.
     */
    public enum TitleBarEnum{
        /**标题栏左边的布局*/
        ll_leftBackImageLayout,
        /**标题栏下一步的布局*/
        ll_rightNextImageLayout,
        /**标题栏下一步文字的布局*/
        ll_rightNextTextLayout,
        /**标题栏中间的文字*/
        tv_title
    }
}
