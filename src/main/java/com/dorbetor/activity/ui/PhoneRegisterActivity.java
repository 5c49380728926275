/*
 * A phone sign-up form that also serves password reset for subclasses that return false from
 * isRegister. onClick checks the inputs in order and sends either a verification-code request or
 * the final submit through post, which parses the reply on a background thread and acts on it by
 * request code. A sent code starts countDown, a successful register saves the user and returns
 * RESULT_OK, and a successful reset goes back to the previous screen.
 */
package com.dorbetor.activity.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dorbetor.activity.R;
import com.dorbetor.http.HttpBot;
import com.dorbetor.http.HttpParseUtils;
import com.dorbetor.manager.usercenter.UserCenterManager;
import com.dorbetor.manager.usercenter.entry.UserCenterResult;
import com.dorbetor.manager.usercenter.http.UserCenterHttpRequest;
import com.dorbetor.pdframework.util.CheckUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机号注册：获取短信验证码，填写密码后注册，成功即登录并以RESULT_OK返回
 */
public class PhoneRegisterActivity extends MActivity implements View.OnClickListener {
	private EditText phone;
	private EditText code;
	private EditText password;
	private Button getCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideNextBtn();
		setTitle(isRegister() ? "手机号注册" : "找回密码");
		phone = (EditText) findViewById(R.id.reg_phone);
		code = (EditText) findViewById(R.id.reg_code);
		password = (EditText) findViewById(R.id.reg_password);
		getCode = (Button) findViewById(R.id.reg_get_code);
		getCode.setOnClickListener(this);
		Button submit = (Button) findViewById(R.id.reg_submit);
		submit.setOnClickListener(this);
		View protocol = findViewById(R.id.reg_protocol);
		if (isRegister()) {
			protocol.setOnClickListener(this);
		} else {
			protocol.setVisibility(View.GONE);
			password.setHint("请设置新密码（6~16位）");
			submit.setText("重置密码");
		}
	}

	/** 注册（本页）或重置密码（NewFindPasswordActivity） */
	protected boolean isRegister() {
		return true;
	}

	@Override
	public void onClick(View v) {
		String phoneStr = phone.getText().toString().trim();
		// The protocol link is checked first so it opens without a valid phone number.
		if (v.getId() == R.id.reg_protocol) {
			startActivity(new Intent(this, ProtocolActivity.class).putExtra("intent_name", "register"));
		} else if (!phoneStr.matches("1\\d{10}")) {
			toast("请输入正确的手机号");
		} else if (v == getCode) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userName", phoneStr);
			post("verifycode", params, UserCenterManager.REQUEST_GET_VERFYCODE);
		} else if (CheckUtils.isEmptyStr(code.getText().toString().trim())) {
			toast("请输入验证码");
		} else if (password.getText().length() < 6 || password.getText().length() > 16) {
			toast("密码为6~16位");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userName", phoneStr);
			params.put("verifyCode", code.getText().toString().trim());
			params.put("regType", UserCenterManager.KEY_TYPE_PHONE);
			params.put("password", password.getText().toString());
			post(isRegister() ? "register" : "resetpwd", params,
					isRegister() ? UserCenterManager.REQUEST_REGISTER_PHONE : UserCenterManager.REQUEST_RESET_PWD_PHONE);
		}
	}

	/** 用户中心请求（USER_URL + path），回复为UserCenterResult */
	private void post(final String path, final Map<String, String> params, final int function) {
		showProgress();
		new AsyncTask<Void, Void, UserCenterResult>() {

			@Override
			protected UserCenterResult doInBackground(Void... p) {
				try {
					String json = HttpBot.getInstance().post(UserCenterHttpRequest.USER_URL + path, params);
					return HttpParseUtils.getGsonInstance().fromJson(json, UserCenterResult.class);
				} catch (Exception e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(UserCenterResult result) {
				hideProgress();
				if (result == null) {
					toast(getString(R.string.error_web_notify_text));
				} else if (!"success".equals(result.getResult())) {
					// Shows the server's message when there is one, otherwise a generic failure
					// text.
					toast(result.getResponseObj() != null && CheckUtils.isNoEmptyStr(result.getResponseObj().getErrorMsg())
							? result.getResponseObj().getErrorMsg() : "操作失败，请重试");
				} else if (function == UserCenterManager.REQUEST_GET_VERFYCODE) {
					toast("验证码已发送");
					countDown();
				} else if (function == UserCenterManager.REQUEST_REGISTER_PHONE && result.getResponseObj() != null) {
					UserCenterManager.saveUser(getApplicationContext(), result.getResponseObj(), UserCenterManager.KEY_TYPE_PHONE);
					setResult(RESULT_OK);
					back();
				} else if (function == UserCenterManager.REQUEST_RESET_PWD_PHONE) {
					toast("密码已重置，请登录");
					back();
				}
			}
		}.execute();
	}

	/** 60秒后才能再次获取验证码 */
	private void countDown() {
		// Disabled first so repeated taps cannot send another code while the timer runs.
		getCode.setEnabled(false);
		new CountDownTimer(60000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division truncates, so 59400 ms left shows as 59.
				getCode.setText(millisUntilFinished / 1000 + "秒");
			}

			@Override
			public void onFinish() {
				// Re-enabled only after the full 60 seconds have passed.
				getCode.setEnabled(true);
				getCode.setText(R.string.reg_get_code);
			}
		}.start();
	}

	@Override
	protected void next() {

	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.phone_register_layout, null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}
}
