/*
 * Offers one eagerly created shared instance through getInit and turns the details of a page visit
 * into a nested map, which it hands to the map-taking sendPagePathEvent overload.
 */
package com.sytero.leader.ui.common.Statistics;

import java.util.HashMap;
import java.util.Map;

public class StatisticsManager {

	private static StatisticsManager statisticsManager = new StatisticsManager();

	private StatisticsManager() {
	}

	public static StatisticsManager getInit() {
		return statisticsManager;
	}

	/**
	 * Builds a map with business, belongPageName and pageId at the top level, the timing data
	 * under stdKvList, and expKvList only when it is given, so a null expKvList leaves that key
	 * absent rather than holding null. Duration is derived as endTime minus beginTime, so begin
	 * 1000 and end 4500 store 3500.
	 */
	public void sendPagePathEvent(String business, String belongPageName,
			String pageId, long beginTime, long endTime, String referPageName,
			Map<String, Object> stdKvList, Map<String, Object> expKvList) {
		Map<String, Object> pageEventMap = new HashMap<String, Object>();
		pageEventMap.put("business", business);
		pageEventMap.put("belongPageName", belongPageName);
		pageEventMap.put("pageId", pageId);
		// A non-null stdKvList is the caller's own map and receives the timing keys in place, so
		// it must accept puts. A null one is replaced with a fresh map.
		stdKvList = stdKvList == null ? new HashMap<String, Object>()
				: stdKvList;
		stdKvList.put("beginTime", beginTime);
		stdKvList.put("endTime", endTime);
		stdKvList.put("duration", endTime - beginTime);
		stdKvList.put("referPageName", referPageName == null ? ""
				: referPageName);
		pageEventMap.put("stdKvList", stdKvList);
		if (expKvList != null) {
			pageEventMap.put("expKvList", expKvList);
		}
		sendPagePathEvent(pageEventMap);
	}
	
	public void sendCustomizeEvent(String eventId, String belongPageName,
			String pageId, String eventName, String eventType, String referPageName,
			long beginTime, long endTime, Map<String, Object> stdKvList,
			Map<String, Object> expKvList,Map<String, Object> extKvList) {
	}
	
	/**
	 * @param eventId
	 *            事件ID
	 * @param duration
	 *            时长
	 * @param stdKvList
	 *            标准键值对
	 * @param referPageName
	 *            来源页名称
	 */
	@Deprecated
	public void sendCustomizeEvent(String eventId, long duration,
			Map<String, String> stdKvList, String referPageName) {
		
	}

	/**
	 * @param eventInfo
	 *            事件信息
	 */
	public void sendCustomizeEvent(Map<String, Object> eventInfo) {
		
	}

	/**
	 * @param pageId
	 *            页面ID
	 * @param duration
	 *            时长
	 * @param stdKvList
	 *            标准键值对
	 */
	@Deprecated
	public void sendPagePathEvent(String pageId, long duration,
			Map<String, String> stdKvList) {
	}

	/**
	 * @param eventInfo
	 *            事件信息
	 */
	public void sendPagePathEvent(Map<String, Object> eventInfo) {
	}

}
