/*
 * Calls the server for point review. requestPointChecks GETs one page of point records, and apply
 * POSTs one record's id to approve it. Both report through the one IntegralCallback given at
 * construction. Status "1" counts as success; any other status, or a transport error, sends a
 * message to the failure method that matches the request.
 */
package com.jaltatec.promote;

import com.google.gson.reflect.TypeToken;
import com.jaltatec.base.AppConfig;
import com.jaltatec.http.EBCallback;
import com.jaltatec.http.MyOkHttpClient;
import com.jaltatec.utils.JsonBeans;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分审核：待审核的积分记录，审核通过一条
 */
public class IntegralController {

	public interface IntegralCallback {
		void onListSuccessed(List<IntegralBean> beans);

		void onListFailed(String errorMsg);

		void onApplySuccessed(IntegralBean bean);

		void onApplyFailed(String errorMsg);
	}

	private IntegralCallback mCallback;

	public IntegralController(IntegralCallback callback) {
		mCallback = callback;
	}

	/**
	 * Same paging contract as the promoter list: page number and page size are sent as strings,
	 * unchecked.
	 */
	public void requestPointChecks(String currentPage, String limit) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("currentPage", currentPage);
		params.put("limit", limit);
		new MyOkHttpClient().doGet(AppConfig.POINT_CHECK, params, new EBCallback() {
			@Override
			public void onEBResponse(String response) throws JSONException {
				JSONObject json = new JSONObject(response);
				if ("1".equals(json.getString("status"))) {
					mCallback.onListSuccessed(JsonBeans.getJsonList(json.getJSONArray("aaData").toString(),
							new TypeToken<List<IntegralBean>>() {
							}));
				} else {
					mCallback.onListFailed(json.getString("statusMsg"));
				}
			}

			@Override
			public void onEBError(String errorMsg) {
				mCallback.onListFailed(errorMsg);
			}
		});
	}

	/**
	 * bean is final so the response handler can return this same object; bean.id is the only value
	 * sent.
	 */
	public void apply(final IntegralBean bean) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", bean.id);
		new MyOkHttpClient().doPost(AppConfig.POINT_APPLY, params, new EBCallback() {
			@Override
			public void onEBResponse(String response) throws JSONException {
				JSONObject json = new JSONObject(response);
				if ("1".equals(json.getString("status"))) {
					// Returns the caller's own object rather than a server copy, so a change made
					// to it shows in any list that holds it.
					mCallback.onApplySuccessed(bean);
				} else {
					mCallback.onApplyFailed(json.getString("statusMsg"));
				}
			}

			@Override
			public void onEBError(String errorMsg) {
				mCallback.onApplyFailed(errorMsg);
			}
		});
	}
}
