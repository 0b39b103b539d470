/*
 * Base callback for this app's HTTP requests: it reads the body as text, checks the JSON "status"
 * field for session and account codes before any subclass sees it, and passes every other response
 * to onEBResponse. The flags and the retry queue are static, so they are shared by all instances,
 * and one expired or blocked session affects every request in flight. Once BACK_TO_LOGIN is true,
 * onResponse drops later responses and empties the queue. It stays true until something outside
 * onResponse clears it, because the early return at the top also skips the branches that write
 * false.
 */
package com.jaltatec.http;

import com.jaltatec.base.MyApplication;
import com.jaltatec.okhttp.callback.Callback;
import com.jaltatec.role.AccessManager;
import com.jaltatec.utils.DebugLog;
import com.jaltatec.utils.SimpleDelayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http请求回调抽象类
 *
 */
public abstract class EBCallback extends Callback<String> {
	/**
	 * Callbacks waiting to be rerun after login. Each callback that receives status 700 with
	 * requestAgain set is appended, so the same callback can appear more than once if it sees 700
	 * repeatedly.
	 */
	public static List<EBCallback> AUTO_REQUEST_QUEUE_BY_SESSION = new ArrayList<>();

	/**
	 * Makes sure goToLogin is handed a callback only once while several requests fail with 700
	 * together; nothing in this class sets it back to false.
	 */
	public static boolean ALREADY_REQUEST_LOGIN = false;
	public static boolean BACK_TO_LOGIN = false;

	public EBCallback() {
		super();
	}

	/**
	 * The superclass keeps requestAgain, and isRequestAgain() reads it back to decide whether a
	 * 700 response queues this callback.
	 */
	public EBCallback(boolean requestAgain) {
		super(requestAgain);
	}

	@Override
	public String parseNetworkResponse(Response response) throws Exception {
		return response.body().string();
	}

	@Override
	public void onResponse(String response) {
		// This check runs before the null check, so while a logout is pending even a null response
		// empties the queue.
		if(BACK_TO_LOGIN){
			AUTO_REQUEST_QUEUE_BY_SESSION.clear();
			return;
		}

		if (response == null) {
			return;
		}

		try {
			// A body that is not JSON throws JSONException and reaches onEBError instead of
			// onEBResponse.
			JSONObject responseObject = new JSONObject(response);
			String status = responseObject.optString("status");
			DebugLog.i("登录信息" + status);
			// 700 means the session expired. A user whose isTaste() is true is only told and
			// flagged back to login. Otherwise the first retryable callback opens login with
			// itself, and it and every later one are queued.
			if ("700".equals(status)) {
				if (AccessManager.getInstance().getmUser().isTaste()) {
					MyApplication.getInstance()
							.getmCurrentActivity()
							.showOutToase("登录失效\n请重新登录");
					BACK_TO_LOGIN = true;
				} else {
					if (isRequestAgain()) {
						if(!ALREADY_REQUEST_LOGIN){
							MyApplication.getInstance().goToLogin(this);
							ALREADY_REQUEST_LOGIN  = true;
						}
						AUTO_REQUEST_QUEUE_BY_SESSION.add(this);
					} else {
						// A request that is not retryable opens login with no callback to rerun.
						MyApplication.getInstance().goToLogin(null);
					}
				}
			} else if ("10031".equals(status)) {
				MyApplication
						.getInstance()
						.getmCurrentActivity()
						.showOutdateDialog("您所登录的账号已超出服务期限\n请联系客服续费后使用");
				BACK_TO_LOGIN = true;
			} else if ("10032".equals(status)) {
				MyApplication.getInstance().getmCurrentActivity()
						.showOutToase("您所登录的账号已在其它设备登录\n请重新输入信息登录");
				BACK_TO_LOGIN = true;
			} else if ("10033".equals(status)) {
				MyApplication.getInstance().getmCurrentActivity()
						.showOutToase("您所登录的账号已被删除\n请重新输入信息登录");
				BACK_TO_LOGIN = true;
			}else if ("24444".equals(status)) {
                // These three codes share one debounce. Because the map is static, only a response
                // that finds no LASTEXC entry shows the message. The per-instance count is only
                // logged and stored.
                count.incrementAndGet();
                if (null == map.get(LASTEXC)) {
                    map.put(LASTEXC, count.get());
                    DebugLog.i(count.get() + "===========backToMainView============"+map.get(LASTEXC)+"========"+System.currentTimeMillis());
                    MyApplication.getInstance().getmCurrentActivity().showMainToase("您的权限被超级管理员变更");
                    BACK_TO_LOGIN = false;
                }
            }else if ("24445".equals(status)) {
                count.incrementAndGet();
                if (null == map.get(LASTEXC)) {
                    map.put(LASTEXC, count.get());
                    DebugLog.i(count.get() + "===========backToMainView============"+map.get(LASTEXC)+"========"+System.currentTimeMillis());
                    MyApplication.getInstance().getmCurrentActivity().showMainToase("您的权限被超级管理员变更");
                    BACK_TO_LOGIN = false;
                }
            }else if ("24450".equals(status)) {
                count.incrementAndGet();
                if (null == map.get(LASTEXC)) {
                    map.put(LASTEXC, count.get());
                    DebugLog.i(count.get() + "===========backToMainView============"+map.get(LASTEXC)+"========"+System.currentTimeMillis());
                    MyApplication.getInstance().getmCurrentActivity().showMainToase("当前版本功能发生变更");
                    BACK_TO_LOGIN = false;
                }
            }else {
				
				// This is the only place where a subclass sees the body; a JSONException thrown
				// from it is routed to onEBError by the catch below.
				onEBResponse(response);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			onEBError(e.getMessage());
		}
	}

	@Override
	public void onError(Call call, Exception e) {
		DebugLog.e(e.getMessage());
		// Transport failures reach subclasses through the same onEBError path as parse failures.
		onEBError(e.getMessage());
	}

	/**
	 * Hook that does nothing by default; nothing in this class calls it.
	 */
	public void onReLogin() {

	}

	public abstract void onEBError(String errinfo);

	public abstract void onEBResponse(String successInfo) throws JSONException;

	private AtomicInteger count = new AtomicInteger(0);

    private static String LASTEXC = "LAST_EXC";

    private static SimpleDelayMap<String, Integer> map = new SimpleDelayMap<>(3500L);
}
