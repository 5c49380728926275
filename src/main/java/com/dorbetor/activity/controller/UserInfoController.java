/*
 * Makes sure a user is stored. When none is logged in, getLoginStatus registers a guest with a
 * random id and marks it as a false login that still counts as logged in.
 */
package com.dorbetor.activity.controller;

import android.content.Context;

import com.dorbetor.manager.usercenter.UserCenterManager;

import java.util.UUID;

/**
 * Keeps a user on the device: without a login a guest ("false login") user is registered, so
 * user-bound requests always carry an id.
 */
public class UserInfoController {
	private Context context;

	public UserInfoController(Context context) {
		this.context = context;
	}

	public void getLoginStatus() {
		if (!UserCenterManager.isLogined(context)) {
			fakeReg();
		}
	}

	public void fakeReg() {
		UserCenterManager.logOff(context);
		// The id is "guest" plus the 32 hex digits of a random UUID with its dashes removed, so
		// every call creates a new guest.
		UserCenterManager.saveUserId(context, "guest" + UUID.randomUUID().toString().replace("-", ""));
		UserCenterManager.saveUserType(context, "5");
		UserCenterManager.setFlaseLogin(context, true);
		UserCenterManager.setLogined(context, true);
	}
}
