/*
 * Reuses the phone registration form in password-reset mode by returning false from isRegister.
 */
package com.dorbetor.activity.ui;

/**
 * 找回密码（LoginActivity以key=0打开：手机号找回）：短信验证码 + 新密码，表单同手机号注册
 */
public class NewFindPasswordActivity extends PhoneRegisterActivity {

	@Override
	protected boolean isRegister() {
		return false;
	}
}
