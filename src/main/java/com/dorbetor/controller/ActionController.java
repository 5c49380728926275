package com.dorbetor.controller;

import android.content.Context;

import com.dorbetor.action.file.BaseFileAction;
import com.dorbetor.action.web.BaseWebAction;
import com.dorbetor.utils.MLog;

import java.util.Map;

/** Runs an action named by its class. */
public class ActionController {

	public static void postWeb(Context context, Class<? extends BaseWebAction> action, Map<String, Object> params,
			IResultListener listener) {
		try {
			action.newInstance().execute(context, params, listener);
		} catch (InstantiationException e) {
			MLog.printStackTrace(e);
		} catch (IllegalAccessException e) {
			MLog.printStackTrace(e);
		}
	}

	public static void postFile(Context context, Class<? extends BaseFileAction> action, Map<String, Object> params,
			IResultListener listener) {
		try {
			action.newInstance().execute(context, params, listener);
		} catch (InstantiationException e) {
			MLog.printStackTrace(e);
		} catch (IllegalAccessException e) {
			MLog.printStackTrace(e);
		}
	}
}
