/*
 * Shows one class's space screen. The class id from the launching intent drives a class-info
 * request, whose result fills the header and counters and then starts a day-plan request for the
 * selected date. The first plan entry of that response is split into two sets of parallel lists:
 * lessons with their plan ids, and articles with their plan ids and statuses. The two inner
 * adapters render these lists, and their row clicks open a web view. Calendar taps change the
 * selected date, the month label and the highlighted cell, then request the day plan again, while
 * the header tiles route clicks through one onClick switch.
 */
package com.sytero.leader.ui.personalCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.caldedex.controller.ErrorUtil;
import com.caldedex.controller.bean.AccountBean;
import com.caldedex.controller.bean.CreateGradeBean;
import com.caldedex.controller.bean.DayPlanBean;
import com.caldedex.controller.controller.Listener;
import com.caldedex.controller.controller.UserBusinessController;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.android.TitleBarView;
import com.sytero.leader.ui.common.android.WebViewActivity;
import com.sytero.leader.ui.common.photochoose.ImageLoaderWrapper;
import com.sytero.leader.ui.login.LoginActivity;
import com.sytero.leader.ui.schoolandhome.ContactActivity;
import com.sytero.leader.ui.schoolandhome.GradeAlbumListActivity;
import com.yg.utils.TimeUtils;
import com.yg.utils.android.LocalPreferencesHelper;
import com.yg.utils.android.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;

import sun.bob.mcalendarview.listeners.OnExpDateClickListener;
import sun.bob.mcalendarview.listeners.OnMonthScrollListener;
import sun.bob.mcalendarview.utils.CurrentCalendar;
import sun.bob.mcalendarview.views.DefaultCellView;
import sun.bob.mcalendarview.views.ExpCalendarView;
import sun.bob.mcalendarview.vo.DateData;

