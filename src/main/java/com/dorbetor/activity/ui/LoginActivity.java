/*
 * Runs the login screen: email or phone plus password, a reporter login mode, and QQ, WeChat or
 * Weibo login through ShareSDK. initViews reads the launch intent to choose the mode, and
 * setListener then wires clicks, text watchers and focus listeners onto the views initViews found,
 * so that order in onCreate matters. Requests go through UserCenterWebController, which reports
 * back through onRequestStart, onRequestFinish and onRequestFail. ShareSDK callbacks are turned
 * into Messages on mHandler and reach handleMessage, which starts the server-side third-party
 * login. On success the user is saved through UserCenterManager, RESULT_OK is set and the screen
 * is closed.
 */
package com.dorbetor.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.dorbetor.activity.R;
import com.dorbetor.activity.widget.TwoTipTwoBtnDialog;
import com.dorbetor.constants.ActionConstants;
import com.dorbetor.manager.usercenter.UserCenterManager;
import com.dorbetor.manager.usercenter.Utils.ViewUtils;
import com.dorbetor.manager.usercenter.controller.UserCenterResultListener;
import com.dorbetor.manager.usercenter.controller.UserCenterWebController;
import com.dorbetor.manager.usercenter.entry.UserCenterResponse;
import com.dorbetor.manager.usercenter.entry.UserCenterResult;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.pdframework.util.StringUtils;
import com.dorbetor.utils.StatisticUtils;

import java.util.HashMap;

