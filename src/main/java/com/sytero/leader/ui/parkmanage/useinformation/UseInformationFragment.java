/*
 * Shows one page of a four-step guide. The index stored by newInstance picks a background image
 * and a text, and decides whether the left or right arrow is hidden. Taps on the arrows go to an
 * OnClickListener set from outside, which the hosting activity uses to change page. The listener
 * is kept in a field rather than in the arguments, so calls to it are skipped while it is null.
 */
package com.sytero.leader.ui.parkmanage.useinformation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytero.leader.R;
import com.sytero.leader.ui.BaseFragment;

public class UseInformationFragment extends BaseFragment {
    /**
     * Argument key written by newInstance and read back in onViewCreated.
     */
    private static final String INDEX = "index";
    private TextView tvContent;
    private ImageView ivContent;
    private ImageView ivLeft;
    private ImageView ivRight;
    private OnClickListener onClickListener;

    private void assignViews(View view) {
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        ivContent = (ImageView) view.findViewById(R.id.iv_content);
        ivLeft = (ImageView) view.findViewById(R.id.iv_left);
        ivRight = (ImageView) view.findViewById(R.id.iv_right);
    }

    public static UseInformationFragment newInstance(int index) {
        UseInformationFragment fragment = new UseInformationFragment();
        Bundle bundle = new Bundle();
        // Keeping the index in the arguments bundle lets it survive re-creation of the fragment,
        // which a plain field would not.
        bundle.putInt(INDEX, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_use_information, null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        assignViews(view);
        // Falls back to 1 if the key is absent. Any value outside 1 to 4 also ends in the default
        // branch, which renders the same page as index 1.
        int index = getArguments().getInt(INDEX, 1);
        int bgId;
        String content = "";
        switch (index) {
            case 1:
                bgId = R.drawable.bg_use_information_1;
                // The first page has no previous page, so its left arrow is removed.
                ivLeft.setVisibility(View.GONE);
                content = "1.老师成功加入班级后，系统将以“园长任务”的方式，引导老师逐步完善宝贝花名册，邀请家长加入班级。";
                break;
            case 2:
                bgId = R.drawable.bg_use_information_2;
                content = "2.由老师录入宝贝姓名、宝贝性别、家长手机号、家长与宝贝的关系，生成宝贝花名册，并激活家长账号。";
                break;
            case 3:
                bgId = R.drawable.bg_use_information_3;
                content = "3.系统将自动向家长发送短信提醒，引导家长下载登录“小水滴课堂”家长版APP进行使用。";
                break;
            case 4:
                bgId = R.drawable.bg_use_information_4;
                // The last page has no next page, so its right arrow is removed.
                ivRight.setVisibility(View.GONE);
                content = "4.园长可从APP点击“我的”>“我的园所”>“班级管理”查看各班级宝贝花名册及家长使用的情况。";
                break;
            default:
                bgId = R.drawable.bg_use_information_1;
                ivLeft.setVisibility(View.GONE);
                content = "1.老师成功加入班级后，系统将以“园长任务”的方式，引导老师逐步完善宝贝花名册，邀请家长加入班级。";
                break;
        }
        tvContent.setText(content);
        ivContent.setBackgroundResource(bgId);
        // The null check keeps arrow taps harmless when no listener has been set.
        ivLeft.setOnClickListener(view1 -> {
            if (onClickListener != null) {
                onClickListener.onLeftClick(view1);
            }
        });
        ivRight.setOnClickListener(view1 -> {
            if (onClickListener != null) {
                onClickListener.onRightClick(view1);
            }
        });
    }


    /**
     * Arrow taps only have an effect once this has been called.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Package-private, so only classes in this package, such as the hosting activity, can
     * implement it.
     */
    interface OnClickListener {
        void onLeftClick(View v);

        void onRightClick(View v);
    }
}
