/*
 * Shows a list of classes passed in by the caller, split into title rows and checkable class rows,
 * and returns the same list with updated check flags. launch starts the screen for a result, and
 * onCreate wires the views only if the list extra is present. The activity and its adapter share
 * one list by reference, so row checkboxes, the select-all box and the confirm button all read and
 * write the same check flags. Time spent in the foreground is summed across resume and pause and
 * reported on destroy.
 */
package com.sytero.leader.ui.schoolandhome.classcircle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.Statistics.StatisticsManager;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.yg.utils.TimeUtils;
import com.yg.utils.android.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChoiceReleaseClass extends BaseActivity {

	private ArrayList<ClassesBean> classesList;
	private LinearLayout ll_back;
	private TextView tv_define;
	private RecyclerView rv_classesList;
	private CheckBox cb_chooseAll;
	private LinearLayout chooseall_layout;
	private LinearLayoutManager linearLayoutManager;
	private ChoiceListAdapter adapter;

	/**
	 * The caller gets the answer in onActivityResult with request code 300; the list must be
	 * serializable to travel as an extra.
	 */
	public static void launch(Activity activity,ArrayList<ClassesBean> list){
		Intent intent = new Intent(activity,ChoiceReleaseClass.class);
		intent.putExtra("list",list);
		activity.startActivityForResult(intent,300);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_choicereleaseclass);

		// Wall-clock creation time, later formatted as view_time_begin in the statistics report.
		realStartTime = System.currentTimeMillis();
		adapter = new ChoiceListAdapter();
		linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
		// If the extra is missing, classesList stays null and no views, listeners or adapter data
		// are set up.
		classesList = (ArrayList<ClassesBean>) getIntent().getSerializableExtra("list");
		if (classesList != null) {
			initView();
			initData();
		}
	}

	/**
	 * startTime and endTime bracket each foreground period and totalTime adds them up, e.g. 2000
	 * ms visible, paused, then 1500 ms more gives 3500.
	 */
	private long startTime = 0;
	private long endTime = 0;
	private long totalTime = 0;
	private long realStartTime = 0;
	private long realEndTime = 0;

	@Override
	protected void onResume() {
		startTime = System.currentTimeMillis();
		super.onResume();
	}

	@Override
	protected void onPause() {
		endTime = System.currentTimeMillis();
		totalTime = totalTime + (endTime - startTime);
		super.onPause();
	}


	@Override
	protected void onDestroy() {
		realEndTime = System.currentTimeMillis();

		// Reports only when the summed foreground time is over 3000 ms, so 3500 is sent and 2900
		// is skipped.
		if (totalTime > 3000) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("user_type", "园长");

			map.put("view_time_begin", TimeUtils.formatTime(realStartTime, "yyyy-MM-dd HH:mm:ss"));
			map.put("view_time_end", TimeUtils.formatTime(realEndTime, "yyyy-MM-dd HH:mm:ss"));
			map.put("custom_page_name", "ChooseSendClass");
			map.put("view_time", String.valueOf(totalTime));
			StatisticsManager.getInit().sendPagePathEvent("选择发布班级", totalTime, map);
		}

		super.onDestroy();
	}

	private void initView(){
		ll_back = findViewById(R.id.left_next_text_layout);
		tv_define = findViewById(R.id.define);
		rv_classesList = findViewById(R.id.classeslist);
		cb_chooseAll = findViewById(R.id.chooseall);
		chooseall_layout = findViewById(R.id.chooseall_layout);
		rv_classesList.setAdapter(adapter);
		rv_classesList.setLayoutManager(linearLayoutManager);
		setOnClickListener();
	}

	private void setOnClickListener(){
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// setChecked alone does not fire the checkbox's OnClickListener, so callOnClick runs the
		// same select-all path as tapping the box directly.
		chooseall_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cb_chooseAll.setChecked(!cb_chooseAll.isChecked());
				cb_chooseAll.callOnClick();
			}
		});
		cb_chooseAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaves an empty list untouched, though the select-all box itself still toggles.
				if (classesList != null && classesList.size() > 0){
					if (cb_chooseAll.isChecked()){
						pastedTag(true);
					}else {
						pastedTag(false);
					}
				}
			}
		});
		tv_define.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only checked class rows count, so a list with only titles checked is rejected
				// here.
				if (getCheckCount() == 0 ){
					ToastUtils.show(ChoiceReleaseClass.this,"请至少选择一个班级");
					return;
				}
				Bundle bundle = new Bundle();
				bundle.putSerializable("list",classesList);
				// The flag is put on this activity's own intent, which is then sent back as the
				// result together with the bundled list.
				if (cb_chooseAll.isChecked()){
					getIntent().putExtra("All",true);
				}
				setResult(Activity.RESULT_OK, getIntent().putExtra("bundle",bundle));
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		event.getAction();
		return super.onKeyDown(keyCode, event);
	}

	private void initData(){
		adapter.setList(classesList);
	}

	/**
	 * Sets the flag on every entry, title rows included, then rebinds all rows so each checkbox
	 * shows the new state.
	 */
	private void pastedTag(boolean check){
		for (int i = 0; i < classesList.size(); i ++){
			classesList.get(i).check = check;
		}
		adapter.setList(classesList);
	}

	/**
	 * Title rows are skipped even when pastedTag has set their flag, so the count is the number of
	 * checked classes.
	 */
	private int getCheckCount(){
		int checkCount = 0;
		for (int i = 0; i < classesList.size(); i++){
			if (classesList.get(i).check && !classesList.get(i).title){
				checkCount++;
			}
		}
		return checkCount;
	}

	/**
	 * Compares against the account's at-school classroom list, e.g. 3 checked out of 3 ticks
	 * select-all. setChecked does not run the box's click listener, so this does not change any
	 * row.
	 */
	private void checkAllCheckbox(){
		if (getCheckCount() == AccountDataManage.getInstance(this).getAtSchoolClassRoomList().size()){
			cb_chooseAll.setChecked(true);
		}else {
			cb_chooseAll.setChecked(false);
		}
	}

	/**
	 * Shows entries whose title flag is true as headers and all others as checkable class rows,
	 * reading from the list the activity shares.
	 */
	class ChoiceListAdapter extends RecyclerView.Adapter {

		private ArrayList<ClassesBean> list;
		private static final int TITLE = 0;
		private static final int CLASS = 1;

		public void setList(ArrayList<ClassesBean> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			if (viewType == TITLE){
				return new TitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classcircleclasstype,parent,false));
			}else if (viewType == CLASS){
				return new ClassHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classcircleclassname,parent,false));
			}
			return null;
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
			if (holder instanceof TitleHolder){
				((TitleHolder)holder).tv_classType.setText(list.get(position).name);
			}else if (holder instanceof ClassHolder){
				((ClassHolder)holder).tv_className.setText(list.get(position).name);
				// The divider is hidden under the last row and under the last class before the
				// next title, so no line sits at the end of a group.
				boolean showLine = true;
				if (position == list.size() - 1){
					showLine = false;
				} else {
					if (list.get(position + 1).title ){
						showLine = false;
					}
				}
				((ClassHolder)holder).divider.setVisibility(showLine ? View.VISIBLE : View.GONE);
				// Toggling the row's checkbox fires the checked-change listener set below, which
				// writes the flag back to the list.
				holder.itemView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						CheckBox checkBox = v.findViewById(R.id.checkbox);
						checkBox.setChecked(!(list.get(position).check));
					}
				});
				((ClassHolder)holder).cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						list.get(position).check = isChecked;
						checkAllCheckbox();
					}
				});
				// The listener is replaced before setChecked runs, so a recycled holder's old
				// listener cannot write into another position's flag, and the new one stores the
				// same value and refreshes select-all.
				if (list.get(position).check){
					((ClassHolder)holder).cb_check.setChecked(true);
				}else {
					((ClassHolder)holder).cb_check.setChecked(false);
				}
			}
		}

		@Override
		public int getItemCount() {
			// The list is null until setList is called, so no rows are shown before then.
			return list == null?0:list.size();
		}

		@Override
		public int getItemViewType(int position) {
			// A title row gets the header layout no matter what its check flag holds.
			if (list.get(position).title){
				return TITLE;
			}else {
				return CLASS;
			}
		}

		class TitleHolder extends RecyclerView.ViewHolder{

			private TextView tv_classType;

			TitleHolder(View itemView) {
				super(itemView);
				tv_classType = itemView.findViewById(R.id.classtype);
			}
		}

		class ClassHolder extends RecyclerView.ViewHolder{

			private TextView tv_className;
			private CheckBox cb_check;
			private View divider;

			ClassHolder(View itemView) {
				super(itemView);
				tv_className = itemView.findViewById(R.id.classname);
				cb_check = itemView.findViewById(R.id.checkbox);
				divider = itemView.findViewById(R.id.line);
			}
		}
	}
}
