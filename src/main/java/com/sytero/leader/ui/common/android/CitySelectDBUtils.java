/*
 * Finds a bundled region SQLite database in the app's databases directory, copies it there from
 * the raw resource region on request, and reads province, city, area and street rows into CityBean
 * lists. The constructor sets the shared static context and DATABASE_PATH, so an instance must be
 * created before any static query runs. Each query opens the file, reads every row and closes the
 * cursor and the database itself.
 */
package com.sytero.leader.ui.common.android;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;

import com.caldedex.controller.bean.CityBean;
import com.sytero.leader.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CitySelectDBUtils {

	// 数据库在手机里的路径
	public static String DATABASE_PATH;

	public static Context context;

	public static String dbName = "region.db";

	private static int count = 0;

	/**
	 * Each construction overwrites the static fields, so copyDataBase reads resources through the
	 * context given most recently.
	 */
	public CitySelectDBUtils(Context context) {
		CitySelectDBUtils.context = context;
		// The app's databases directory (on a device /data/user/0/<package>/databases/), already
		// ending in a slash.
		DATABASE_PATH = context.getDatabasePath(dbName).getParent() + "/";
	}

	/**
	 * @return 判断是否存在数据库
	 */
	public boolean checkDataBase() {
		// Checks only that the file exists, not what it contains.
		String databaseFilename = DATABASE_PATH + dbName;
		File dir = new File(databaseFilename);
		if (dir.exists()) {
			return true;
		}
		return false;
	}

	/**
	 * 若没数据库则复制拷贝
	 * 
	 */
	public void copyDataBase() throws IOException {
		// Creates one missing directory level with mkdir and streams the resource in 8 KB chunks.
		// If any step throws, the partial file is deleted so checkDataBase does not report it as
		// present.
		String databaseFilename = DATABASE_PATH + dbName;
		File dir = new File(DATABASE_PATH);
		if (!dir.exists())
			dir.mkdir();
		FileOutputStream os = new FileOutputStream(databaseFilename);
		boolean copied = false;
		try {
			InputStream is = context.getResources().openRawResource(R.raw.region);
			try {
				byte[] buffer = new byte[8192];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					os.write(buffer, 0, count);
					os.flush();
				}
			} finally {
				is.close();
			}
			copied = true;
		} finally {
			os.close();
			if (!copied) {
				new File(databaseFilename).delete();
			}
		}
	}

	/**
	 * 省
	 * 
	 */
	public static List<CityBean> getProvince() {
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(
				DATABASE_PATH + "/" + dbName, null);
		List<CityBean> provinces = new ArrayList<CityBean>();
		Cursor cursor = db.query("province", null, null, null, null, null, null);
		cursor.moveToFirst();
		CityBean provinceInfo;
		while (!cursor.isAfterLast()) {
			provinceInfo = new CityBean();
			// Province rows take the name from column 1, while the city, area and street readers
			// take it from column 2. All of them read the id from column 0.
			provinceInfo.id = cursor.getString(0);
			provinceInfo.name = cursor.getString(1);
			provinces.add(provinceInfo);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return provinces;
	}
	public static ArrayList<CityBean> getAllCitys() {
		SQLiteDatabase db = null;
		try {
			db = SQLiteDatabase.openOrCreateDatabase(
					DATABASE_PATH + "/" + dbName, null);
		} catch (SQLiteCantOpenDatabaseException e) {
			e.printStackTrace();
			// Unlike the other readers, this returns null instead of throwing when the file cannot
			// be opened.
			return null;
		}
		ArrayList<CityBean> citys = new ArrayList<CityBean>();
		Cursor cursor = db.query("city", null, null, null, null, null, null);
		cursor.moveToFirst();
		CityBean cityInfo;
		while (!cursor.isAfterLast()) {
			cityInfo = new CityBean();
			cityInfo.id = cursor.getString(0);
			cityInfo.name = cursor.getString(2);
			citys.add(cityInfo);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return citys;
	}
	/**
	 * 市
	 * 
	 */
	public static List<CityBean> getCityById(String id) {
		return selectData("city", id);
	}

	/**
	 * 县
	 * 
	 */
	public static List<CityBean> getAreaById(String id) {
		return selectData("area", id);
	}

	/**
	 * 街道
	 * 
	 */
	public static List<CityBean> getStreetById(String id) {
		return selectData("street", id);
	}

	private static List<CityBean> selectData(String tableName, String Id) {
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(
				DATABASE_PATH + "/" + dbName, null);
		List<CityBean> citys = new ArrayList<CityBean>();
		// Rows are filtered by parent id, which is bound as a selection argument. With no match,
		// moveToFirst leaves the cursor after the last row, and an empty list is returned.
		Cursor cursor = db.query(tableName, null, "pid=?",
				new String[] { String.valueOf(Id) }, null, null, null);
		cursor.moveToFirst();
		CityBean cityInfo;
		while (!cursor.isAfterLast()) {
			cityInfo = new CityBean();
			cityInfo.id = cursor.getString(0);
			cityInfo.name = cursor.getString(2);
			citys.add(cityInfo);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return citys;

	}
}
