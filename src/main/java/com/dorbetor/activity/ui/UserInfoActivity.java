/*
 * Shows the signed-in user's profile from UserCenterManager, lets the nickname and gender be
 * edited through dialogs, and handles logout. Each edit goes through update, which posts one
 * key/value pair on a background thread; on success it stores the returned user and redraws every
 * field through showInfo. Logout clears the session and the synced user data, sets the exit result
 * code and leaves the screen.
 */
package com.dorbetor.activity.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.constants.ActionConstants;
import com.dorbetor.http.HttpBot;
import com.dorbetor.http.HttpParseUtils;
import com.dorbetor.manager.UserDataManager;
import com.dorbetor.manager.usercenter.UserCenterManager;
import com.dorbetor.manager.usercenter.entry.UserCenterResult;
import com.dorbetor.manager.usercenter.http.UserCenterHttpRequest;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.utils.ImageUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人资料：头像、昵称和性别（可修改）、手机、邮箱、地区；退出登录以结果码27返回（MyActivity随后注册匿名用户）
 */
public class UserInfoActivity extends MActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideNextBtn();
		setTitle("个人资料");
		String userId = UserCenterManager.getUserId(this);
		// 自动打开（首次登录未绑定手机）只打开一次
		if (!UserCenterManager.getEditedUserIds(this).contains(userId)) {
			UserCenterManager.saveEditedUserIds(this, userId);
		}
		// The prompt appears only when the launching intent sets isAutomatic; a missing extra
		// counts as false.
		if (getIntent().getBooleanExtra("isAutomatic", false)) {
			toast("请完善您的个人资料");
		}
		ImageUtils.loadBitmapOnlyWifi(UserCenterManager.getUserAvatar(this), (ImageView) findViewById(R.id.user_info_avatar),
				false, R.drawable.sliding_account_avatar);
		findViewById(R.id.user_info_name).setOnClickListener(this);
		findViewById(R.id.user_info_gender).setOnClickListener(this);
		findViewById(R.id.user_info_logout).setOnClickListener(this);
		showInfo();
	}

	private void showInfo() {
		setText(R.id.user_info_name, "昵称：", UserCenterManager.getUserName(this));
		setText(R.id.user_info_gender, "性别：", UserCenterManager.getUserGenderName(this));
		setText(R.id.user_info_phone, "手机：", UserCenterManager.getUserPhone(this));
		setText(R.id.user_info_email, "邮箱：", UserCenterManager.getUserEmail(this));
		setText(R.id.user_info_region, "地区：", UserCenterManager.getRegionName(this));
	}

	private void setText(int id, String label, String value) {
		((TextView) findViewById(id)).setText(label + (CheckUtils.isEmptyStr(value) ? "未填写" : value));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.user_info_name) {
			final EditText name = new EditText(this);
			name.setText(UserCenterManager.getUserName(this));
			new AlertDialog.Builder(this).setTitle("修改昵称").setView(name)
					.setNegativeButton(android.R.string.cancel, null)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Blank or whitespace-only names are dropped without a request; the
							// trimmed name is what gets sent.
							if (CheckUtils.isNoEmptyStr(name.getText().toString().trim())) {
								update("nickName", name.getText().toString().trim());
							}
						}
					}).show();
		} else if (v.getId() == R.id.user_info_gender) {
			// 0 保密，1 男，2 女
			String[] genders = { UserCenterManager.getGenderName(0), UserCenterManager.getGenderName(1),
					UserCenterManager.getGenderName(2) };
			new AlertDialog.Builder(this).setTitle("修改性别")
					.setItems(genders, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The dialog position is the gender code sent, so the genders array
							// must stay in 0, 1, 2 order.
							update("gender", "" + which);
						}
					}).show();
		} else {
			UserCenterManager.logOff(this);
			UserDataManager.cleanUserSynData();
			// The result is set before back so the caller receives it.
			setResult(ActionConstants.USER_CENTER_EXIT_RESULT_CODE);
			back();
		}
	}

	/** 修改一项资料（USER_URL + "edit"），成功后保存返回的用户资料 */
	private void update(final String key, final String value) {
		showProgress();
		new AsyncTask<Void, Void, UserCenterResult>() {

			@Override
			protected UserCenterResult doInBackground(Void... params) {
				try {
					Map<String, String> map = new HashMap<String, String>();
					map.put(key, value);
					String json = HttpBot.getInstance().post(UserCenterHttpRequest.USER_URL + "edit", map);
					return HttpParseUtils.getGsonInstance().fromJson(json, UserCenterResult.class);
				} catch (Exception e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(UserCenterResult result) {
				hideProgress();
				// All three conditions are needed; a success with no user object still counts as a
				// failure.
				if (result != null && "success".equals(result.getResult()) && result.getResponseObj() != null) {
					// Both stores are updated before showInfo so the redraw reads the new values.
					UserCenterManager.updateUser(getApplicationContext(), result.getResponseObj());
					UserCenterManager.saveUserInfo(getApplicationContext(), result.getResponseObj());
					showInfo();
				} else {
					toast("修改失败，请重试");
				}
			}
		}.execute();
	}

	@Override
	protected void next() {

	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.user_info_layout, null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}
}
