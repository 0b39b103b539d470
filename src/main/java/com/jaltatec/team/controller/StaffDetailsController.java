/*
 * Fetches one staff member's detail record with an HTTP GET and hands the result to the callback
 * given at construction. requestCustomerDetail sends the id as "userid" to AppConfig.TEAM_INFO. On
 * a response whose "status" is "1", fastjson maps the whole body into a StaffDetail. Any other
 * status passes "statusMsg" to onDetailFailed, and transport errors reach onDetailFailed through
 * onEBError.
 */
package com.jaltatec.team.controller;

import com.alibaba.fastjson.JSON;
import com.jaltatec.base.AppConfig;
import com.jaltatec.http.EBCallback;
import com.jaltatec.http.MyOkHttpClient;
import com.jaltatec.team.modle.StaffDetail;
import com.jaltatec.utils.DebugLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 员工详情
 */
public class StaffDetailsController {

	public interface StaffDetailCallback {
		void onDetailFailed(String errorMsg);

		void onDetailSuccessed(StaffDetail beans);
	}

	/**
	 * Every outcome calls this without a null check, so the constructor argument must not be null.
	 */
	private StaffDetailCallback mStaffDetailCallback;

	public StaffDetailsController(StaffDetailCallback customerDetailCallback) {
		mStaffDetailCallback = customerDetailCallback;
	}

	/**
	 * If the body is not JSON, lacks "status", or has a non-"1" status with no "statusMsg", the
	 * JSONException is printed and its message goes to the failure callback.
	 */
	public void requestCustomerDetail(String id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", id);
		DebugLog.e("userid==" + id);
		MyOkHttpClient client = new MyOkHttpClient();
		client.doGet(AppConfig.TEAM_INFO, params, new EBCallback() {
			@Override
			public void onEBResponse(String response) {
				DebugLog.e("员工详情==" + response);
				try {
					JSONObject myJsonObject = new JSONObject(response);
					String status = myJsonObject.getString("status");
					if ("1".equals(status)) {
						// Because the whole envelope is mapped, status, statusMsg and statusDes
						// are filled as well. Keys absent from the body leave their fields null.
						StaffDetail beans = JSON.parseObject(myJsonObject.toString(), StaffDetail.class);
						mStaffDetailCallback.onDetailSuccessed(beans);
					} else {
						mStaffDetailCallback.onDetailFailed(myJsonObject.getString("statusMsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					mStaffDetailCallback.onDetailFailed(e.getMessage());
				}
			}

			@Override
			public void onEBError(String errorMsg) {
				DebugLog.e("员工详情==" + errorMsg);
				mStaffDetailCallback.onDetailFailed(errorMsg);
			}
		});
	}

}
