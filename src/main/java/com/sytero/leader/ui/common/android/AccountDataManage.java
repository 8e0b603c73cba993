/*
 * Keeps one process-wide account store that reads the logged-in account from preferences as a JSON
 * string, parses it once and caches the resulting AccountBean. School and class queries walk the
 * cached data.schools list. The selected school id is kept separately in preferences and falls
 * back to the first school with status 1 when empty. updateAccountBean and deleteSchool write the
 * changed bean back as JSON, and clearing or switching the selected school posts an
 * UpdateClassIdEvent on the default EventBus.
 */
package com.sytero.leader.ui.common.android;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.caldedex.controller.bean.AccountBean;
import com.caldedex.controller.event.UpdateClassIdEvent;
import com.yg.utils.android.LocalPreferencesHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AccountDataManage {

	private static AccountDataManage instance;

	public AccountBean accountBean = null;

	private Context mContext;

	private LocalPreferencesHelper localPreferencesHelper;

	private Gson gson;

	/**
	 * Only the Context from the first call is used, and later calls get the same instance whatever
	 * they pass.
	 */
	public static AccountDataManage getInstance(Context mContext) {
		if (instance == null) {
			synchronized (AccountDataManage.class) {
				if (instance == null) {
					instance = new AccountDataManage(mContext);
				}
			}
		}
		return instance;
	}

	public LocalPreferencesHelper getLocalPreferencesHelper(){
		return localPreferencesHelper;
	}
	private AccountDataManage(Context mContext) {
		this.mContext = mContext.getApplicationContext();
		gson=new Gson();
		localPreferencesHelper = new LocalPreferencesHelper(this.mContext,
				LocalPreferencesHelper.DB_NAME);
	}

	public AccountBean getAccountBean() {
		// Parses only while nothing is cached. After a successful parse, later edits to the stored
		// JSON are not reread unless they go through this class, which also updates the cached
		// bean.
		if (gson != null && accountBean == null) {
			accountBean = gson.fromJson(localPreferencesHelper
					.getString(LocalPreferencesHelper.USER_INFO_JSON),
					AccountBean.class);
		}
		return accountBean;
	}

	/**
	 * Linear search by school_id. It returns null when there is no account, no schools or no
	 * match.
	 */
	public AccountBean.Data.SchoolBean getAtSchool(String schoolId) {
		if (getAccountBean() != null
				&& getAccountBean().data.schools != null
				&& getAccountBean().data.schools.size() > 0) {
			for (int i = 0; i < getAccountBean().data.schools.size(); i++) {
				if (getAccountBean().data.schools.get(i).school_id.equals(schoolId)) {
					return getAccountBean().data.schools.get(i);
				}
			}
		}
		return null;
	}

	/**
	 * 
	 * @return  所有班级及名称，包括全部班级
	 */
	public ArrayList<AccountBean.Data.ClassRoomBean> getAtSchoolAllClassRoom() {
		// Returns the selected school's classes with a combined first entry named 全部班级 whose
		// class_id joins every class id. The list is empty when no school is selected, the school
		// is not found, or it has no classes.
		ArrayList<AccountBean.Data.ClassRoomBean>	classes = new ArrayList<>();
		if (!TextUtils.isEmpty(getSchoolId())) {
			AccountBean.Data.SchoolBean schoolBean = getAtSchool(getSchoolId());
			if (schoolBean != null) {
				AccountBean.Data.ClassRoomBean classRoomBean = new AccountBean.Data.ClassRoomBean();
				StringBuffer buffer = new StringBuffer();
				if(schoolBean.classes !=null && schoolBean.classes.size()>0){
					classes.addAll(schoolBean.classes);
					for (int i = 0; i < schoolBean.classes.size(); i++) {
						AccountBean.Data.ClassRoomBean classRoomBean1 = schoolBean.classes.get(i);
						if (i==0){
							// The first id gets a closing quote and comma, middle ids are fully
							// quoted and the last gets only an opening quote, so ids a, b, c give
							// a","b","c.
							buffer.append(classRoomBean1.class_id+"\",");
						}else if (i== schoolBean.classes.size()-1){
							buffer.append("\""+classRoomBean1.class_id);
						}else {
							buffer.append("\""+classRoomBean1.class_id+"\",");
						}
					}
					classRoomBean.class_id = buffer.toString();
					classRoomBean.class_name = "全部班级";
					classes.add(0,classRoomBean);
				}
			}
		}
		return classes;
	}

	/**
	 *
	 * @return  所有班级
	 */
	public ArrayList<AccountBean.Data.ClassRoomBean> getAtSchoolClassRoomList() {
		// Same lookup without the combined entry. The result is a new list, so changing it leaves
		// the cached school's class list as it is.
		ArrayList<AccountBean.Data.ClassRoomBean>	classes = new ArrayList<>();
		if (!TextUtils.isEmpty(getSchoolId())) {
			AccountBean.Data.SchoolBean schoolBean = getAtSchool(getSchoolId());
			if (schoolBean != null) {
				if(schoolBean.classes !=null && schoolBean.classes.size()>0){
					classes.addAll(schoolBean.classes);
				}
			}
		}
		return classes;
	}

	public String getToken() {
		// Returns an empty string without an account. When an account is present, data and
		// data.access must be non-null.
		return getAccountBean() != null ? getAccountBean().data.access.token
				: "";
	}

	public String getUserId() {
		return getUserBean() != null ? getUserBean().user_id : "";
	}

	public String getSchoolId(String schoolName) {
		if (getAccountBean() != null && (getAllSchools() != null)
				&& getAllSchools().size() > 0) {
			for (int i = 0; i < getAllSchools().size(); i++) {
				if (getAllSchools().get(i).school_name.equals(schoolName)) {
					return getAllSchools().get(i).school_id;
				}
			}
		}
		return "";
	}

	public AccountBean.Data.UserBean getUserBean() {
		if (getAccountBean() != null && getAccountBean().data.user != null) {
			return getAccountBean().data.user;
		} else
			return null;
	}

	public void updateAccountBean(
			ArrayList<AccountBean.Data.SchoolBean> schools,int status) {
		// Requires an account to be present, since the fields are set on the loaded bean. The
		// status is also saved on its own as a decimal string under USER_STATUS.
		accountBean = getAccountBean();
		accountBean.data.schools = schools;
		accountBean.data.status = status;
		localPreferencesHelper.saveOrUpdate(LocalPreferencesHelper.USER_INFO_JSON,
				gson.toJson(accountBean));
		localPreferencesHelper.saveOrUpdate(LocalPreferencesHelper.USER_STATUS,
				status+"");
	}

	public void deleteSchool(String schoolId) {
		// Removes only the first school with a matching id, and sets status to 0 once none remain.
		accountBean = getAccountBean();
		if (accountBean != null && accountBean.data.schools != null
				&& accountBean.data.schools.size() > 0) {
			for (int i = 0; i < accountBean.data.schools.size(); i++) {
				if (TextUtils.equals(accountBean.data.schools.get(i).school_id,
						schoolId)) {
					accountBean.data.schools.remove(i);
					break;
				}
			}
			if(accountBean.data.schools.size()==0){
				accountBean.data.status = 0;
			}
			// getSchoolId runs after the removal, so an empty stored id can be replaced here by a
			// remaining status-1 school. If the deleted school was selected and others remain, the
			// stored id is kept, and getSchoolInfo later switches to a status-1 school.
			if(getSchoolId().equals(schoolId)){
				if(accountBean.data.schools!=null&&accountBean.data.schools.size()>0){

				}else{
					updateSchoolId("");
					EventBus.getDefault().post(new UpdateClassIdEvent());
				}
			}
			localPreferencesHelper.saveOrUpdate(LocalPreferencesHelper.USER_INFO_JSON,
					gson.toJson(accountBean));
		}

	}

	public ArrayList<AccountBean.Data.SchoolBean> getAllSchools() {
		// Copies into a new list so callers can change it without touching the cached one. The
		// school objects themselves are shared.
		ArrayList<AccountBean.Data.SchoolBean> schoolBeans = new ArrayList<>();
		if (getAccountBean() != null && getAccountBean().data.schools != null) {
			schoolBeans.addAll(getAccountBean().data.schools);
		}
		return schoolBeans;
	}


	public void updateSchoolId(String schoolId) {
		localPreferencesHelper.saveOrUpdate(LocalPreferencesHelper.AT_SCHOOL_ID, schoolId);
	}

	public String getSchoolId() {
		// A getter with a side effect: when the stored id is empty, it picks the first school with
		// status 1 and persists its id. Otherwise, or when no such school exists, it returns the
		// stored value unchanged.
		String schoolId=localPreferencesHelper.getString(LocalPreferencesHelper.AT_SCHOOL_ID);
		if(TextUtils.isEmpty(schoolId)&&getAccountBean() != null && getAccountBean().data.schools != null
				&& getAccountBean().data.schools.size() > 0){
			for (int i=0;i<getAccountBean().data.schools.size();i++) {
				if(getAccountBean().data.schools.get(i).status==1){
					schoolId=getAccountBean().data.schools.get(i).school_id;
					updateSchoolId(schoolId);
					return schoolId ;
				}
			}

		}

		return schoolId ;
	}

	public AccountBean.Data.SchoolBean getSchoolInfo() {
		AccountBean.Data.SchoolBean school = null;
		if(TextUtils.isEmpty(getSchoolId())){
			return school;
		}
		// If the stored id matches no school, for example after deleteSchool, this switches to the
		// first status-1 school, stores its id and posts UpdateClassIdEvent so listeners reload.
		// It returns null if no school has status 1.
		if (getAccountBean() != null
				&& getAccountBean().data.schools != null
				&& getAccountBean().data.schools.size() > 0) {
			for (int i = 0; i < getAccountBean().data.schools.size(); i++) {
				if (getAccountBean().data.schools.get(i).school_id.equals(getSchoolId())) {
					school = getAccountBean().data.schools.get(i);
					break;
				}
			}
			if(school==null){
				for (int i = 0; i < getAccountBean().data.schools.size(); i++) {
					if(getAccountBean().data.schools.get(i).status==1){
						school = getAccountBean().data.schools.get(i);
						updateSchoolId(getAccountBean().data.schools.get(i).school_id);
						EventBus.getDefault().post(new UpdateClassIdEvent());
						break;
					}
				}

			}
		}
		return school;
	}

}
