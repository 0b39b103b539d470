/*
 * Requests a page of team members from AppConfig.TEAM_LIST and delivers them as a List<Team> to
 * the callback given at construction. requestTeamList sends its four string arguments unchanged as
 * query parameters. When the response "status" is "1", the "aaData" array is converted into the
 * list. Any other status passes "statusMsg" to onListFailed. Parse failures and transport errors
 * also end in onListFailed, so callers handle every failure through that one method.
 */
package com.jaltatec.team.controller;

import com.jaltatec.base.AppConfig;
import com.jaltatec.http.EBCallback;
import com.jaltatec.http.MyOkHttpClient;
import com.jaltatec.team.modle.Team;
import com.jaltatec.utils.DebugLog;
import com.jaltatec.utils.JsonBeans;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团队
 */
public class TeamController {

	public interface TeamListCallback {
		void onListFailed(String errorMsg);

		void onListSuccessed(List<Team> beans);
	}

	private TeamListCallback mTeamListCallback;

	public TeamController(TeamListCallback TeamListCallback) {
		mTeamListCallback = TeamListCallback;
	}

	/**
	 * None of the arguments is checked or converted here, so paging values such as currentPage and
	 * limit must already be in the form the server expects.
	 */
	public void requestTeamList(String currentPage, String limit, String type, String querytime) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("currentPage", currentPage);
		params.put("limit", limit);
		params.put("querytime", querytime);
		params.put("type", type);
		DebugLog.e("type==" + type);
		DebugLog.e("currentPage==" + currentPage);
		DebugLog.e("limit==" + limit);
		DebugLog.e("querytime==" + querytime);
		MyOkHttpClient client = new MyOkHttpClient();
		client.doGet(AppConfig.TEAM_LIST, params, new EBCallback() {
			@Override
			public void onEBResponse(String response) {
				DebugLog.e("团队列表==" + response);
				try {
					JSONObject myJsonObject = new JSONObject(response);
					String status = myJsonObject.getString("status");
					if ("1".equals(status)) {
						// The list must be under "aaData". If that key is missing or not an array,
						// a JSONException is thrown and onListFailed fires.
						String arraylist = myJsonObject.getJSONArray("aaData").toString();
						// The anonymous TypeToken subclass records the generic type List<Team>, so
						// each element is built as a Team rather than a raw map.
						List<Team> beans = JsonBeans.getJsonList(arraylist, new TypeToken<List<Team>>() {
						});
						mTeamListCallback.onListSuccessed(beans);
					} else {
						mTeamListCallback.onListFailed(myJsonObject.getString("statusMsg"));
					}
				} catch (JSONException e) {
					// A malformed success body ends here and is reported through onListFailed.
					e.printStackTrace();
					mTeamListCallback.onListFailed(e.getMessage());
				}
			}

			@Override
			public void onEBError(String errorMsg) {
				DebugLog.e("录入案源失败==" + errorMsg);
				mTeamListCallback.onListFailed(errorMsg);
			}
		});
	}

}