public class LoginActivity extends MActivity implements View.OnClickListener,
		Handler.Callback, UserCenterResultListener {

	/**
	 * Intent extra key for the mode. Only LOGIN_MODE_REPORTER changes behaviour here; any other
	 * value, or no extra, gives normal login.
	 */
	public static final String LOGIN_MODE = "loginMode";

	public static final String LOGIN_MODE_NORMAL = "normal";

	public static final String LOGIN_MODE_REPORTER = "reporter";

	/**
	 * Intent extra key for the reporter token. When its value equals REPORTOER_TOKEN_INVALID,
	 * back() and a successful third-party login open MyActivity instead of closing this screen.
	 */
	public static final String REPORTOER_TOKEN = "reporterToken";

	public static final String REPORTOER_TOKEN_INVALID = "reporterTokenInvalid";

	/**
	 * Only its height is used, as the distance the container slides when the third-party row is
	 * hidden.
	 */
	private LinearLayout topLayout;

	/**
	 * The view that is animated and re-margined by hideThirdLoginView and showThirdLoginView.
	 */
	private LinearLayout container;

	private Button mLoginView;

	private Button mRegisterView;

	private EditText mUserNameView;

	private EditText mPasswordView;

	private ImageView nameDelete;

	private ImageView passWordDelete;

	private TextView findPassword;

	private TextView tipsView;

	private RelativeLayout weChatLogin;

	private RelativeLayout weiboLogin;

	private RelativeLayout qqLogin;

	private View name_lay;

	private View password_lay;

	/**
	 * Height of topLayout in pixels, re-read on every window focus change; it stays 0 until the
	 * first focus change, and then the slide moves nothing.
	 */
	private int topHeight;

	/**
	 * True while the container is slid up. It guards both slide methods, so a repeated focus or
	 * swipe does not start a second animation.
	 */
	private boolean isTopViewHide = false;

	/**
	 * One listener shared by all three platforms; it is created in setListener, before any click
	 * can reach onClick.
	 */
	MyActionListener thirdListener;

	private Platform platform;

	/**
	 * Account type sent with the third-party login and to saveUser. onClick sets it for each
	 * platform before starting authorisation, and initViews sets the reporter type.
	 */
	private String regType;

	/**
	 * Set by login() and read again by the activation dialog's resend button; it is null until the
	 * first login attempt.
	 */
	private String userName;

	private String password;

	private UserCenterWebController controller;

	/**
	 * Bound to the thread that constructs the activity, so ShareSDK callbacks posted here run
	 * handleMessage on that thread.
	 */
	private Handler mHandler = new Handler(this);

	private String mLoginMode;

	/**
	 * Null when the extra is absent. In that case back() and a third-party success simply close
	 * the screen.
	 */
	private String mReporterToken;

	/**
	 * 记者登陆的图标
	 */
	private ImageView mLoginReporterPic;

	/**
	 * Built on the first showActivationDialog call and reused after that.
	 */
	private TwoTipTwoBtnDialog activationDialog;
	public boolean isHiden = true; // 登陆界面隐私开关默认隐藏

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Views must be looked up before setListener attaches listeners to them, or those calls
		// would hit null fields.
		initViews();
		setListener();
	}

	/*
	 * 初始化主view
	 */
	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.login_layout, null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected void back() {

		// While the progress layout is shown, back is swallowed so the screen stays until the
		// request reports back.
		if (this.progress_layout.getVisibility() == View.VISIBLE) {
			return;
		}
		StatisticUtils.setClickDb("LGN_BACK");

		if (mReporterToken != null) {
			// An invalid reporter token leads back to MyActivity rather than finishing; any other
			// token, or none, takes the normal back path.
			if (REPORTOER_TOKEN_INVALID.equals(mReporterToken)) {
				startActivity(new Intent(LoginActivity.this, MyActivity.class));
				overridePendingTransition(R.anim.unhold, R.anim.unfade);
			} else {
				super.back();
			}
		} else {
			super.back();
		}

	}

	/**
	 * Intentionally empty; initViews hides the next button.
	 */
	@Override
	protected void next() {

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The height is read here rather than in onCreate because the layout has been measured by
		// the time the window gains focus.
		topHeight = topLayout.getHeight();
	}

	/**
	 * Slides the container up by topHeight over 500 ms, hiding the third-party row while the
	 * username is edited. For example, with topHeight 300 the translation goes from 0 to -300, and
	 * at the end a top margin of -300 makes the real layout match the animated position.
	 */
	private void hideThirdLoginView() {
		if (!isTopViewHide) {
			isTopViewHide = true;
			TranslateAnimation animation = new TranslateAnimation(0, 0, 0,
					-topHeight);
			animation.setDuration(500);
			animation.setRepeatCount(0);
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// The negative margin moves the container for real; clearing the animation
					// without it would snap the view back down.
					ll.setMargins(0, -topHeight, 0, 0);
					container.setLayoutParams(ll);
					container.clearAnimation();
				}
			});
			// Holds the translated position until onAnimationEnd swaps it for layout params,
			// avoiding a one-frame jump.
			animation.setFillAfter(true);
			container.startAnimation(animation);
		}
	}

	/**
	 * Reverse of hideThirdLoginView: slides down by topHeight and restores a zero top margin, only
	 * if the view is currently hidden.
	 */
	private void showThirdLoginView() {
		if (isTopViewHide) {
			isTopViewHide = false;
			TranslateAnimation animation = new TranslateAnimation(0, 0, 0,
					topHeight);
			animation.setDuration(500);
			animation.setRepeatCount(0);
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					ll.setMargins(0, 0, 0, 0);
					container.setLayoutParams(ll);
					container.clearAnimation();
				}
			});
			animation.setFillAfter(true);
			container.startAnimation(animation);
		}
	}

	/**
	 * The login button is enabled only when both fields are non-empty, and both text watchers
	 * recompute this from the current text of both fields.
	 */
	private void setListener() {
		thirdListener = new MyActionListener();

		findPassword.setOnClickListener(this);
		mLoginView.setOnClickListener(this);
		mRegisterView.setOnClickListener(this);
		weiboLogin.setOnClickListener(this);
		weChatLogin.setOnClickListener(this);
		qqLogin.setOnClickListener(this);
		nameDelete.setOnClickListener(this);
		passWordDelete.setOnClickListener(this);

		// 设置EditView的监听
		mUserNameView.addTextChangedListener(new TextWatcher() {

			private CharSequence temp;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// temp is the text stored by onTextChanged, which runs before afterTextChanged for
				// the same edit, so it is set here.
				if (temp.length() > 0) {
					nameDelete.setVisibility(View.VISIBLE);
				} else {
					nameDelete.setVisibility(View.GONE);
				}
				String name = mUserNameView.getText().toString();
				String pwd = mPasswordView.getText().toString();
				// For example, name "a" with an empty password leaves the button disabled; typing
				// one password character enables it.
				if (CheckUtils.isNoEmptyStr(name)
						&& CheckUtils.isNoEmptyStr(pwd)) {
					mLoginView.setEnabled(true);
				} else {
					mLoginView.setEnabled(false);
				}

			}
		});
		mUserNameView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus hides the third-party row to make room, and shows the clear icon
				// only if there is text to clear.
				if (hasFocus) {
					hideThirdLoginView();
					if (CheckUtils.isNoEmptyStr(mUserNameView.getText()
							.toString())) {
						nameDelete.setVisibility(View.VISIBLE);
					} else {
						nameDelete.setVisibility(View.GONE);
					}
				} else {
					nameDelete.setVisibility(View.GONE);
					String name = mUserNameView.getText().toString();
					// On losing focus, normal mode shows a username tip at once; reporter mode
					// skips it because reporter names are not checked as email or phone.
					if (!LOGIN_MODE_REPORTER.equals(mLoginMode)) {
						showTip(name);
					}
				}
				// The selected state lets the row's background reflect focus.
				name_lay.setSelected(hasFocus);
			}
		});

		// Password watcher: only the enabled state is recomputed. passWordDelete here is the
		// show/hide toggle, not a clear icon.
		mPasswordView.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String name = mUserNameView.getText().toString();
				String pwd = mPasswordView.getText().toString();
				if (CheckUtils.isNoEmptyStr(name)
						&& CheckUtils.isNoEmptyStr(pwd)) {
					mLoginView.setEnabled(true);
				} else {
					mLoginView.setEnabled(false);
				}

			}
		});
		mPasswordView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				password_lay.setSelected(hasFocus);
			}
		});

		// A downward swipe brings the third-party row back and moves focus to the login button,
		// which takes focus away from the username field.
		setOnSlideListener(new OnSlideListener() {

			@Override
			public void onLeft() {

			}

			@Override
			public void onDown() {
				showThirdLoginView();
				// The button must be made focusable, including in touch mode, before it can take
				// focus from the fields.
				mLoginView.setFocusable(true);
				mLoginView.setFocusableInTouchMode(true);
				mLoginView.requestFocus();
				mLoginView.requestFocusFromTouch();

			}
		});

	}

	private void initViews() {
		hideNextBtn();
		mLoginView = (Button) findViewById(R.id.login);
		// Disabled until both fields have text; the text watchers take over from here.
		mLoginView.setEnabled(false);
		mRegisterView = (Button) findViewById(R.id.register);
		container = (LinearLayout) findViewById(R.id.login_layout_container);
		topLayout = (LinearLayout) findViewById(R.id.login_layout_top);
		mUserNameView = (EditText) findViewById(R.id.username);
		mPasswordView = (EditText) findViewById(R.id.password);
		tipsView = (TextView) findViewById(R.id.login_layout_tips);
		nameDelete = (ImageView) findViewById(R.id.login_layout_name_delete);
		passWordDelete = (ImageView) findViewById(R.id.login_layout_password_mode);
		// Applies the default hidden state from isHiden to the password field.
		changePasswordMode(passWordDelete, mPasswordView);
		findPassword = (TextView) findViewById(R.id.find_password);
		weChatLogin = (RelativeLayout) findViewById(R.id.login_wechat);
		weiboLogin = (RelativeLayout) findViewById(R.id.login_weibo);
		qqLogin = (RelativeLayout) findViewById(R.id.login_qq);
		name_lay = findViewById(R.id.login_name_lay);
		password_lay = findViewById(R.id.login_password_lay);
		mLoginReporterPic = (ImageView) findViewById(R.id.login_reporter_pic);
		controller = new UserCenterWebController(LoginActivity.this, this);

		setTitle(getResources().getString(R.string.user_login_text));

		mLoginMode = getIntent().getStringExtra(LoginActivity.LOGIN_MODE);
		mReporterToken = getIntent()
				.getStringExtra(LoginActivity.REPORTOER_TOKEN);
		// Reporter mode fixes the account type, shows the reporter icon, and hides find-password
		// and register.
		if (mLoginMode != null && LOGIN_MODE_REPORTER.equals(mLoginMode)) {
			regType = UserCenterManager.KEY_TYPE_REPORTER;
			mLoginReporterPic.setVisibility(View.VISIBLE);
			mPasswordView.setHint("请输入密码");
			findPassword.setVisibility(View.GONE);
			mRegisterView.setVisibility(View.GONE);
		}

	}

	/**
	 * onClick has already disabled the button. Each branch either sends a request, whose callback
	 * re-enables the button, or re-enables it directly.
	 */
	private void login() {

		userName = mUserNameView.getText().toString();
		password = mPasswordView.getText().toString();

		if (LOGIN_MODE_REPORTER.equals(mLoginMode)) {
			// Reporter login sends the credentials as typed, with no format check or tip.
			controller.loginOfReporter(userName, password, UserCenterManager.KEY_TYPE_REPORTER);
		} else {

			// Updates the tip line first, so a malformed username shows its warning even though no
			// request is sent.
			showTip(userName, password);
			// Email is tested before phone, so a name that matches both is sent as the email type.
			if (StringUtils.isEmailRight(userName)) {
				controller.login(userName, password, UserCenterManager.KEY_TYPE_EMAIL);
			} else if (StringUtils.isPhoneRight(userName)) {
				controller.login(userName, password, UserCenterManager.KEY_TYPE_PHONE);
			} else {
				// Neither format matched, so no request is sent; the button is re-enabled here
				// because no callback will do it.
				mLoginView.setEnabled(true);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_qq:
			StatisticUtils.setClickDb("LGN_QQ_BTN");
			// regType must be set before showUser, because handleMessage reads it when
			// authorisation completes.
			regType = UserCenterManager.KEY_TYPE_QQ;
			platform = ShareSDK.getPlatform(QQ.NAME);
			if (platform != null) {
				platform.setPlatformActionListener(thirdListener);
				// Starts ShareSDK authorisation; the outcome reaches thirdListener and then
				// handleMessage through mHandler.
				platform.showUser(null);
			}
			break;
		case R.id.login_wechat:
			StatisticUtils.setClickDb("LGN_WX_BTN");
			regType = UserCenterManager.KEY_TYPE_WECHAT;
			platform = ShareSDK.getPlatform(Wechat.NAME);
			if (platform != null) {
				platform.setPlatformActionListener(thirdListener);
				platform.showUser(null);
			}
			break;
		case R.id.login_weibo:
			StatisticUtils.setClickDb("LGN_WB_BTN");
			regType = UserCenterManager.KEY_TYPE_WEIBO;
			platform = ShareSDK.getPlatform(SinaWeibo.NAME);
			platform.setPlatformActionListener(thirdListener);
			platform.SSOSetting(true);
			platform.showUser(null);
			break;
		case R.id.login_layout_name_delete:
			mUserNameView.setText("");
			break;

		case R.id.login_layout_password_mode:
			// Flips the flag, then changePasswordMode applies it to the icon and the field.
			isHiden = isHiden ? false : true;
			changePasswordMode(passWordDelete, mPasswordView);
			break;

		case R.id.login:
			// Disabling first stops a second tap from sending a duplicate request while one is in
			// flight.
			mLoginView.setEnabled(false);
			StatisticUtils.setClickDb("LGN_SYS_BTN");
			login();
			break;
		case R.id.register:

			StatisticUtils.setClickDb("LGN_QUICKREG_BTN");

			Intent i = new Intent(getApplicationContext(),
					PhoneRegisterActivity.class);
			// The result comes back in onActivityResult under REGISTER_REQUEST_CODE.
			startActivityForResult(i, ActionConstants.REGISTER_REQUEST_CODE);
			overridePendingTransition(R.anim.common_in_from_right,
					R.anim.common_out_to_left);
			break;
		case R.id.find_password:
			StatisticUtils.setClickDb("LGN_FORGETPWD_BTN");
			Intent intent = new Intent(getApplicationContext(),
					NewFindPasswordActivity.class);
			intent.putExtra("key", 0);
			startActivity(intent);
			overridePendingTransition(R.anim.common_in_from_right,
					R.anim.common_out_to_left);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			// Request code 0 with RESULT_OK passes RESULT_OK up and closes this screen too.
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				super.back();
			}
			break;
		case ActionConstants.REGISTER_REQUEST_CODE:
			if (resultCode == RESULT_OK) {
				// The register screen's success is passed up as its own result code, 2004, so the
				// caller can tell it from a normal login.
				setResult(ActionConstants.REG_FINISH_CODE);
				super.back();
			}
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// arg1 is the outcome code set by MyActionListener (1 complete, 2 error, 3 cancel), arg2
		// the ShareSDK action and obj the platform.
		Platform plat = (Platform) msg.obj;
		String text = UserCenterManager.actionToString(msg.arg2);
		switch (msg.arg1) {
		case 1: {
			String s = plat.getName() + " completed at " + text;
			// After authorisation, the platform's local store holds the user's name, icon and id,
			// which are sent on to the server.
			String userName = plat.getDb().getUserName();
			String avatarPath = plat.getDb().getUserIcon();
			String userId = plat.getDb().getUserId();
			// Skipped once the activity is no longer alive, so no request or later callback
			// targets a dead screen.
			if (isActAlive) {
				controller.thirdPartyPlatformLogin(userId, userName, regType,
						avatarPath);
			}
		}
			break;
		case 2: {
			Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
			// On error, any stored authorisation is removed so the next attempt starts fresh.
			clearWrongInfo(plat);
		}
			break;
		case 3: {
			Toast.makeText(this, "登录已取消", Toast.LENGTH_SHORT).show();
		}
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

	private void clearWrongInfo(Platform platform) {
		// Only an authorisation that is still valid is removed, together with cookies kept from
		// authorising.
		if (platform.isAuthValid()) {
			platform.removeAccount(true);
			ShareSDK.removeCookieOnAuthorize(true);
		}
	}

	/**
	 * Result codes returned by checkUserName and checkPassWord and switched on by the two showTip
	 * methods.
	 */
	private static final int USERNAME_IS_NULL = 2;

	private static final int USERNAME_IS_RIGHT = 1;

	private static final int USERNAME_IS_NOT_RIGHT = 3;

	private static final int PASSWORD_IS_NULL = 4;

	private static final int PASSWORD_IS_NOT_RIGTH = 5;

	private static final int PASSWORD_IS_RIGHT = 6;

	/**
	 * Empty gives USERNAME_IS_NULL. A name that is neither a valid email nor a valid phone gives
	 * USERNAME_IS_NOT_RIGHT. Anything else gives USERNAME_IS_RIGHT.
	 */
	private int checkUserName(String userName) {
		if (CheckUtils.isEmptyStr(userName)) {
			return USERNAME_IS_NULL;
		}

		if (!StringUtils.isEmailRight(userName)
				&& !StringUtils.isPhoneRight(userName)) {
			return USERNAME_IS_NOT_RIGHT;
		}
		return USERNAME_IS_RIGHT;
	}

	/**
	 * Only emptiness is checked: an empty string gives PASSWORD_IS_NULL and anything else gives
	 * PASSWORD_IS_RIGHT.
	 */
	private int checkPassWord(String password) {
		if (CheckUtils.isEmptyStr(password)) {
			return PASSWORD_IS_NULL;
		}
		return PASSWORD_IS_RIGHT;
	}

	/**
	 * Tip texts paired with the codes above; the two "right" tips are empty and come with hiding
	 * the tip view.
	 */
	private static final String USERNAME_IS_NULL_TIP = "用户名不能为空!";
	private static final String USERNAME_IS_RIGHT_TIP = "";
	private static final String USERNAME_IS_NOT_RIGHT_TIP = "您输入的用户名不正确!";
	private static final String PASSWORD_IS_NULL_TIP = "密码不能为空!";
	private static final String PASSWORD_IS_NOT_RIGTH_TIP = "密码为6-16位字母或数字!";
	private static final String PASSWORD_IS_RIGHT_TIP = "";

	/**
	 * Username-only tip, used when the username field loses focus. A valid name hides the tip line
	 * but keeps its space (INVISIBLE).
	 */
	private void showTip(String userName) {
		switch (checkUserName(userName)) {
		case USERNAME_IS_RIGHT:
			tipsView.setVisibility(View.INVISIBLE);
			tipsView.setText(USERNAME_IS_RIGHT_TIP);
			break;
		case USERNAME_IS_NULL:
			ViewUtils.showTipsWarning(tipsView);
			tipsView.setText(USERNAME_IS_NULL_TIP);
			break;
		case USERNAME_IS_NOT_RIGHT:
			ViewUtils.showTipsWarning(tipsView);
			tipsView.setText(USERNAME_IS_NOT_RIGHT_TIP);
			break;
		}
	}

	/**
	 * Username problems take priority; the password is checked only when the username is valid.
	 */
	private void showTip(String userName, String passWord) {
		switch (checkUserName(userName)) {
		case USERNAME_IS_RIGHT:
			switch (checkPassWord(passWord)) {
			case PASSWORD_IS_NULL:
				ViewUtils.showTipsWarning(tipsView);
				tipsView.setText(PASSWORD_IS_NULL_TIP);
				break;
			case PASSWORD_IS_NOT_RIGTH:
				ViewUtils.showTipsWarning(tipsView);
				tipsView.setText(PASSWORD_IS_NOT_RIGTH_TIP);
				break;
			case PASSWORD_IS_RIGHT:
				tipsView.setVisibility(View.INVISIBLE);
				tipsView.setText(PASSWORD_IS_RIGHT_TIP);
				break;
			default:
				tipsView.setVisibility(View.INVISIBLE);
				tipsView.setText(USERNAME_IS_RIGHT_TIP);
				break;
			}
			break;
		case USERNAME_IS_NULL:
			ViewUtils.showTipsWarning(tipsView);
			tipsView.setText(USERNAME_IS_NULL_TIP);
			break;
		case USERNAME_IS_NOT_RIGHT:
			ViewUtils.showTipsWarning(tipsView);
			tipsView.setText(USERNAME_IS_NOT_RIGHT_TIP);
			break;
		}
	}

	/**
	 * 显示账号未激活提示框
	 */
	public void showActivationDialog() {

		// Asks the user to activate the account by email. The right button only dismisses; the
		// left one resends the activation mail for the username of the last login attempt.
		if (activationDialog == null) {

			activationDialog = new TwoTipTwoBtnDialog(this,
					R.style.dm_alert_dialog);
			TextView tvTitle = activationDialog.getTitleView();
			TextView tvMsg = activationDialog.getMagView();
			Button btnLeft = activationDialog.getLeftBtn();
			Button btnRight = activationDialog.getRightBtn();
			tvTitle.setText("您的帐号未激活");
			tvTitle.getPaint().setFakeBoldText(true);
			tvMsg.setText("请到注册邮箱中激活帐号后登录");
			btnLeft.setText("重发激活邮件");
			btnRight.setText("知道了");

			btnRight.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					activationDialog.dismiss();
				}
			});

			btnLeft.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					controller.sendActivationEmail(userName);
					activationDialog.dismiss();
				}
			});

		}

		// Avoids showing the reused dialog a second time if it is already open.
		if (!activationDialog.isShowing()) {
			activationDialog.show();
		}

	}

	@Override
	public void onRequestStart(String msg) {
		// Each request shows the progress layout, and back() ignores presses while it is visible.
		showProgress(msg);
	}

	@Override
	public void onRequestFinish(int function, UserCenterResult result) {

		// Every finish hides progress first, and each login branch re-enables the button, because
		// onClick disabled it.
		hideProgress();

		String resultCode;

		switch (function) {

		case UserCenterManager.REQUEST_LOGIN:
			// 账号登录
			mLoginView.setEnabled(true);
			resultCode = result.getResult();
			UserCenterResponse respone = result.getResponseObj();

			// An empty or unrecognised result code is handed to onRequestFail with error 4000,
			// which shows the generic failure tip or toast.
			if (TextUtils.isEmpty(resultCode)) {
				onRequestFail(function, 4000);
			} else if (resultCode.equals("success") && respone != null) {
				// Normal account login is saved with type "2"; the third-party branch saves
				// regType instead.
				UserCenterManager.saveUser(getApplicationContext(), respone,
						"2");
				StatisticUtils.setClickDb("LGN_SYS_SUCCESS");
				setResult(RESULT_OK);
				super.back();
			} else if (resultCode.equals("fail") || resultCode.equals("to_check")) {

				if (respone != null) {
					// A not-activated error opens the activation dialog and shows no tip. Other
					// errors show the server's message and log the wrong-password or unknown-user
					// events.
					if (respone.getErrorCode().equals(
							Integer.toString(ActionConstants.LOGIN_FAILS_EMAIL_NOT_ACTIVATION))) {
						if (isActAlive)
							showActivationDialog();
					} else {
						if (CheckUtils.isNoEmptyStr(respone.getErrorMsg())) {
							ViewUtils.showTipsWarning(tipsView);
							tipsView.setText(respone.getErrorMsg());
						}
						if (respone.getErrorCode().equals(
								Integer.toString(ActionConstants.LOGIN_PASSWORD_ERROR))) {
							StatisticUtils.setClickDb("LGN_SYS_FAIL_PWD");
						} else if (respone.getErrorCode().equals(
								Integer.toString(ActionConstants.USER_NOT_EXIST))) {
							StatisticUtils.setClickDb("LGN_SYS_FAIL_ACCOUNT");
						}
					}
				}

			} else {
				onRequestFail(function, 4000);
			}
			break;
		case UserCenterManager.REQUEST_THIRD_LOGIN:
			// 第三方平台登录
			mLoginView.setEnabled(true);
			resultCode = result.getResult();
			UserCenterResponse response = result.getResponseObj();

			if (TextUtils.isEmpty(resultCode)) {
				onRequestFail(function, 4000);
			} else if (resultCode.equals("success") && response != null
					&& isActAlive) {
				UserCenterManager.saveUser(getApplicationContext(), response,
						regType);
				setResult(RESULT_OK);
				// The same routing as back(): an invalid reporter token opens MyActivity, and
				// otherwise the screen closes.
				if (mReporterToken != null) {
					if (REPORTOER_TOKEN_INVALID.equals(mReporterToken)) {
						startActivity(new Intent(LoginActivity.this,
								MyActivity.class));
						overridePendingTransition(R.anim.unhold, R.anim.unfade);
					} else {
						super.back();
					}
				} else {
					super.back();
				}
			} else if (resultCode.equals("fail") || resultCode.equals("to_check")) {
				if (response != null && CheckUtils.isNoEmptyStr(response.getErrorMsg())) {
					ViewUtils.showTipsWarning(tipsView);
					tipsView.setText(response.getErrorMsg());
				}
			} else {
				onRequestFail(function, 4000);
			}
			break;
		// Only failures and unknown codes are handled here; they show the server message or go to
		// onRequestFail.
		case UserCenterManager.REQUEST_LOGIN_REPORTER:
			mLoginView.setEnabled(true);
			resultCode = result.getResult();
			UserCenterResponse reportResponse = result.getResponseObj();

			if (TextUtils.isEmpty(resultCode)) {
				onRequestFail(function, 4000);
			} else if (resultCode.equals("fail") || resultCode.equals("to_check")) {
				if (reportResponse != null && CheckUtils.isNoEmptyStr(reportResponse.getErrorMsg())) {
						ViewUtils.showTipsWarning(tipsView);
						tipsView.setText(reportResponse.getErrorMsg());
				}
			} else {
				onRequestFail(function, 4000);
			}

			break;
		// The resend result appears as a toast, because the dialog that started it has already
		// been dismissed.
		case UserCenterManager.REQUEST_SEND_ACT_EMAIL:
			// 发送激活邮件
			resultCode = result.getResult();
			UserCenterResponse reponse = result.getResponseObj();

			if (TextUtils.isEmpty(resultCode)) {
				onRequestFail(function, 4000);
			} else if (resultCode.equals("success")) {
				showMyToast(getString(R.string.send_act_email_succeed));
			} else if (resultCode.equals("fail") || resultCode.equals("to_check")) {
				if (reponse != null && CheckUtils.isNoEmptyStr(reponse.getErrorMsg())) {
					showMyToast(reponse.getErrorMsg());
				}
			} else {
				onRequestFail(function, 4000);
			}
			break;
		}

	}

	@Override
	public void onRequestFail(int function, int error) {

		// The login request types re-enable the button here too, so any failure path can lead to
		// another attempt.
		hideProgress();
		switch (function) {

		case UserCenterManager.REQUEST_LOGIN:
			mLoginView.setEnabled(true);
			break;
		case UserCenterManager.REQUEST_THIRD_LOGIN:
			mLoginView.setEnabled(true);
			break;
		case UserCenterManager.REQUEST_LOGIN_REPORTER:
			mLoginView.setEnabled(true);
			break;
		}
		
		// Error 2000 shows the web error text, or a toast for the activation mail. Error 4000
		// shows a login-failed tip or a mail toast depending on the request. Other error values
		// only hide progress.
		switch (error) {

		case 2000:
			if (function == UserCenterManager.REQUEST_SEND_ACT_EMAIL) {
				showMyToast("激活邮件发送失败！");
			} else {
				ViewUtils.showTipsWarning(tipsView);
				tipsView.setText(getString(R.string.error_web_notify_text));
			}
			break;
		case 4000:
			switch (function) {
				case UserCenterManager.REQUEST_LOGIN:					
				case UserCenterManager.REQUEST_THIRD_LOGIN:					
				case UserCenterManager.REQUEST_LOGIN_REPORTER:
					ViewUtils.showTipsWarning(tipsView);
					tipsView.setText("登录失败");
					break;
				case UserCenterManager.REQUEST_SEND_ACT_EMAIL:
					showMyToast("激活邮件发送失败！");
					break;
			}
			break;
		}

	}

	/**
	 * ShareSDK 的回调监听，结果通过 mHandler 转到主线程处理
	 */
	class MyActionListener implements PlatformActionListener {

		public void onError(Platform platform, int action, Throwable t) {
			// Each callback packs an outcome code, the action and the platform into a Message;
			// handleMessage switches on arg1 and casts obj back to Platform.
			Message msg = new Message();
			msg.arg1 = 2;
			msg.arg2 = action;
			msg.obj = platform;
			mHandler.sendMessage(msg);
		}

		public void onComplete(Platform platform, int action,
				HashMap<String, Object> res) {
			Message msg = new Message();
			msg.arg1 = 1;
			msg.arg2 = action;
			msg.obj = platform;
			mHandler.sendMessage(msg);
		}

		@Override
		public void onCancel(Platform platform, int action) {
			Message msg = new Message();
			msg.arg1 = 3;
			msg.arg2 = action;
			msg.obj = platform;
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * 按 isHiden 切换密码的显示或隐藏，默认隐藏
	 * 
	 * @param passwordMode
	 * @param mPassword
	 */

	public void changePasswordMode(ImageView passwordMode, EditText mPassword) {

		// isHiden true masks the text and shows the btn_hide_per icon; false shows plain text and
		// the btn_hide_nor icon. A null view returns without change.
		if (passwordMode == null || mPassword == null) {
			return;
		}
		// 改变按钮背景以及改变密码显示
		if (isHiden) {
			passwordMode.setBackgroundResource(R.drawable.btn_hide_per);
			mPassword.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		} else {
			passwordMode.setBackgroundResource(R.drawable.btn_hide_nor);
			mPassword.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
		}

		// Places the cursor after the last character after switching, or at 0 when the field is
		// empty.
		if (CheckUtils.isEmptyStr(mPassword.getText().toString())) {
			mPassword.setSelection(0);
		} else {
			mPassword.setSelection(mPassword.getText().toString().length());
		}

	}
}
