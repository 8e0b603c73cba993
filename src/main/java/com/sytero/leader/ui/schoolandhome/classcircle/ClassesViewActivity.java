/*
 * Lists the names of the classes a post was published to. launch puts the ClassBean list into the
 * intent under "list", and onCreate reads it back, takes each class_name and shows the names one
 * per row in a ListView through an ArrayAdapter.
 */
package com.sytero.leader.ui.schoolandhome.classcircle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.caldedex.controller.bean.ClassCircleMainListBean;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.android.TitleBarView;

import java.util.ArrayList;

/**
 * The classes a post of the older class circle was published to, one row each.
 */
public class ClassesViewActivity extends BaseActivity {

    /**
     * The list travels as a Serializable extra under the same "list" key that onCreate reads back.
     */
    public static void launch(Activity activity, ArrayList<ClassCircleMainListBean.ClassBean> classes) {
        Intent intent = new Intent(activity, ClassesViewActivity.class);
        intent.putExtra("list", classes);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classes_view);
        TitleBarView titleBar = findViewById(R.id.title_bar_view);
        titleBar.setCenterTitle("发布范围");
        titleBar.setLeftBackButtonIsVisibler(true);
        titleBar.setListener(TitleBarView.TitleBarEnum.ll_leftBackImageLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ArrayList<String> names = new ArrayList<>();
        ArrayList<ClassCircleMainListBean.ClassBean> classes = (ArrayList<ClassCircleMainListBean.ClassBean>) getIntent().getSerializableExtra("list");
        // A missing extra leaves names empty, so the screen shows no rows instead of failing.
        if (classes != null) {
            for (ClassCircleMainListBean.ClassBean c : classes) names.add(c.class_name);
        }
        ListView list = findViewById(R.id.classes_list);
        // Each name fills the R.id.classname TextView of one item_classes_view row, in the order
        // of the intent's list.
        list.setAdapter(new ArrayAdapter<>(this, R.layout.item_classes_view, R.id.classname, names));
    }
}
