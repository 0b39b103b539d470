/*
 * Fetches one page of the user's promoters with a GET and reports to the single callback given at
 * construction. A status of "1" maps the aaData array to AssistantBean objects for
 * onListSuccessed. Any other status sends statusMsg to onListFailed, and a transport error sends
 * its message there too.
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
 * 我的推广员
 */
public class AssistantController {

	public interface AssistantListCallback {
		void onListSuccessed(List<AssistantBean> beans);

		void onListFailed(String errorMsg);
	}

	private AssistantListCallback mCallback;

	public AssistantController(AssistantListCallback callback) {
		mCallback = callback;
	}

	/**
	 * Both values go to the server as given, with no checks here; for example "2" and "20" ask for
	 * the second page of twenty.
	 */
	public void requestAssistants(String currentPage, String limit) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("currentPage", currentPage);
		params.put("limit", limit);
		new MyOkHttpClient().doGet(AppConfig.MYASSISTANTS, params, new EBCallback() {
			@Override
			public void onEBResponse(String response) throws JSONException {
				JSONObject json = new JSONObject(response);
				if ("1".equals(json.getString("status"))) {
					// The anonymous TypeToken subclass keeps the List<AssistantBean> element type
					// at runtime, so Gson builds beans rather than maps.
					mCallback.onListSuccessed(JsonBeans.getJsonList(json.getJSONArray("aaData").toString(),
							new TypeToken<List<AssistantBean>>() {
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
}
