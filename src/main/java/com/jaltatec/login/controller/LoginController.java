/*
 * Sends login and home-page requests to the server, parses the JSON reply, and on status "1" loads
 * the user, shop, module flags and permission flags into the AccessManager singleton before
 * reporting to the caller. Each public method starts one asynchronous HTTP call through
 * MyOkHttpClient, and outcomes are delivered through the LoginCallBack given to the constructor.
 * onHome repeats the login parsing and also stores the message list, while onHasNewCalendar calls
 * the same home endpoint only to read a calendar flag. The static MessageBean.hasMsg is
 * overwritten by every parsed login or home reply.
 */
package com.jaltatec.login.controller;

import com.jaltatec.base.AppConfig;
import com.alibaba.fastjson.JSON;
import com.jaltatec.http.MyOkHttpClient;
import com.jaltatec.http.ShopBean;
import com.jaltatec.message.MessageBean;
import com.jaltatec.okhttp.callback.StringCallback;
import com.jaltatec.role.AccessManager;
import com.jaltatec.role.UserBean;
import com.jaltatec.role.UserModel;
import com.jaltatec.utils.DebugLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginController {
	/**
	 * Receiver of all results, shared by the three request methods and invoked from their
	 * asynchronous callbacks.
	 */
	private  LoginCallBack callBack;
	
	public LoginController(LoginCallBack callBack)
	{
		this.callBack=callBack;
	}
	
	public void onLogin(String userName,String passWord)
	{
		Map<String,String> params=new HashMap<>();
		params.put("username", userName);
		params.put("password", passWord);
		new MyOkHttpClient().doPost(AppConfig.LOGIN, params, new StringCallback() {
			
			@Override
			public void onError(Call call, Exception e) {
				callBack.onFailed(e.getMessage());
			}
			@Override
			public void onResponse(String response) {
				// An empty or null body is reported through onFailed with a fixed message instead
				// of being parsed.
				if(!"".equals(response)&&response!=null)
				{
					try {
						JSONObject jsonObject=new JSONObject(response);
						String status=jsonObject.optString("status");
						DebugLog.i("登录信息LOGIN"+status);
						// Read before the status check, so the flag is updated even when login is
						// refused; a missing key gives false.
						MessageBean.hasMsg=jsonObject.optBoolean("hasMessage");
						// Only status "1" fills the singleton; any other status still reaches
						// onLoginSuccess below, so the caller must inspect the string.
						if("1".equals(status))
						{
							//设置角色信息，授权信息，和授权的模块信息
							Gson gson=new Gson();
							// getString throws JSONException when "shop", "user", "softType" or
							// "permissionInfo" is absent, which ends parsing and lands in
							// onFailed.
							ShopBean shopBean=gson.fromJson(jsonObject.getString("shop"), ShopBean.class);
							UserBean userBean=JSON.parseObject(jsonObject.getString("user"), UserBean.class);
							JSONObject softTypeObject=new JSONObject(jsonObject.getString("softType"));
							List<UserModel> listModels=new ArrayList<>();
							UserModel model=null;
							// Builds exactly 97 entries with ids "1" to "97"; optBoolean returns
							// false for a missing or non-boolean key, so a softType of {"3":true}
							// marks only id "3" as owned.
							for(int i=1;i<=97;i++)
							{
								model=new UserModel();
								model.setId(String.valueOf(i));
								model.setHaveModel(softTypeObject.optBoolean(String.valueOf(i)));
								listModels.add(model);
							}
							
							/**
							 * 限权接口
							 * {permissionInfo}
							 * **/
							JSONObject permissionJsonObject=new JSONObject(jsonObject.getString("permissionInfo"));
							List<UserModel> permissionInfo=new ArrayList<>();
							// Same scheme for permissions, covering ids "1" to "119".
							for(int i=1;i<=119;i++)
							{
								model=new UserModel();
								model.setId(String.valueOf(i));
								model.setHaveModel(permissionJsonObject.optBoolean(String.valueOf(i)));
								permissionInfo.add(model);
							}
							//将用户的信息设置成单例
							AccessManager manager=AccessManager.getInstance();
							// The singleton is updated only after every field has parsed, so a
							// JSONException above leaves the previous user data in place.
							manager.setUser(userBean, shopBean);
							manager.setUserModel(listModels);
							//限权数据放权限单例中
							manager.setPermissionInfo(permissionInfo);
						}
						// Reached for every reply that parsed as JSON, whatever its status.
						callBack.onLoginSuccess(status);
					} catch (JSONException e) {
						e.printStackTrace();
						callBack.onFailed(e.getMessage());
					}
				}else{
					callBack.onFailed("登录信息获取失败");
				}
			}
		});
	}
	/**
	 * 首页的数据接口
	 * */
	public void onHome()
	{
		Map<String,String> params=new HashMap<>();
		new MyOkHttpClient().doGet(AppConfig.HOME, params, new StringCallback() {
			
			@Override
			public void onError(Call call, Exception e) {
				callBack.onFailed(e.getMessage());
			}
			@Override
			public void onResponse(String response) {
				DebugLog.i("首页的数据"+response);
				if(!"".equals(response)&&response!=null)
				{
					try {
						JSONObject jsonObject=new JSONObject(response);
						String status=jsonObject.optString("status");
						MessageBean.hasMsg=jsonObject.optBoolean("hasMessage");
						if("1".equals(status))
						{
							//设置角色信息，授权信息，和授权的模块信息
							Gson gson=new Gson();
							ShopBean shopBean=gson.fromJson(jsonObject.getString("shop"), ShopBean.class);
							UserBean userBean=gson.fromJson(jsonObject.getString("user"), UserBean.class);
							//nessage信息的设置
							List<MessageBean> listMessage=JSON.parseArray(jsonObject.getString("messageList"), MessageBean.class);
							
							JSONObject softTypeObject=new JSONObject(jsonObject.getString("softType"));
							List<UserModel> listModels=new ArrayList<>();
							UserModel model=null;
							// Module and permission ranges match onLogin, so both paths give the
							// singleton lists of the same sizes.
							for(int i=1;i<=97;i++)
							{
								model=new UserModel();
								model.setId(String.valueOf(i));
								model.setHaveModel(softTypeObject.optBoolean(String.valueOf(i)));
								listModels.add(model);
							}
							/**
							 * 限权接口
							 * {permissionInfo}
							 * **/
							JSONObject permissionJsonObject=new JSONObject(jsonObject.getString("permissionInfo"));
							List<UserModel> permissionInfo=new ArrayList<>();
							for(int i=1;i<=119;i++)
							{
								model=new UserModel();
								model.setId(String.valueOf(i));
								model.setHaveModel(permissionJsonObject.optBoolean(String.valueOf(i)));
								permissionInfo.add(model);
							}
							//将用户的信息设置成单例
							AccessManager manager=AccessManager.getInstance();
							manager.setUser(userBean, shopBean);
							manager.setUserModel(listModels);
							// Unlike onLogin, the home reply also supplies the message list stored
							// here.
							manager.setMessage(listMessage);
							//限权数据放权限单例中
							manager.setPermissionInfo(permissionInfo);
						}
						callBack.onLoginSuccess(status);
					} catch (JSONException e) {
						e.printStackTrace();
						callBack.onFailed(e.getMessage());
					}
				}else{
					callBack.onFailed("登录信息获取失败");
				}
			}
		});
	}
	

	public void onHasNewCalendar(){
		Map<String,String> params=new HashMap<>();
		// Uses the same home endpoint as onHome but only reads the calendar flag and touches no
		// shared state except through the callback.
		new MyOkHttpClient().doGet(AppConfig.HOME, params, new StringCallback() {
			
			// Network errors are ignored here, so the caller gets no callback at all.
			@Override
			public void onError(Call call, Exception e) {
				
			}
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject=new JSONObject(response);
					String status=jsonObject.optString("status");
					// A status other than "1" produces no callback, and a JSONException is only
					// logged.
					if(status.equals("1")){
						boolean isMsg=jsonObject.optBoolean("hasNewCalendar");
						callBack.onCalendarSuccess(isMsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	
	/**
	 * 信息的回调接口
	 * */
	public interface LoginCallBack{
		/**
		 * status is the raw server string; "1" means the singleton was filled.
		 */
		public void onLoginSuccess(String status);
		public void onCalendarSuccess(boolean calendarDatas);
		public void onFailed(String error);
	}
}
