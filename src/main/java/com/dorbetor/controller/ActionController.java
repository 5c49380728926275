/*
 * Each call builds a new instance of the given action class by reflection and runs its execute
 * with the context, parameters and listener.
 */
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
		BaseWebAction a = create(action);
		if (a != null) {
			a.execute(context, params, listener);
		}
	}

	public static void postFile(Context context, Class<? extends BaseFileAction> action, Map<String, Object> params,
			IResultListener listener) {
		BaseFileAction a = create(action);
		if (a != null) {
			a.execute(context, params, listener);
		}
	}

	/**
	 * Needs a public no-argument constructor; on failure the error goes to MLog, null comes back
	 * and execute is skipped, so the listener gets no call.
	 */
	private static <T> T create(Class<T> action) {
		try {
			return action.newInstance();
		} catch (InstantiationException | IllegalAccessException e) {
			MLog.printStackTrace(e);
			return null;
		}
	}
}
