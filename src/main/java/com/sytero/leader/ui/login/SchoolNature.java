/*
 * Shows a fixed list of school natures and hands the tapped one back to the activity that started
 * it. launch starts it for a result with request code 200. onCreate fills the list from NATURES,
 * and a tap sets RESULT_OK with the row's index and label, then finishes. The left title button
 * closes it without setting a result, so the caller gets Android's default canceled result.
 */
package com.sytero.leader.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;

/**
 * 办园性质: the picked entry goes back (request 200) as "nature" (its code, decimal text) and
 * "type" (its label), as CreateSchoolActivity reads them.
 */
public class SchoolNature extends BaseActivity {

    /** Labels by code, as CreateSchoolActivity shows a school's school_type. */
    private static final String[] NATURES = {"民办", "教办", "机关", "部队", "校办", "其他"};

    /**
     * The caller's onActivityResult has to match request code 200 to tell this result apart from
     * others it receives.
     */
    public static void launch(Activity activity) {
        activity.startActivityForResult(new Intent(activity, SchoolNature.class), 200);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_nature);
        ((TextView) findViewById(R.id.title)).setText("办园性质");
        findViewById(R.id.right).setVisibility(View.GONE);
        ListView listView = findViewById(R.id.list_view);
        // Each label goes into the tv_name view of item_chose_city. The row position equals the
        // array index, and the click handler relies on that.
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.item_chose_city, R.id.tv_name, NATURES));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The code is the position as text: tapping 校办, at index 4, sends nature "4" and
                // type "校办".
                setResult(RESULT_OK, new Intent()
                        .putExtra("nature", String.valueOf(position))
                        .putExtra("type", NATURES[position]));
                finish();
            }
        });
    }

    /**
     * Only the left title button is handled; any other view id does nothing.
     */
    public void onMyClick(View v) {
        if (v.getId() == R.id.left) {
            finish();
        }
    }
}
