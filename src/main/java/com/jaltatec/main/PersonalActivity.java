/*
 * Shows the logged-in staff member's profile and opens the screens that change it. initData reads
 * the user id from AccessManager and asks PersonCenterController for details. The controller
 * answers through onDetailSuccessed, which fills the views via setView; autoLoginDone repeats the
 * request. The phone row opens ModifyPhoneActivity with request code 2, and onActivityResult shows
 * the number it returns. Logout, confirmed in a dialog or triggered by a LogoutEventBus event,
 * closes the socket, posts to AppConfig.LOGOUT, then clears stored account info and returns to
 * login.
 */
package com.jaltatec.main;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltatec.base.AppConfig;
import com.jaltatec.R;
import com.jaltatec.base.BaseActivity;
import com.jaltatec.http.MyOkHttpClient;
import com.jaltatec.http.SPUtil;
import com.jaltatec.image.ImageUtil;
import com.jaltatec.image.ImageUtilFactory;
import com.jaltatec.main.controller.PersonCenterController;
import com.jaltatec.main.fragment.HomeFragment;
import com.jaltatec.main.modle.PersonCenter;
import com.jaltatec.okhttp.callback.StringCallback;
import com.jaltatec.publicview.CircleImageView;
import com.jaltatec.publicview.OptionDialog;
import com.jaltatec.role.AccessManager;
import com.jaltatec.role.UserModel;
import com.jaltatec.service_message.bean.LogoutEventBus;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonalActivity extends BaseActivity implements PersonCenterController.PersonDetailCallback {

	private ImageButton img_left;
	private CircleImageView img_head;
	private TextView username, belongrole, belongshop, salesman;
	private TextView service_period, exit_login;
	private TextView phone, bind;
	private TextView up_name;
	/**
	 * Loads the avatar in setView; its cache is cleared in onDestroy.
	 */
	private ImageUtil util = ImageUtilFactory.get();
	private PersonCenterController mPersonController;
	/**
	 * Kept from the last detail response so the rl_wx_bind click can pass it on; null until that
	 * response arrives.
	 */
	private String staffName;
	private String nickName;
	private RelativeLayout rl_wx_bind;
	private RelativeLayout rl_up_name;
	/**
	 * Set as a string in initData; the rl_wx_bind click and autoLoginDone read it.
	 */
	String id;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_left:
			finish();
			break;
		case R.id.rl_phone:
			Intent intent = new Intent(this, ModifyPhoneActivity.class);
			// Passes the number currently shown so the edit screen starts from it; request code 2
			// is matched in onActivityResult.
			intent.putExtra("stringphone", phone.getText().toString());
			startActivityForResult(intent, 2);
			break;
		case R.id.rl_password:
			Intent intent_pw = new Intent(this, ModifyPasswordActivity.class);
			startActivity(intent_pw);
			break;
		case R.id.rl_wx_bind:
			Intent intent1 = new Intent(this, WxBindingActivity.class);
			intent1.putExtra("staffId", id);
			intent1.putExtra("staffName", staffName);
			intent1.putExtra("nickName", nickName);
			startActivity(intent1);
			break;
		case R.id.exit_login:// 退出登录
			requestOut();
			break;

		}
	}

	@Override
	public Object getContentResView() {
		return R.layout.activity_personal_info;
	}

	@Override
	public void initView() {
		// Needed for logouEvent to receive events; onDestroy undoes this registration.
		EventBus.getDefault().register(this);
		TextView mtitle = (TextView) findViewById(R.id.eb_tv_title);
		mtitle.setText("个人信息");
		mtitle.setVisibility(View.VISIBLE);
		img_left = (ImageButton) findViewById(R.id.img_left);
		img_left.setVisibility(View.VISIBLE);
		img_left.setOnClickListener(this);
		img_head = (CircleImageView) findViewById(R.id.img_head);
		salesman = (TextView) findViewById(R.id.salesman);
		username = (TextView) findViewById(R.id.username);
		belongrole = (TextView) findViewById(R.id.belongrole);
		up_name = (TextView) findViewById(R.id.up_name);
		belongshop = (TextView) findViewById(R.id.belongshop);
		service_period = (TextView) findViewById(R.id.service_period);
		findViewById(R.id.rl_phone).setOnClickListener(this);
		findViewById(R.id.rl_password).setOnClickListener(this);
		findViewById(R.id.rl_head).setOnClickListener(this);
		rl_wx_bind = (RelativeLayout) findViewById(R.id.rl_wx_bind);
		rl_wx_bind.setOnClickListener(this);
		phone = (TextView) findViewById(R.id.phone);
		bind = (TextView) findViewById(R.id.bind);
		exit_login = (TextView) findViewById(R.id.exit_login);
		exit_login.setOnClickListener(this);
		rl_up_name = (RelativeLayout) findViewById(R.id.rl_up_name);
		// Shows the row only when the entry at 82 in getUserModels() reports isHaveModel;
		// otherwise the layout's own visibility stays.
		if (((UserModel) AccessManager.getInstance().getmUser().getUserModels().get(82)).isHaveModel()) {
			rl_up_name.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void initData() {
		addSwipeFinishLayout();
		mPersonController = new PersonCenterController(this);
		// Appending "" turns the id into the String used for the request and the binding extra.
		id = AccessManager.getInstance().getmUser().getUserBean().getId() + "";
		mPersonController.requestPersonDetail(id);
	}

	@Override
	protected void autoLoginDone() {
		// Re-fetches with the id saved in initData once auto-login completes.
		mPersonController.requestPersonDetail(id);
	}

	@Override
	protected void onDestroy() {
		// Clears the loader cache and unregisters from EventBus before the base class tears down.
		util.clearAllCache();
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onDetailSuccessed(PersonCenter beans, String nickname) {
		setView(beans);
		staffName = beans.staffname;
		nickName = nickname;
		// equals is called on nickname, so it must not be null; an empty string means nothing is
		// bound and shows the fallback label.
		if (!nickname.equals("")) {
			bind.setText(nickname);
		} else {
			bind.setText("未绑定");
		}
	}

	protected void setView(PersonCenter personal) {
		// A null or empty role name falls back to a fixed label.
		if (personal.roleName == null || personal.roleName.length() == 0) {
			belongrole.setText("管理员");
		} else {
			belongrole.setText(personal.roleName);
		}
		up_name.setText(personal.superiorName);
		belongshop.setText(personal.directlyUnderShopName);
		salesman.setText(personal.staffname);
		username.setText(personal.username);
		Date date = null;
		// parse reads only the text matching the pattern and ignores anything after it, so
		// reformatting with the same pattern keeps just the date. On a ParseException date stays
		// null and the field keeps its previous text.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
		try {
			date = sdf.parse(personal.expiredTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (date != null) {
			service_period.setText(format1.format(date));
		}
		// The same two colours as onActivityResult: 0xff969696 for a set number, 0xffc7c7c7 for an
		// empty one.
		if (personal.mobile.toString().length() > 0) {
			phone.setText(personal.mobile);
			phone.setTextColor(0xff969696);
		} else {
			phone.setText("");
			phone.setTextColor(0xffc7c7c7);
		}
		util.load(personal.logo, img_head);
	}

	@Override
	public void onDetailFailed(String errorMsg) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK with request code 2 changes the view; a cancelled edit leaves the shown
		// number as it was.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case 2:
				if (resultCode == RESULT_OK && data != null) {
					// The extra is ModifyPhoneActivity's trimmed field, so an empty string means
					// the number was cleared.
					if (data.getStringExtra("phone").length() == 0) {
						phone.setText("");
						phone.setTextColor(0xffc7c7c7);

					} else {
						phone.setText(data.getStringExtra("phone"));
						phone.setTextColor(0xff969696);
					}
				}
				break;
			}
		}
	}

	public void requestOut() {
		// Only the confirm button closes the socket and logs out; the cancel button just
		// dismisses.
		final OptionDialog dialog = new OptionDialog(this);
		dialog.setAnimationEnable(true);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_order_done, null);
		TextView prompt = (TextView) view.findViewById(R.id.prompt);
		prompt.setText("是否确认退出账号？");
		dialog.setCustomView(view);
		dialog.setPositiveListener("确认", new OptionDialog.OnPositiveListener() {
			@Override
			public void onClick(OptionDialog dialog) {
				// The socket is closed before the logout request is sent.
				HomeFragment.closeSocket(PersonalActivity.this);
				logOutPost();
				dialog.optionDialogDismiss();
			}
		});
		dialog.setNegativeListener("取消", new OptionDialog.OnNegativeListener() {
			@Override
			public void onClick(OptionDialog dialog) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Subscribe
	public void logouEvent(LogoutEventBus logoutEventBus) {
		HomeFragment.closeSocket(PersonalActivity.this);
		logOutPost();
	}

	public void logOutPost() {
		showProgressDia();
		Map<String, String> params = new HashMap<String, String>();
		MyOkHttpClient okHttpClient = new MyOkHttpClient();
		// Both callbacks do the same work, so local account info is cleared and the login screen
		// is shown whether or not the server call succeeds.
		okHttpClient.doPost(AppConfig.LOGOUT, params, new StringCallback() {
			@Override
			public void onError(Call call, Exception e) {
				dismissProgressDia();
				SPUtil spUtil = new SPUtil(mActivity);
				spUtil.clearUserAccountInfo();
				backToLoginView();
			}

			@Override
			public void onResponse(String response) {
				dismissProgressDia();
				SPUtil spUtil = new SPUtil(mActivity);
				spUtil.clearUserAccountInfo();
				backToLoginView();
			}
		});
	}

}