public class GradeInfoDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Preferences store read for the access token on every request, and written with the class
	 * name once class info arrives.
	 */
	private LocalPreferencesHelper localPreferencesHelper;
	/**
	 * Read once from the "class_id" extra written by launch; sent with both requests and passed on
	 * to the contact and album screens.
	 */
	private String class_id;

	private TitleBarView tbv_titleBar;

	private FrameLayout fl_lessonMore;
	private LinearLayout ll_gradeLayout;
	private Button btn_planLesson;
	private ImageView iv_noLesson;
	private LinearLayout ll_noLesson;
	private TextView tv_article_title;
	private CircleImageView iv_classImage;
	private TextView tv_className;
	private TextView tv_schoolName;
	private ImageView iv_qrCode;
	private FrameLayout fl_successLesson;
	private FrameLayout fl_sendArticle;
	private FrameLayout fl_contact;
	private FrameLayout fl_gradeAlbum;
	private TextView tv_month;
	/**
	 * Static, so it outlives the instance; onDestroy clears it only while it still belongs to this
	 * activity, leaving a newer instance's calendar in place.
	 */
	public static ExpCalendarView expCalendarView;
	private TextView tv_successClass;
	private TextView tv_articleCount;
	private TextView tv_classMember;
	private TextView tv_classPhoto;
	private LinearLayout ll_dayPlan;
	private LinearLayout ll_dayArticle;
	private ListView lv_dayArticle;
	private ListView lv_dayLesson;
	private DayLessonAdapter mDayLessonAdapter;
	private DayActicleAdapter mDayActicleAdapter;
	/**
	 * Starts as an empty bean and is replaced by the class-info response; each date tap reads its
	 * total_lessons to decide whether to request a day plan.
	 */
	private AccountBean.Data.ClassRoomBean classBean = new AccountBean.Data.ClassRoomBean();

	/**
	 * The calendar cell currently styled as chosen; tapping this same cell again returns before
	 * any restyling or reload.
	 */
	private View lastClickedView;
	/**
	 * Date text sent to getDayPlan, seeded with today in onCreate; date taps build it from
	 * DateData without zero padding, so month 3 and day 7 end in "-3-7".
	 */
	private String choiceDate = "";
	/**
	 * Date of lastClickedView, compared with today's date so a deselected cell returns to today
	 * styling or to normal styling.
	 */
	private DateData lastClickedDate = CurrentCalendar.getCurrentDateData();
	
	/**
	 * Filled only in getRemote's onComplete; DayLessonAdapter counts and binds its rows straight
	 * from this list.
	 */
	private ArrayList<DayPlanBean.Data.PlanBean.LessonBean.ArticleBean> dayLessonList = new ArrayList<>();
	private ArrayList<DayPlanBean.Data.PlanBean.LessonBean.ArticleBean> dayArticleList = new ArrayList<>();
	
	/**
	 * These string lists are never used for counts; they are only looked up by row position in the
	 * click handlers and the article status label.
	 */
	private ArrayList<String> plan_id = new ArrayList<>();
	private ArrayList<String> plan_status = new ArrayList<>();
	private ArrayList<String> article_plan_id = new ArrayList<>();

	/**
	 * onCreate reads the same "class_id" key, so the two keys must stay in step.
	 */
	public static void launch(Activity from, String class_id) {
		Intent intent = new Intent(from, GradeInfoDetailActivity.class);
		intent.putExtra("class_id", class_id);
		from.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call in initView.
		setContentView(R.layout.activity_grade_info_detail);
		this.localPreferencesHelper = new LocalPreferencesHelper(this, LocalPreferencesHelper.DB_NAME);
		this.class_id = getIntent().getStringExtra("class_id");

		// Seeded before initData so that the first getRemote, fired from the class-info callback,
		// asks for today's plan.
		choiceDate = TimeUtils.formatYearMonthDay();

		// Views must be found first, because initData writes tv_month and attaches listeners to
		// expCalendarView.
		initTitleBarView();
		initView();
		initData();

	}

	public void initTitleBarView() {
		tbv_titleBar = (TitleBarView) findViewById(R.id.title_bar_view);
		tbv_titleBar.setCenterTitle("班级空间");
		tbv_titleBar.setLeftBackButtonIsVisibler(true);
		// The back area's click reaches onClick, which finishes the activity on the
		// left_back_layout id.
		tbv_titleBar.setListener(TitleBarView.TitleBarEnum.ll_leftBackImageLayout, this);
	}

	public void initView() {
		fl_lessonMore = (FrameLayout) findViewById(R.id.lesson_layout);
		ll_gradeLayout = (LinearLayout) findViewById(R.id.grade_layout);
		btn_planLesson = (Button) findViewById(R.id.plan_lesson_btn);
		iv_noLesson = (ImageView) findViewById(R.id.no_lesson);
		ll_noLesson = (LinearLayout) findViewById(R.id.no_lesson_layout);
		tv_article_title = (TextView) findViewById(R.id.article_title);
		iv_classImage = (CircleImageView) findViewById(R.id.class_icon);
		tv_className = (TextView) findViewById(R.id.class_name);
		tv_schoolName = (TextView) findViewById(R.id.school_name);
		iv_qrCode = (ImageView) findViewById(R.id.qr_code_icon);
		fl_successLesson = (FrameLayout) findViewById(R.id.success_lesson_layout);
		fl_sendArticle = (FrameLayout) findViewById(R.id.send_article_layout);
		fl_contact = (FrameLayout) findViewById(R.id.contact_layout);
		fl_gradeAlbum = (FrameLayout) findViewById(R.id.fl_grade_album);
		tv_month = (TextView) findViewById(R.id.month_text);
		expCalendarView = (ExpCalendarView) findViewById(R.id.calendar_exp);
		// The calendar receives the support fragment manager before initData sets its listeners.
		expCalendarView.init(this.getSupportFragmentManager());
		tv_successClass = (TextView) findViewById(R.id.success_class_text);
		tv_articleCount = (TextView) findViewById(R.id.article_count_text);
		tv_classMember = (TextView) findViewById(R.id.class_member_text);
		tv_classPhoto = (TextView) findViewById(R.id.class_photo_text);
		ll_dayPlan = (LinearLayout) findViewById(R.id.day_plan_layout);
		ll_dayArticle = (LinearLayout) findViewById(R.id.day_article_layout);
		lv_dayArticle = (ListView) findViewById(R.id.day_article_list);
		lv_dayLesson = (ListView) findViewById(R.id.day_lesson_list);
		// Neither adapter holds data of its own; both read the activity's lists, so getRemote only
		// has to refill those lists and notify.
		mDayLessonAdapter = new DayLessonAdapter();
		mDayActicleAdapter = new DayActicleAdapter();
		lv_dayLesson.setAdapter(mDayLessonAdapter);
		lv_dayArticle.setAdapter(mDayActicleAdapter);

		fl_successLesson.setOnClickListener(this);
		fl_sendArticle.setOnClickListener(this);
		fl_contact.setOnClickListener(this);
		fl_gradeAlbum.setOnClickListener(this);
		btn_planLesson.setOnClickListener(this);
		fl_lessonMore.setOnClickListener(this);

		// A lesson row at position p opens a web view with a page URL built from its article id,
		// plus plan_id[p] and the article's id and title.
		lv_dayLesson.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				WebViewActivity.launch(getActivity(),
						"http://content.example/edu/manager/show?id=" + dayLessonList.get(position).article_id,
						plan_id.get(position), dayLessonList.get(position).article_id,
						dayLessonList.get(position).article_title, false);
			}
		});
		// Same as the lesson list, but the plan id comes from article_plan_id at the row's
		// position.
		lv_dayArticle.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				WebViewActivity.launch(getActivity(),
						"http://content.example/edu/manager/show?id=" + dayArticleList.get(position).article_id,
						article_plan_id.get(position), dayArticleList.get(position).article_id,
						dayArticleList.get(position).article_title, false);
			}
		});
	}

	public void initData() {
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so adding 1 shows 1 to 12; a MONTH of 0 shows "1".
		tv_month.setText(String.valueOf(calendar.get(Calendar.MONTH) + 1));

		expCalendarView.setOnDateClickListener(new OnExpDateClickListener() {
			@Override
			public void onDateClick(View v, DateData date) {

				// Only DefaultCellView cells are restyled; any other view still updates the date,
				// the label and the data below.
				if (v instanceof DefaultCellView) {
					if (lastClickedView != null) {
						if (lastClickedView == v) {
							return;
						} else {
							// Restores the previously chosen cell: today styling if it held
							// today's date, otherwise normal styling.
							if (lastClickedDate.equals(CurrentCalendar.getCurrentDateData())) {
								((DefaultCellView) lastClickedView).setDateToday();
							} else {
								((DefaultCellView) lastClickedView).setDateNormal();
							}
						}
					}
					((DefaultCellView) v).setDateChoose();
					lastClickedView = v;
					lastClickedDate = date;
				}

				// DateData's month is shown as is, with no +1 adjustment as in initData.
				tv_month.setText(String.valueOf(date.getMonth()));
				choiceDate = date.getYear() + "-" + date.getMonth() + "-" + date.getDay();
				if (isNetworkAvailable(getActivity())) {
					// A total_lessons of "0" shows the no-lesson layout without any request; any
					// other value fetches the tapped date's plan.
					if (classBean.total_lessons.equals("0")) {
						ll_dayPlan.setVisibility(View.GONE);
						ll_dayArticle.setVisibility(View.GONE);
						iv_noLesson.setVisibility(View.GONE);
						ll_noLesson.setVisibility(View.VISIBLE);
					} else {
						ll_noLesson.setVisibility(View.VISIBLE);
						getRemote(choiceDate);
					}
				} else {
					// Without network only a toast appears, and the lists keep the previous date's
					// rows although choiceDate and the month label have changed.
					ToastUtils.show(getActivity(), "网络异常,请检查网络");
				}

			}
		}).setOnMonthScrollListener(new OnMonthScrollListener() {
			@Override
			public void onMonthChange(int year, int month) {
				// Scrolling months only relabels the month; it neither changes choiceDate nor
				// reloads.
				tv_month.setText(String.valueOf(month));
			}

			@Override
			public void onMonthScroll(float positionOffset) {
			}
		});

		// Loads the header; its success path is the only place the first day-plan request starts.
		UserBusinessController.getInstance().getClassroomInfo(
				localPreferencesHelper.getString(LocalPreferencesHelper.ACCESS_TOKEN), class_id,
				new Listener<CreateGradeBean>() {
					@Override
					public void onStart(Object... params) {
					}

					@Override
					public void onFail(String errorMsg, Object... params) {
						ToastUtils.show(getActivity(), errorMsg);
						// After the toast, an invalid-user error also opens the login screen.
						if (errorMsg.equals(ErrorUtil.userInvalid)) {
							LoginActivity.launch(getActivity());
						}
					}

					@Override
					public void onComplete(CreateGradeBean entity, Object... params) {
						classBean = new AccountBean.Data.ClassRoomBean();
						classBean = entity.data;
						// The class name is stored under CLASS_NAME in preferences before the
						// views are filled.
						localPreferencesHelper.saveOrUpdate(LocalPreferencesHelper.CLASS_NAME, classBean.class_name);
						ImageLoaderWrapper.getDefault().displayImage(classBean.class_img, iv_classImage);
						tv_className.setText(entity.data.class_name);
						tv_schoolName.setText(classBean.school_name);
						tv_successClass.setText(entity.data.class_lessons);
						tv_articleCount.setText(entity.data.class_sendarticles);
						tv_classMember.setText(entity.data.student_count);
						tv_classPhoto.setText(entity.data.class_photos);
						// Chained here so the day plan loads after class info; later date taps
						// call getRemote directly.
						getRemote(choiceDate);
					}

				});

	}

	/**
	 * Hides all four sections first so nothing from the previous date shows while the request is
	 * pending; the callbacks decide what becomes visible.
	 */
	public void getRemote(String choiceDate) {
		ll_dayPlan.setVisibility(View.GONE);
		ll_dayArticle.setVisibility(View.GONE);
		iv_noLesson.setVisibility(View.GONE);
		ll_noLesson.setVisibility(View.GONE);
		UserBusinessController.getInstance().getDayPlan(
				localPreferencesHelper.getString(LocalPreferencesHelper.ACCESS_TOKEN), class_id, choiceDate, "", null,
				new Listener<DayPlanBean>() {
					@Override
					public void onStart(Object... params) {
					}

					@Override
					public void onFail(String errorMsg, Object... params) {
						// A "nodata" failure shows the empty image, an invalid user goes to login
						// without a toast, and any other error is toasted with all sections left
						// hidden.
						if (errorMsg.equals("nodata")){
							iv_noLesson.setVisibility(View.VISIBLE);
							ll_dayPlan.setVisibility(View.GONE);
							ll_dayArticle.setVisibility(View.GONE);
						} else if (errorMsg.equals(ErrorUtil.userInvalid)) {
							LoginActivity.launch(getActivity());
						}else {
							ToastUtils.show(getActivity(), errorMsg);
						}
					}

					@Override
					public void onComplete(DayPlanBean entity, Object... params) {
						ll_noLesson.setVisibility(View.GONE);
						// The lists are cleared together because they are filled as pairs.
						// plan_id[i] belongs to dayLessonList[i]; plan_status[i] and
						// article_plan_id[i] belong to dayArticleList[i].
						dayLessonList.clear();
						dayArticleList.clear();
						plan_id.clear();
						plan_status.clear();
						article_plan_id.clear();
						// Only plan.get(0) is read; any further plan entries are ignored.
						if (entity.data.plan != null && entity.data.plan.size() > 0) {
							ll_dayPlan.setVisibility(View.VISIBLE);
							ll_dayArticle.setVisibility(View.VISIBLE);
							iv_noLesson.setVisibility(View.GONE);
						
							// article_type "11" goes to the article list, "12" to the lesson list
							for (int i = 0; i < entity.data.plan.get(0).lesson.size(); i++) {
								// Lessons with a null or empty article list add nothing. Example:
								// lesson A (plan p1) with articles of types 11 and 12, and lesson
								// B (plan p2) with one of type 12, give dayArticleList [A's 11],
								// article_plan_id [p1], dayLessonList [A's 12, B's 12] and plan_id
								// [p1, p2].
								if (entity.data.plan.get(0).lesson.get(i).article != null
										&& entity.data.plan.get(0).lesson.get(i).article.size() > 0) {
									for (int z = 0; z < entity.data.plan.get(0).lesson.get(i).article.size(); z++) {
										// Articles whose type is neither "11" nor "12" are
										// dropped.
										if (entity.data.plan.get(0).lesson.get(i).article.get(z).article_type
												.equals("11")) {
											dayArticleList.add(entity.data.plan.get(0).lesson.get(i).article.get(z));
											plan_status.add(entity.data.plan.get(0).lesson.get(i).plan_status);
											article_plan_id.add(entity.data.plan.get(0).lesson.get(i).plan_id);
										} else if (entity.data.plan.get(0).lesson.get(i).article.get(z).article_type
												.equals("12")) {
											dayLessonList.add(entity.data.plan.get(0).lesson.get(i).article.get(z));
											plan_id.add(entity.data.plan.get(0).lesson.get(i).plan_id);
										}
									}

								}
							}
							setListViewHeightBasedOnChildren(lv_dayLesson);
							mDayLessonAdapter.notifyDataSetChanged();
							setListViewHeightBasedOnChildren(lv_dayArticle);
							mDayActicleAdapter.notifyDataSetChanged();
							// Each section is shown only when its list has rows; when both lists
							// are empty, the empty image is shown instead.
							if (dayArticleList == null || dayArticleList.size() <= 0) {
								ll_dayArticle.setVisibility(View.GONE);
							} else {
								ll_dayArticle.setVisibility(View.VISIBLE);
							}
							if (dayLessonList == null || dayLessonList.size() <= 0) {
								ll_dayPlan.setVisibility(View.GONE);
							} else {
								ll_dayPlan.setVisibility(View.VISIBLE);
							}

							if (dayArticleList.size() == 0 && dayLessonList.size() == 0) {
								iv_noLesson.setVisibility(View.VISIBLE);
							}
						} else {
							// A null or empty plan list hides both sections and shows the empty
							// image.
							ll_dayPlan.setVisibility(View.GONE);
							ll_dayArticle.setVisibility(View.GONE);
							iv_noLesson.setVisibility(View.VISIBLE);

						}
					}

				});

	}

	/**
	 * getItem returns null and getItemId returns 0; row clicks index the activity's lists by
	 * position instead.
	 */
	private class DayLessonAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return dayLessonList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates each row once and caches its views in the tag; every field is set again
			// below, so a recycled row keeps nothing from its previous position.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_day_lesson_view, null, false);
				holder.iv_planImage = (ImageView) convertView.findViewById(R.id.plan_icon);
				holder.tv_planName = (TextView) convertView.findViewById(R.id.plan_name);
				holder.tv_planContent = (TextView) convertView.findViewById(R.id.plan_content);
				holder.tv_planStatus = (TextView) convertView.findViewById(R.id.plan_status);
				holder.ll_lessonType = (LinearLayout) convertView.findViewById(R.id.lesson_type_layout);
				holder.v_itemLine = convertView.findViewById(R.id.item_line);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Reset on each bind because the catch below may have hidden the tag row for an
			// earlier item.
			holder.ll_lessonType.setVisibility(View.VISIBLE);
			// The gray placeholder is set before the image load so a recycled row doesn't keep
			// showing the previous cover.
			holder.iv_planImage.setImageResource(R.color.gray_d7d7d7);
			ImageLoaderWrapper.getDefault().displayImage(dayLessonList.get(position).article_cover_url,
					holder.iv_planImage);
			holder.tv_planName.setText(dayLessonList.get(position).article_title);
			holder.tv_planContent.setText(dayLessonList.get(position).article_summary);
			// Only grade ids "1", "3" and "5" set a label; any other id clears the label.
			if (dayLessonList.get(position).grade_id.equals("1")) {
				holder.tv_planStatus.setText("小班上");
			} else if (dayLessonList.get(position).grade_id.equals("3")) {
				holder.tv_planStatus.setText("中班上");
			} else if (dayLessonList.get(position).grade_id.equals("5")) {
				holder.tv_planStatus.setText("大班上");
			} else {
				holder.tv_planStatus.setText("");
			}
			// Tags are rebuilt from scratch on each bind. The keyword is split on "、" when
			// present, otherwise on the full-width comma, so "社会、科学" gives two tags. Each of the
			// five known words gets its own color and background; any other word keeps the default
			// text style.
			holder.ll_lessonType.removeAllViews();
			try {
				String[] keywordString;
				if (dayLessonList.get(position).article_keyword.contains("、")) {
					keywordString = dayLessonList.get(position).article_keyword.split("、");
				} else {
					keywordString = dayLessonList.get(position).article_keyword.split("，");
				}
				for (int i = 0; i < keywordString.length; i++) {
					TextView tv = new TextView(getActivity());
					tv.setTextSize(12);
					tv.setText("  " + keywordString[i] + "  ");
					if (keywordString[i].equals("社会")) {
						tv.setTextColor(getResources().getColor(R.color.red_e5461a));
						tv.setBackgroundResource(R.drawable.shape_text_red);
					} else if (keywordString[i].equals("科学")) {
						tv.setTextColor(getResources().getColor(R.color.bule_0b8ed6));
						tv.setBackgroundResource(R.drawable.shape_text_blue_type);
					} else if (keywordString[i].equals("艺术")) {
						tv.setTextColor(getResources().getColor(R.color.yellow));
						tv.setBackgroundResource(R.drawable.shape_text_yellow);
					} else if (keywordString[i].equals("健康")) {
						tv.setTextColor(getResources().getColor(R.color.green_4da885));
						tv.setBackgroundResource(R.drawable.shape_text_green_type);
					} else if (keywordString[i].equals("语言")) {
						tv.setTextColor(getResources().getColor(R.color.org_ee7c11));
						tv.setBackgroundResource(R.drawable.shape_text_org_type);
					}
					// A weight of 1 makes the tags share the row's width; the right margin of 5 is
					// in pixels.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT, 1);
					params.setMargins(0, 0, 5, 0);
					tv.setLayoutParams(params);
					holder.ll_lessonType.addView(tv);
				}
			} catch (Exception e) {
				// Any exception, such as a null keyword failing on contains, hides the whole tag
				// row.
				holder.ll_lessonType.setVisibility(View.GONE);
			}

			// The last row hides its divider line.
			if (position == dayLessonList.size() - 1) {
				holder.v_itemLine.setVisibility(View.GONE);
			} else {
				holder.v_itemLine.setVisibility(View.VISIBLE);
			}

			return convertView;
		}
	}
	
	/**
	 * Binds the same way as the lesson adapter, minus keyword tags, plus a status label taken from
	 * plan_status at the same position.
	 */
	private class DayActicleAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return dayArticleList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_day_article_view, null, false);
				holder.iv_articleImage = (ImageView) convertView.findViewById(R.id.article_plan_icon);
				holder.tv_articleName = (TextView) convertView.findViewById(R.id.article_plan_name);
				holder.tv_articleContent = (TextView) convertView.findViewById(R.id.article_plan_content);
				// This view receives the grade label, set from grade_id below.
				holder.tv_articleType = (TextView) convertView.findViewById(R.id.article_title);
				holder.tv_articleStatus = (TextView) convertView.findViewById(R.id.article_plan_status);
				holder.v_itemLine = convertView.findViewById(R.id.item_line);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.iv_articleImage.setImageResource(R.color.gray_d7d7d7);
			ImageLoaderWrapper.getDefault().displayImage(dayArticleList.get(position).article_cover_url,
					holder.iv_articleImage);
			holder.tv_articleName.setText(dayArticleList.get(position).article_title);
			holder.tv_articleContent.setText(dayArticleList.get(position).article_summary);
			if (dayArticleList.get(position).grade_id.equals("1")) {
				holder.tv_articleType.setText("小班上");
			} else if (dayArticleList.get(position).grade_id.equals("3")) {
				holder.tv_articleType.setText("中班上");
			} else if (dayArticleList.get(position).grade_id.equals("5")) {
				holder.tv_articleType.setText("大班上");
			} else {
				holder.tv_articleType.setText("");
			}

			if (position == dayArticleList.size() - 1) {
				holder.v_itemLine.setVisibility(View.GONE);
			} else {
				holder.v_itemLine.setVisibility(View.VISIBLE);
			}
			// A plan status of "4" or higher shows the first label on a gray background; "3" or
			// lower shows the other label and background.
			if (Integer.parseInt(plan_status.get(position)) >= 4) {
				holder.tv_articleStatus.setText("已发送");
				holder.tv_articleStatus.setBackgroundResource(R.drawable.shape_text_org_gray);
			} else {
				holder.tv_articleStatus.setText("未发送");
				holder.tv_articleStatus.setBackgroundResource(R.drawable.shape_text_org_greate);
			}
		
			return convertView;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Clears the static reference only when its context is this activity, so a newer
		// instance's calendar is left in place.
		if (expCalendarView != null && expCalendarView.getContext() == this) {
			expCalendarView = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Contact and album tiles pass class_id on; the lesson tile opens a fixed course page; the
		// success, article and plan buttons only show toasts.
		switch (v.getId()) {
		case R.id.lesson_layout:
			WebViewActivity.launch(getActivity(), "http://portal.example/#!/course", "", "", "主题课程", false);
			break;
		case R.id.left_back_layout:
			finish();
			break;
		case R.id.success_lesson_layout:
			ToastUtils.show(this, "暂无查看权限");
			break;
		case R.id.send_article_layout:
			ToastUtils.show(this, "暂无查看权限");
			break;
		case R.id.contact_layout:
			ContactActivity.launch(getActivity(), class_id);
			break;
		case R.id.fl_grade_album:
			GradeAlbumListActivity.launch(getActivity(), class_id);
			break;
		case R.id.plan_lesson_btn:
			ToastUtils.show(this, "暂无排课权限");
			break;
		default:
			break;
		}
	}

	/**
	 * One holder type is shared by both adapters: the lesson adapter fills the plan fields and the
	 * article adapter fills the article fields.
	 */
	public class ViewHolder {
		private ImageView iv_planImage;
		private TextView tv_planName;
		private TextView tv_planContent;
		private TextView tv_planStatus;
		private LinearLayout ll_lessonType;
		private View v_itemLine;
		private TextView tv_className;
		
		private ImageView iv_articleImage;
		private TextView tv_articleName;
		private TextView tv_articleContent;
		private TextView tv_articleType;
		private TextView tv_articleStatus;
	}

	
}
