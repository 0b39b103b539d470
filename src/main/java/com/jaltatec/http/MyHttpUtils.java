/*
 * Adapts EBCallback to a plain HttpCallback listener: BaseResponse forwards successes, errors and
 * relogin notices to the wrapped HttpCallback, whose onReLogin does nothing by default.
 */
package com.jaltatec.http;

public class MyHttpUtils {
	private static final boolean DEBUG = false;

	public static class BaseResponse extends EBCallback{

		private HttpCallback mCallback;

		public BaseResponse(HttpCallback callback) {
			mCallback = callback;
		}

		@Override
		public void onEBResponse(String response) {
			mCallback.onSuccess(response);
		}

		@Override
		public void onEBError(String errinfo) {
			// A null message, such as from an exception without one, becomes the literal text
			// "null".
			mCallback.onFail(errinfo==null?"null":errinfo);
		}

		@Override
		public void onReLogin() {
			mCallback.onReLogin();
		}
	}

	public static abstract class HttpCallback{
		public abstract void onFail(String error);

		public abstract void onSuccess(String response);

		public void onReLogin(){}
	}
}
